package com.alipay.sdk.app;

/**
 * Plain stand-in for Alipay's environment switch (billing, not rebuilt): the stand-in PayTask pays
 * nothing in any environment, so the choice changes nothing.
 */
public class EnvUtils {

    public enum EnvEnum {
        SANDBOX
    }

    public static void setEnv(EnvEnum env) {
    }
}

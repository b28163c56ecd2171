/*
 * Makes request nonces: a random UUID's text with its four dashes removed, which leaves 32
 * lower-case hex characters.
 */
package com.draladex.dollsdk.util;

import java.util.UUID;

public class NonceUtil {

    /**
     * A new random value for every request.
     */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

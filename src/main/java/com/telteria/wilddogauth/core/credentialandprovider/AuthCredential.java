/*
 * Base type for a sign-in credential; a subclass only has to report which provider it belongs to.
 */
package com.telteria.wilddogauth.core.credentialandprovider;

/**
 * A credential of an outside sign-in provider, named by getProvider().
 */
public abstract class AuthCredential {
    public abstract String getProvider();
}

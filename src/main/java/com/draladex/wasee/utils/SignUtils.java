/*
 * Hashes the given text with MD5 over its UTF-8 bytes and returns the digest as hex text. It keeps
 * no state, so the same content always yields the same signature.
 */
package com.draladex.wasee.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a request's content, e.g. "inviteCode=123", for the "sign" header.
 */
public class SignUtils {

    /**
     * The MD5 of the content, in lower-case hex.
     */
    public static String sign(String content) {
        try {
            // Fixed UTF-8 bytes make non-ASCII content hash the same on every device, whatever its
            // default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask turns a signed byte into 0 to 255, so byte -1 prints "ff"; "%02x" keeps
                // the leading zero, e.g. 10 becomes "0a", and the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm of every Java platform, so this path is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}

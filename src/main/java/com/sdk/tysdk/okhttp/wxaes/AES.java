/*
 * Builds a new Cipher on each call from Config.TYY_BASE_APPkey. encrypt and decrypt wrap any
 * exception they catch as AesException, so callers handle a single checked type.
 */
package com.sdk.tysdk.okhttp.wxaes;

import com.sdk.tysdk.okhttp.Config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding of the request and answer data; key and IV are the MD5 of the app key,
 * the cipher text is Base64.
 */
public final class AES {

    private static Cipher cipher(int mode) throws Exception {
        // MD5 yields 16 bytes. That is an AES-128 key and also exactly one block, which is why the
        // same bytes can serve as the IV.
        byte[] key = MessageDigest.getInstance("MD5").digest(Config.TYY_BASE_APPkey.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return c;
    }

    public static String encrypt(String text) throws AesException {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new AesException(e);
        }
    }

    public static String decrypt(String text) throws AesException {
        try {
            // A malformed Base64 input or a bad padding check throws here and is wrapped as
            // AesException.
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AesException(e);
        }
    }
}

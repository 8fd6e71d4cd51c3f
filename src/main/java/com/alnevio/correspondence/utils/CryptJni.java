package com.alnevio.correspondence.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Head and body cipher of the packets: AES with the given 16-byte key, one packet at a time.
 * The result replaces the input, and decryptV2 undoes encryptV2.
 */
public class CryptJni {

    public static byte[] encryptV2(byte[] key, byte[] data, int len) {
        return crypt(Cipher.ENCRYPT_MODE, key, data, len);
    }

    public static byte[] decryptV2(byte[] key, byte[] data, int len) {
        return crypt(Cipher.DECRYPT_MODE, key, data, len);
    }

    /**
     * Only the first len bytes of data are used. A len of 0 returns an empty array without
     * checking the key.
     */
    private static byte[] crypt(int mode, byte[] key, byte[] data, int len) {
        if (len == 0) {
            return new byte[0];
        }
        try {
            // PKCS5 padding rounds encrypted output up to the next multiple of 16. For example, 20
            // bytes become 32.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data, 0, len);
        } catch (GeneralSecurityException e) {
            // Checked errors, such as a bad key size or bad padding on decrypt, become unchecked
            // exceptions.
            throw new IllegalStateException("crypt error: " + e.getMessage(), e);
        }
    }
}

package com.zj.drarira.utils;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) over UTF-8 text, the cipher text written in Base64. Text that is not
 * cipher text made with the given key makes decrypt throw one of its checked exceptions, never an
 * unchecked one, so callers can fall back to the raw text.
 */
public class CryptoUtil {

    /** The key of encrypt; SharedPrefsUtil decrypts with the same one. */
    private static final String KEY = "YOUR_AES_KEY_16B";

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** Base64 of at least one 16-byte block (22 characters and padding); line breaks allowed. */
    private static final Pattern BASE64_TEXT = Pattern.compile("^[A-Za-z0-9+/\\s]{22,}={0,2}\\s*$");

    public static String encrypt(String text) throws NoSuchPaddingException, NoSuchAlgorithmException,
            UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException, InvalidKeyException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(KEY));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Throws IOException for text that is not Base64 of at least one block or does not decrypt to
     * UTF-8 text, and InvalidKeyException for a key that is not 16, 24 or 32 bytes long.
     */
    public static String decrypt(String text, String key) throws IOException, NoSuchPaddingException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, InvalidKeyException {
        // android.util.Base64 skips characters outside its alphabet, so they are refused here.
        if (!BASE64_TEXT.matcher(text).matches()) {
            throw new IOException("not Base64 text");
        }
        byte[] data;
        try {
            data = Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException("not Base64 text", e);
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        byte[] plain = cipher.doFinal(data);
        // Strict decoding: bytes that got past the padding check by chance are rarely valid UTF-8,
        // and CharacterCodingException is an IOException.
        return StandardCharsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(plain))
                .toString();
    }

    public static String decryptAes(String text, String key) throws IOException, NoSuchPaddingException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, InvalidKeyException {
        return decrypt(text, key);
    }

    private static SecretKeySpec keySpec(String key) throws UnsupportedEncodingException, InvalidKeyException {
        byte[] bytes = key.getBytes("UTF-8");
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            throw new InvalidKeyException("AES key of " + bytes.length + " bytes");
        }
        return new SecretKeySpec(bytes, "AES");
    }
}

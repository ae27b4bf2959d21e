/*
 * Stateless helpers that keep no state between calls. createNonce gives a new value on every call.
 * xor is its own inverse for a given key. sign hashes the nonce followed by the body, so changing
 * either one changes the sign.
 */
package com.zenratra.guild.codec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * The request codec: a fresh nonce for each request, the XOR with the bundle id, and the body's sign.
 */
public class CryptoUtils {

    public static String createNonce() {
        // A random UUID's 36-character text minus its four hyphens, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** XORs the bytes with the key's UTF-8 bytes, repeated; a second xor with the same key gives the data back. */
    public static byte[] xor(byte[] data, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Key bytes repeat by index modulo key length; with a 3-byte key, data byte 4 uses key
            // byte 1.
            out[i] = k.length == 0 ? data[i] : (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }

    /** The hex SHA-256 of the nonce's UTF-8 bytes followed by the body. */
    public static String sign(byte[] data, String nonce) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(nonce.getBytes(StandardCharsets.UTF_8));
            digest.update(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x pads each byte to two digits, so the 32-byte digest always gives 64
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so callers need not declare a checked exception.
            throw new IllegalStateException(e);
        }
    }
}

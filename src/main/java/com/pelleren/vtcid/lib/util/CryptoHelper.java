package com.pelleren.vtcid.lib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES with a key derived (SHA-256, first 16 bytes) from the given text. */
public final class CryptoHelper {
	private final SecretKeySpec key;

	public CryptoHelper(String secret) {
		byte[] k = new byte[16];
		try {
			k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8)), 16);
		} catch (Exception e) {
			e.printStackTrace();
		}
		key = new SecretKeySpec(k, "AES");
	}

	public byte[] encrypt(byte[] data) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, key);
			return c.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return new byte[0];
		}
	}

	/** The clear text, or null when the data does not decrypt. */
	public String decrypt(byte[] data) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, key);
			return new String(c.doFinal(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}

package com.quaviro.headline.util;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds one Cipher and one key. Each encrypt or decrypt re-initialises that cipher, so calls on
 * one instance must not overlap.
 */
public class AesCipher {
	public static final String CIPHER_KEY_STRING = "YOUR_CIPHER_KEY";

	private SecretKey secretKey;
	private Cipher cipher;
	{
		
		// getInstance throws checked exceptions, so every constructor must declare them; this is
		// why the empty constructor has a throws clause.
		cipher = Cipher.getInstance("AES");
	}

	public AesCipher() throws NoSuchAlgorithmException,
	    NoSuchPaddingException {
    }

	/**
	 * Generate a key from the seed.
	 */
	public void generateKey(byte[] seed) throws NoSuchAlgorithmException {
		// 128-bit AES key: the first 16 bytes of the seed's SHA-256, so one seed always gives one
		// key (a seeded SecureRandom still mixes in fresh entropy).
		setKeyFromBytes(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16));
	}

	/**
	 * Get the key..
	 */
	public SecretKey getKey() {
		return secretKey;
	}

	/**
	 * Get the key in byte array format.
	 */
	public byte[] getKeyBytes() {
		// Null until a key is set or generated.
		if (secretKey != null)
			return secretKey.getEncoded();

		return null;
	}

	/**
	 * Set the key from the secret key object.
	 */
	public void setKey(SecretKey key) {
		secretKey = key;
	}

	/**
	 * Set the key from the secret key bytes
	 */
	public void setKeyFromBytes(byte[] keyBytes) {
		setKey(new SecretKeySpec(keyBytes, "AES"));
	}

	/**
	 * Encrypt the array of bytes
	 */
	public byte[] encrypt(byte[] msg) throws InvalidKeyException,
	    IllegalBlockSizeException, BadPaddingException {
		// Both directions use the same "AES" transformation, so output decrypts only with a cipher
		// obtained the same way and the same key.
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		return cipher.doFinal(msg);
	}

	/**
	 * Decrypt the array of bytes
	 */
	public byte[] decrypt(byte[] cipherText) throws InvalidKeyException,
	    IllegalBlockSizeException, BadPaddingException {
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		return cipher.doFinal(cipherText);
	}

}

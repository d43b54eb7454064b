/*
 * Turns a statistics string into a self-contained Base64 token and back. encrypt puts a fresh
 * random IV in front of the cipher text, and decrypt splits that prefix off before decrypting the
 * rest. Both go through cipher(), so a token decrypts only with the key string it was made with.
 */
package card.stats;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the statistics file: AES (CBC, PKCS#5 padding) with a 128-bit key taken from the
 * SHA-256 of the key string and a random IV written before the cipher text. The result is Base64,
 * plain ASCII, because PlayerStats.load() reads the file back one byte per character.
 */
public class SaveCipher {

	private static final int IV_LENGTH = 16;

	public static String encrypt(String key, String text) throws GeneralSecurityException {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		// The IV changes on every call, so the same text gives a different token each time. For
		// example, 10 bytes of text pad to one 16-byte block, which makes out 32 bytes and the
		// token 44 characters.
		byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
		byte[] out = new byte[IV_LENGTH + sealed.length];
		System.arraycopy(iv, 0, out, 0, IV_LENGTH);
		System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	/**
	 * Throws when the text is not what encrypt() wrote with this key (bad Base64, length or padding).
	 */
	public static String decrypt(String key, String text) throws GeneralSecurityException {
		byte[] in = Base64.decode(text, Base64.NO_WRAP);
		// Even empty text pads to a full block, so every token that encrypt writes holds more
		// bytes than the IV. Anything shorter is rejected here, before the cipher sees it.
		if (in.length <= IV_LENGTH) throw new GeneralSecurityException("cipher text too short");
		byte[] iv = Arrays.copyOf(in, IV_LENGTH);
		byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
		return new String(plain, StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}

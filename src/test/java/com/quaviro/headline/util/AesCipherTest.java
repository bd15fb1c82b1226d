/*
 * Round-trip checks for AesCipher: keys seeded alike interoperate, a raw byte key decrypts its own
 * output, and a different byte key is rejected.
 */
package com.quaviro.headline.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import javax.crypto.BadPaddingException;

import org.junit.Test;

public class AesCipherTest {

    @Test
    public void messagesRoundTripWithSeededAndByteKeysAndOtherKeysFail() throws Exception {
        byte[] message = "channel 42 says hello".getBytes(StandardCharsets.UTF_8);
        AesCipher seeded = new AesCipher();
        seeded.generateKey("seed".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(message, seeded.decrypt(seeded.encrypt(message)));
        AesCipher sameSeed = new AesCipher();
        sameSeed.generateKey("seed".getBytes(StandardCharsets.UTF_8));
        // A second cipher with the same seed decrypts the first one's output, so seeding yields
        // the same key each time.
        assertArrayEquals(message, sameSeed.decrypt(seeded.encrypt(message)));

        AesCipher fromBytes = new AesCipher();
        // The 16-character text gives 16 key bytes, a 128-bit AES key.
        fromBytes.setKeyFromBytes("0123456789abcdef".getBytes(StandardCharsets.UTF_8));
        byte[] cipherText = fromBytes.encrypt(message);
        assertArrayEquals(message, fromBytes.decrypt(cipherText));

        AesCipher other = new AesCipher();
        other.setKeyFromBytes("fedcba9876543210".getBytes(StandardCharsets.UTF_8));
        // The test expects a wrong key to surface as BadPaddingException from the padding check.
        assertThrows(BadPaddingException.class, () -> other.decrypt(cipherText));
    }
}

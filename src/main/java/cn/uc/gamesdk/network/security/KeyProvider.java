package cn.uc.gamesdk.network.security;

import cn.uc.gamesdk.network.security.spec.AesKeySpec;

import java.security.SecureRandom;

/**
 * Makes a fresh AES key spec: a random 16-byte key and a random 16-byte IV.
 */
public class KeyProvider {
    private final SecureRandom random = new SecureRandom();

    public AesKeySpec getKeySpec() {
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(key);
        random.nextBytes(iv);
        return new AesKeySpec(key, iv);
    }
}

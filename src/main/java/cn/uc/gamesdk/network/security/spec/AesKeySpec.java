package cn.uc.gamesdk.network.security.spec;

import java.security.spec.KeySpec;

/**
 * The AES key and IV that AesSecurity ciphers with.
 */
public class AesKeySpec implements KeySpec {
    private final byte[] key;
    private final byte[] iv;

    public AesKeySpec(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getIv() {
        return iv;
    }
}

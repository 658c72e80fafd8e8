package cn.uc.gamesdk.network.security.spec;

import java.security.spec.KeySpec;

/**
 * The session's RSA public key (X.509 bytes) and its version.
 */
public class RsaKeySpec implements KeySpec {
    private final int version;
    private final byte[] key;

    public RsaKeySpec(int version, byte[] key) {
        this.version = version;
        this.key = key;
    }

    public int getVersion() {
        return version;
    }

    public byte[] getKey() {
        return key;
    }
}

/*
 * Holds the RSA key version and key bytes that HttpSecurity uses to wrap request keys. They are
 * loaded once, when the class is first used, from one of two embedded encoded strings chosen by
 * EnvConfig.isTestEnv(). The chosen string is decoded, decompressed and split on the pipe into a
 * numeric version and a further-encoded key.
 */
package cn.uc.gamesdk.network.security;

import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.network.params.env.EnvConfig;
import cn.uc.gamesdk.util.CompressUtil;
import cn.uc.gamesdk.util.EncodeUtil;

public class SessionKey {
    private static final String keyDataA = "H4sIAAAAAAAAAAXB3Q6CIBgA0AfywtGM5YUXn4JNsJLIpt1JFEkL1++3tR6+c8hvVSIy1Qs5HarL57gGxfNcAdMIqEHkIH3oUnY1idvvZo3pXKrqptW3aaOClY8hwfMS34bQbfz19l4LxybKxufpxRI7VhgT561uIxoKPowymg9pGS8KQA6gsuwPUetwNIIAAAA=";
    private static final String keyDataB = "H4sIAAAAAAAAAAXB0Q6CIBQA0E9q2Wj24MO9IirOklEmvIkPKtbMHFJbH985+1/JvKdC8WLW+bB1ZxAJogAqPXgJHKHI76ztGb6H7WvjTcqmcrUhmnTjZC9pbV121e2NZ+qzKo9BoY/jhM2C5YvqihwCM5c9EW5ZjA3F43kK3U6vMfgEQETRH6v6l4qCAAAA";

    private static final String TAG = SessionKey.class.getSimpleName();

    /**
     * Eager creation runs the environment check and the key load on first class use, so EnvConfig
     * must already report the right environment at that point.
     */
    private static SessionKey INSTANCE = new SessionKey();

    public static final SessionKey getInstance() {
        return INSTANCE;
    }

    private int version;
    private byte[] keyBytes;

    private SessionKey() {
        loadKey();
    }

    /**
     * On any exception, or when the text does not split into exactly two parts, version stays 0
     * and keyBytes stays null. Only a log entry records this.
     */
    private void loadKey() {
        String key = this.pickEncodedKey();
        try {
            byte[] data = EncodeUtil.decode(key);
            data = CompressUtil.decompress(data);
            // decoded text has the form "version|key"
            String[] parts = new String(data).split("\\|");
            if (2 == parts.length) {
                version = Integer.parseInt(parts[0]);
                // For example, the text "3|abc" gives version 3, and keyBytes comes from decoding
                // the bytes of "abc" taken in the default charset.
                keyBytes = EncodeUtil.decodeBytes(parts[1].getBytes());
            }
        } catch (Exception e) {
            Logger.error(TAG, "load", "load key exception", e);
        }
    }

    private String pickEncodedKey() {
        boolean pickTestKey = EnvConfig.isTestEnv();
        String encoded = keyDataA;
        if (pickTestKey) {
            encoded = keyDataB;
        }
        return encoded;
    }

    public int getVersion() {
        return version;
    }

    public byte[] getKeyBytes() {
        return keyBytes;
    }
}

/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, taking key and IV
 * from an AesKeySpec. encrypt and decrypt only check the spec type and pass mode, key and IV to
 * doCipher, which builds a new Cipher on every call.
 */
package cn.uc.gamesdk.network.security;

import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.network.security.spec.AesKeySpec;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesSecurity implements Security {
    private static final String TAG = AesSecurity.class.getSimpleName();

    @Override
    public byte[] encrypt(byte[] data, KeySpec keySpec) throws Exception {
        byte[] encryptData = null;
        // Any other KeySpec type, including null, fails here with a SecurityException before any
        // cipher work starts.
        if (keySpec instanceof AesKeySpec) {
            AesKeySpec spec = (AesKeySpec) keySpec;
            encryptData = this.doCipher(data, spec.getKey(), spec.getIv(), Cipher.ENCRYPT_MODE);
        } else {
            throw new SecurityException("加密失败，keyspec错误");
        }
        return encryptData;
    }

    @Override
    public byte[] decrypt(byte[] data, KeySpec keySpec) throws Exception {
        byte[] decryptData = null;
        if (keySpec instanceof AesKeySpec) {
            AesKeySpec spec = (AesKeySpec) keySpec;
            decryptData = this.doCipher(data, spec.getKey(), spec.getIv(), Cipher.DECRYPT_MODE);
        } else {
            throw new SecurityException("解密失败，keyspec错误");
        }
        return decryptData;
    }

    /**
     * Returns null instead of throwing in three cases: the mode is neither encrypt nor decrypt,
     * the key is null, or any cipher step fails. A failure is only logged, so encrypt and decrypt
     * can hand null back to their callers.
     */
    private byte[] doCipher(byte[] data, byte[] key, byte[] iv, int opMode) {
        byte[] resultData = null;
        if ((opMode == Cipher.DECRYPT_MODE || opMode == Cipher.ENCRYPT_MODE) && key != null) {
            try {
                // SecretKeySpec accepts a key of any length. A key that is not 16, 24 or 32 bytes
                // is rejected by init and ends up in the catch below.
                SecretKeySpec spec = new SecretKeySpec(key, "AES");
                Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // With a null IV, encryption gets a random IV from the provider that is not
                // returned here. Decryption in CBC mode cannot start without an IV, so init throws
                // and the method returns null.
                if (iv != null) {
                    IvParameterSpec ivSpec = new IvParameterSpec(iv);
                    c.init(opMode, spec, ivSpec);
                } else {
                    c.init(opMode, spec);
                }
                resultData = c.doFinal(data);
            } catch (Exception e) {
                Logger.warn(TAG, "doFinal", "", e);
            }
        }
        return resultData;
    }
}

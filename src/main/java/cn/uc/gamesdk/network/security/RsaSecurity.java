/*
 * Encrypts or decrypts with RSA under an X.509-encoded public key. encrypt and decrypt each check
 * the spec type, then hand the data and a cipher mode to doCipher. doCipher rebuilds the key and a
 * fresh Cipher on every call, so nothing is shared between calls.
 */
package cn.uc.gamesdk.network.security;

import cn.uc.gamesdk.network.security.spec.RsaKeySpec;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with the X.509 public key of an RsaKeySpec; any other KeySpec is rejected
 * with a SecurityException.
 */
public class RsaSecurity implements Security {

    @Override
    public byte[] encrypt(byte[] data, KeySpec keySpec) throws Exception {
        if (keySpec instanceof RsaKeySpec) {
            return this.doCipher(data, (RsaKeySpec) keySpec, Cipher.ENCRYPT_MODE);
        } else {
            throw new SecurityException("加密失败，keyspec错误");
        }
    }

    @Override
    public byte[] decrypt(byte[] data, KeySpec keySpec) throws Exception {
        if (keySpec instanceof RsaKeySpec) {
            return this.doCipher(data, (RsaKeySpec) keySpec, Cipher.DECRYPT_MODE);
        } else {
            throw new SecurityException("解密失败，keyspec错误");
        }
    }

    private byte[] doCipher(byte[] data, RsaKeySpec spec, int opMode) throws Exception {
        // The key bytes must be an X.509 SubjectPublicKeyInfo encoding; other bytes, such as an
        // empty array, make generatePublic throw.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(spec.getKey()));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(opMode, key);
        return c.doFinal(data);
    }
}

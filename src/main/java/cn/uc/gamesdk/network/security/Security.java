/*
 * The shared contract of the AES, RSA and HTTP envelope ciphers, each taking a KeySpec.
 */
package cn.uc.gamesdk.network.security;

import java.security.spec.KeySpec;

public interface Security {

    byte[] encrypt(byte[] data, KeySpec keySpec) throws Exception;

    byte[] decrypt(byte[] data, KeySpec keySpec) throws Exception;
}

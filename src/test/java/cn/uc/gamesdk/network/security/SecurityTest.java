/*
 * Checks the security layer under Robolectric. It covers AES round trips and the rejection of
 * foreign specs, then the RSA session keys of both environments. It also checks the JSON envelope
 * that HttpSecurity builds and the replies it decrypts. AES specs come from
 * HttpSecurity.getKeySpec, and RSA output lengths are compared with blockLength, which is computed
 * from the key's modulus. The test environment flag is static, so the one test that sets it
 * restores it in a finally block.
 */
package cn.uc.gamesdk.network.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import cn.uc.gamesdk.network.params.env.EnvConfig;
import cn.uc.gamesdk.network.security.spec.AesKeySpec;
import cn.uc.gamesdk.network.security.spec.RsaKeySpec;
import cn.uc.gamesdk.util.EncodeUtil;

import java.lang.reflect.Constructor;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    /**
     * Holds non-ASCII text, so the check that the ciphertext hides the name tests more than plain
     * ASCII; getBytes uses the same platform charset on both sides.
     */
    private static final byte[] DATA = "{\"id\":42,\"name\":\"玩家\"}".getBytes();

    private final AesSecurity aes = new AesSecurity();
    private final HttpSecurity http = HttpSecurity.getInstance();

    @Test
    public void aesEncryptsAndDecryptsBack() throws Exception {
        AesKeySpec spec = http.getKeySpec();
        byte[] encrypted = aes.encrypt(DATA, spec);
        assertFalse(new String(encrypted).contains("玩家"));
        assertArrayEquals(DATA, aes.decrypt(encrypted, spec));
    }

    @Test
    public void aesRejectsOtherKeySpecsAndGivesNullForAWrongKeyLength() throws Exception {
        assertSecurityException(aes, true, new RsaKeySpec(1, new byte[0]));
        assertSecurityException(aes, false, new RsaKeySpec(1, new byte[0]));
        // Fifteen bytes is not a valid AES key length, and the test expects encrypt to return null
        // rather than throw.
        assertNull(aes.encrypt(DATA, new AesKeySpec(new byte[15], new byte[16])));
    }

    @Test
    public void sessionKeyLoadsAnRsaKeyAndTheTestEnvironmentLoadsTheOther() throws Exception {
        SessionKey live = SessionKey.getInstance();
        assertNotEquals(0, live.getVersion());
        RsaKeySpec liveSpec = new RsaKeySpec(live.getVersion(), live.getKeyBytes());
        // RSA with PKCS1 padding outputs one block of modulus length for any short input; for
        // example, a 2048-bit modulus gives (2048 + 7) / 8 = 256 bytes.
        assertEquals(blockLength(live), new RsaSecurity().encrypt(new byte[16], liveSpec).length);
        // An AES spec handed to RsaSecurity must be refused.
        assertSecurityException(new RsaSecurity(), true, http.getKeySpec());

        EnvConfig.setTestEnv(true);
        try {
            // A second instance is built through the private constructor so that it reads the flag
            // set just above; EnvConfig asks for the flag before the first getInstance.
            Constructor<SessionKey> constructor = SessionKey.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            SessionKey test = constructor.newInstance();
            assertNotEquals(0, test.getVersion());
            assertFalse(Arrays.equals(live.getKeyBytes(), test.getKeyBytes()));
            RsaKeySpec testSpec = new RsaKeySpec(test.getVersion(), test.getKeyBytes());
            assertEquals(blockLength(test), new RsaSecurity().encrypt(new byte[16], testSpec).length);
        } finally {
            // Reset so that later tests, which share this static flag, see the live environment.
            EnvConfig.setTestEnv(false);
        }
    }

    @Test
    public void envelopeHoldsTheRsaSealedKeyAndIvTheVersionAndTheAesData() throws Exception {
        AesKeySpec spec = http.getKeySpec();
        JSONObject envelope = new JSONObject(new String(http.encrypt(DATA, spec)));
        assertEquals(SessionKey.getInstance().getVersion(), envelope.getInt("v"));
        assertArrayEquals(DATA, aes.decrypt(EncodeUtil.decode(envelope.getString("d")), spec));
        // The 16-byte key and the 16-byte IV are each RSA-sealed on their own, so each decodes to
        // one full modulus-length block rather than 16 bytes.
        byte[] key = EncodeUtil.decode(envelope.getString("k"));
        byte[] iv = EncodeUtil.decode(envelope.getString("i"));
        assertEquals(blockLength(SessionKey.getInstance()), key.length);
        assertEquals(blockLength(SessionKey.getInstance()), iv.length);
        // An RSA spec cannot seal an AES payload, so the envelope builder must refuse it.
        assertSecurityException(http, true, new RsaKeySpec(1, new byte[0]));
    }

    @Test
    public void replyDecryptsBackAndAReplyWithoutCodeOrJsonIsRejected() throws Exception {
        AesKeySpec spec = http.getKeySpec();
        String d = EncodeUtil.encode(aes.encrypt(DATA, spec));
        // The reply carries a code under c and the base64 AES ciphertext under d; with both
        // present, decrypt returns the original plaintext.
        assertArrayEquals(DATA, http.decrypt(("{\"c\":200,\"d\":\"" + d + "\"}").getBytes(), spec));
        // A reply without c, or text that is not JSON, must throw SecurityException rather than
        // return bytes.
        assertSecurityException(http, false, spec, ("{\"d\":\"" + d + "\"}").getBytes());
        assertSecurityException(http, false, spec, "not json".getBytes());
    }

    /** The length of one RSA block under the session key's modulus. */
    private static int blockLength(SessionKey sessionKey) throws Exception {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        RSAPublicKey key = (RSAPublicKey) factory.generatePublic(new X509EncodedKeySpec(sessionKey.getKeyBytes()));
        // Rounds the bit count up to whole bytes: a 1024-bit modulus gives (1024 + 7) / 8 = 128,
        // and 1025 bits would give 129.
        return (key.getModulus().bitLength() + 7) / 8;
    }

    private static void assertSecurityException(Security security, boolean encrypt, KeySpec spec) throws Exception {
        assertSecurityException(security, encrypt, spec, DATA);
    }

    /**
     * Any other exception type escapes and fails the test, and a normal return reaches fail.
     */
    private static void assertSecurityException(Security security, boolean encrypt, KeySpec spec, byte[] data) throws Exception {
        try {
            if (encrypt) {
                security.encrypt(data, spec);
            } else {
                security.decrypt(data, spec);
            }
            fail("SecurityException expected");
        } catch (SecurityException expected) {
        }
    }
}

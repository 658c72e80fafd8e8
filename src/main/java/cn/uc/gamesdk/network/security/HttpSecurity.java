/*
 * Wraps request bodies in a hybrid envelope and unwraps response bodies. encrypt AES-encrypts the
 * payload with the caller's spec and RSA-encrypts that spec's key and IV with the key from
 * SessionKey. It encodes all three with EncodeUtil and returns them as JSON together with the RSA
 * key version. decrypt reads a JSON response, decodes its d field and AES-decrypts it with the
 * given spec. The caller therefore has to keep the AesKeySpec used for a request in order to read
 * its response.
 */
package cn.uc.gamesdk.network.security;

import android.text.TextUtils;

import cn.uc.gamesdk.network.params.Params;
import cn.uc.gamesdk.network.security.spec.AesKeySpec;
import cn.uc.gamesdk.network.security.spec.RsaKeySpec;
import cn.uc.gamesdk.util.EncodeUtil;
import cn.uc.gamesdk.util.JsonUtil;

import java.security.spec.KeySpec;

import org.json.JSONObject;

public class HttpSecurity implements Security {
    private static final String TAG = HttpSecurity.class.getSimpleName();
    private static final HttpSecurity INSTANCE = new HttpSecurity();

    public static final HttpSecurity getInstance() {
        return INSTANCE;
    }

    private HttpSecurity() {
    }

    private KeyProvider keyProvider = new KeyProvider();
    private AesSecurity aesSecurity = new AesSecurity();
    private RsaSecurity rsaSecurity = new RsaSecurity();
    /**
     * Built once, when the singleton is created, from the version and key bytes that SessionKey
     * loaded in its own constructor. If that load failed, these are 0 and null.
     */
    private RsaKeySpec rsaSpec = new RsaKeySpec(SessionKey.getInstance().getVersion(), SessionKey.getInstance().getKeyBytes());

    @Override
    public byte[] encrypt(byte[] data, KeySpec keySpec) throws Exception {
        if (keySpec instanceof AesKeySpec) {
            AesKeySpec spec = (AesKeySpec) keySpec;
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.key = this.encodeKey(spec);
            httpRequest.data = this.encryptData(data, spec);
            httpRequest.iv = this.encodeIv(spec);
            // Tells the receiver which RSA key version wrapped the k and i fields.
            httpRequest.version = rsaSpec.getVersion();
            // String.getBytes() without arguments uses the platform default charset.
            return httpRequest.toString().getBytes();
        } else {
            throw new SecurityException("加密失败，keyspec错误");
        }
    }

    @Override
    public byte[] decrypt(byte[] data, KeySpec spec) throws Exception {
        // An empty or unparsable body leaves code at -1, which isSuccess treats as failure.
        HttpResponse response = new HttpResponse(data);
        if (!response.isSuccess()) {
            throw new SecurityException("HttpSecurity 解密失败");
        }
        byte[] encryptedData = EncodeUtil.decode(response.data);
        // The decoded bytes are ciphertext under the caller's spec. AesSecurity returns null
        // rather than throwing when the cipher step fails.
        return aesSecurity.decrypt(encryptedData, spec);
    }

    public AesKeySpec getKeySpec() {
        return keyProvider.getKeySpec();
    }

    private String encodeKey(AesKeySpec spec) throws Exception {
        byte[] encoded = rsaSecurity.encrypt(spec.getKey(), rsaSpec);
        return EncodeUtil.encode(encoded);
    }

    private String encryptData(byte[] data, AesKeySpec spec) throws Exception {
        byte[] encoded = aesSecurity.encrypt(data, spec);
        return EncodeUtil.encode(encoded);
    }

    private String encodeIv(AesKeySpec spec) throws Exception {
        byte[] encoded = rsaSecurity.encrypt(spec.getIv(), rsaSpec);
        return EncodeUtil.encode(encoded);
    }

    /**
     * Params.Key maps each field to a one-letter JSON key (k, v, d, i), and toString serializes
     * through the inherited toJsonObject.
     */
    private static class HttpRequest extends Params {
        @Params.Key("k")
        String key;
        @Params.Key("v")
        int version;
        @Params.Key("d")
        String data;
        @Params.Key("i")
        String iv;

        @Override
        public String toString() {
            JSONObject object = this.toJsonObject();
            return object.toString();
        }
    }

    /**
     * Reads c and d directly with optInt and optString. Any code other than -1 counts as success,
     * so both c = 0 and c = 500 pass isSuccess.
     */
    private static class HttpResponse extends Params {

        @Params.Key("c")
        int code = -1;

        @Params.Key("d")
        String data = "";

        public HttpResponse(String json) {
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = JsonUtil.parse(json);
                if (object != null) {
                    code = object.optInt("c", -1);
                    data = object.optString("d", "");
                }
            }
        }

        public HttpResponse(byte[] data) {
            // Decodes the bytes with the platform default charset before parsing them as JSON.
            this(new String(data));
        }

        public boolean isSuccess() {
            return code != -1;
        }
    }

}

package cn.uc.gamesdk.network.security;

import cn.uc.gamesdk.network.security.spec.AesKeySpec;
import cn.uc.gamesdk.util.EncodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A caller of the security library: seals a request, then opens a reply made with the same spec.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityExample {
    @Test
    public void run() throws Exception {
        HttpSecurity security = HttpSecurity.getInstance();
        AesKeySpec spec = security.getKeySpec();
        byte[] envelope = security.encrypt("{\"cmd\":\"login\",\"user\":\"demo\"}".getBytes(), spec);
        System.out.println("SecurityExample envelope: " + new String(envelope));

        // what a server would answer: a code and its reply encrypted with the request's spec
        String d = EncodeUtil.encode(new AesSecurity().encrypt("{\"state\":\"welcome\"}".getBytes(), spec));
        byte[] reply = security.decrypt(("{\"c\":1,\"d\":\"" + d + "\"}").getBytes(), spec);
        System.out.println("SecurityExample reply: " + new String(reply));
    }
}

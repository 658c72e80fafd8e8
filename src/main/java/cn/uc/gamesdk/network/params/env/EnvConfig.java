package cn.uc.gamesdk.network.params.env;

/**
 * Whether the SDK talks to the test environment. Set it before the first SessionKey.getInstance().
 */
public class EnvConfig {
    private static boolean testEnv = false;

    public static boolean isTestEnv() {
        return testEnv;
    }

    public static void setTestEnv(boolean testEnv) {
        EnvConfig.testEnv = testEnv;
    }
}

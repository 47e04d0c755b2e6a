package irc.cn.com.irchospital;

import java.security.SecureRandom;

import server.StandInServer;

/**
 * Test and start support: starts the stand-in server on a free loopback port once per class loader and
 * points the app's settings at it (irc.server, a random irc.aes.key shared by both ends). Call it before
 * the Application is created (a @BeforeClass, or before Robolectric builds the first activity).
 */
public final class StandIns {
    private static StandInServer server;

    private StandIns() {
    }

    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            if (System.getProperty("irc.aes.key") == null) {
                String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
                SecureRandom random = new SecureRandom();
                StringBuilder key = new StringBuilder();
                for (int i = 0; i < 16; i++) {
                    key.append(chars.charAt(random.nextInt(chars.length())));
                }
                System.setProperty("irc.aes.key", key.toString());
            }
            server = StandInServer.start(0);
            System.setProperty("irc.server", server.url());
        }
        return server;
    }
}

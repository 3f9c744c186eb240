/*
 * STAND-IN for the player engine's manager: holds the global configuration (d(config)) that new
 * VideoViews start from.
 */
package xyz.doikki.videoplayer.player;

public class h_2 {
    private static g_2 config;

    /**
     * Each call here replaces the configuration; the engine's manager keeps only the first one it
     * is given.
     */
    public static void d(g_2 config) {
        h_2.config = config;
    }

    static g_2 getConfig() {
        return config == null ? g_2.a().j() : config;
    }
}

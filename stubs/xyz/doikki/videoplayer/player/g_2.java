/*
 * STAND-IN for the player engine's global configuration and its builder (a(), k(factory),
 * l(scale type), j()).
 */
package xyz.doikki.videoplayer.player;

public class g_2 {
    final PlayerFactory playerFactory;

    private g_2(b_3 builder) {
        playerFactory = builder.playerFactory;
    }

    public static b_3 a() {
        return new b_3();
    }

    public static class b_3 {
        private PlayerFactory playerFactory = c_2.b();

        public b_3 k(PlayerFactory playerFactory) {
            this.playerFactory = playerFactory;
            return this;
        }

        /** The screen scale type: the stand-in shows no picture to scale. */
        public b_3 l(int screenScaleType) {
            return this;
        }

        public g_2 j() {
            return new g_2(this);
        }
    }
}

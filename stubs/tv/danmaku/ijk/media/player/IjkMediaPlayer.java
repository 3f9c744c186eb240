/*
 * STAND-IN for the ijk player's media player class: the stand-in player has no native libraries,
 * so there is nothing for the loader to load.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    /**
     * This stub's empty body never calls the loader, unlike ijkplayer's, which loads its native
     * libraries through it once.
     */
    public static void loadLibrariesOnce(IjkLibLoader loader) {
    }
}

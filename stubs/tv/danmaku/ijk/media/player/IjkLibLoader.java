/*
 * STAND-IN for the ijk player's native library loader callback.
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}

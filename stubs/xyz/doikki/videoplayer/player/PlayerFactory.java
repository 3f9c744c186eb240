/*
 * STAND-IN for the player engine's player factory: makes the player a VideoView plays with.
 */
package xyz.doikki.videoplayer.player;

import android.content.Context;

public abstract class PlayerFactory<P extends AbstractPlayer> {
    public abstract P createPlayer(Context context);
}

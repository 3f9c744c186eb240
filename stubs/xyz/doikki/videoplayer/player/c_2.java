/*
 * STAND-IN for the player engine's system-player factory: its player is the plain stand-in player.
 */
package xyz.doikki.videoplayer.player;

import android.content.Context;

public class c_2 extends PlayerFactory<AbstractPlayer> {
    public static c_2 b() {
        return new c_2();
    }

    @Override
    public AbstractPlayer createPlayer(Context context) {
        return new AbstractPlayer(context) {
        };
    }
}

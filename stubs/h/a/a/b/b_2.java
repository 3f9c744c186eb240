/*
 * STAND-IN for the player engine's exo player factory (that player is not served): its player is
 * the plain stand-in player, no decoding.
 */
package h.a.a.b;

import android.content.Context;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

public class b_2 extends PlayerFactory<AbstractPlayer> {
    public static b_2 b() {
        return new b_2();
    }

    @Override
    public AbstractPlayer createPlayer(Context context) {
        return new AbstractPlayer(context) {
        };
    }
}

/*
 * STAND-IN for the player engine's ijk player factory.
 */
package h.a.a.c;

import android.content.Context;

import xyz.doikki.videoplayer.player.PlayerFactory;

public class b_2 extends PlayerFactory<a_2> {
    public static b_2 b() {
        return new b_2();
    }

    @Override
    public a_2 createPlayer(Context context) {
        return new a_2(context);
    }
}

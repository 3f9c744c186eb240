/*
 * STAND-IN for the player engine's ijk player (the ijk player is not served): the plain stand-in
 * player of AbstractPlayer, no decoding.
 */
package h.a.a.c;

import android.content.Context;

import xyz.doikki.videoplayer.player.AbstractPlayer;

public class a_2 extends AbstractPlayer {
    public a_2(Context context) {
        super(context);
    }
}

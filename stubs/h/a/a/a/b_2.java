/*
 * STAND-IN for the player engine's other player factory (that player is not served): like the exo
 * one, its player is the plain stand-in player, no decoding.
 */
package h.a.a.a;

public class b_2 extends h.a.a.b.b_2 {
    public static b_2 b() {
        return new b_2();
    }
}

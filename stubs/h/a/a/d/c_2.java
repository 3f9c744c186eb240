/*
 * STAND-IN for the player engine's render view factory: a(context) makes the view the picture is
 * drawn on.
 */
package h.a.a.d;

import android.content.Context;
import android.view.View;

public abstract class c_2 {
    public abstract View a(Context context);
}

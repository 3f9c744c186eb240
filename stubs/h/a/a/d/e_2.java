/*
 * STAND-IN for the player engine's default render view factory: a TextureView.
 */
package h.a.a.d;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class e_2 extends c_2 {
    public static e_2 b() {
        return new e_2();
    }

    @Override
    public View a(Context context) {
        return new TextureView(context);
    }
}

/*
 * Holds only the context it is constructed with; it has no methods.
 */
package app.common.core.helper;

import android.content.Context;

/**
 * The user centre's helper; UserActivity only creates it for its screen.
 */
public class UserHelper {
    private final Context context;

    public UserHelper(Context context) {
        this.context = context;
    }
}

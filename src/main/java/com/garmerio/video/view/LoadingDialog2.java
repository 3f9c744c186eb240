/*
 * Its whole content is one TextView padded by 40 pixels on each side; setMessage replaces that
 * text from a string resource id, before or after show.
 */
package com.garmerio.video.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A plain dialog that shows a loading message.
 */
public class LoadingDialog2 extends Dialog {
    private final TextView messageView;

    public LoadingDialog2(Context context) {
        super(context);
        messageView = new TextView(context);
        messageView.setPadding(40, 40, 40, 40);
        setContentView(messageView);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }
}

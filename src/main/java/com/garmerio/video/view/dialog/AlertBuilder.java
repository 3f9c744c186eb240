/*
 * Collects views into one vertical LinearLayout around a plain Dialog. Each text or view is
 * appended as it is set, and buttons go into a separate horizontal row. create appends that row
 * last and then installs the whole layout as the dialog's content.
 */
package com.garmerio.video.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the app's dialogs: title, message and content view in the order they are set, then the
 * buttons (ids android.R.id.button1 positive, button2 negative). A button does not close the
 * dialog by itself; its listener does.
 */
public class AlertBuilder {
    private final Dialog dialog;
    private final LinearLayout root;
    private final LinearLayout buttons;

    public AlertBuilder(Context context) {
        dialog = new Dialog(context);
        // Window features must be requested before content is set, so the title bar is removed
        // here, well before create runs.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 30);
        buttons = new LinearLayout(context);
    }

    public AlertBuilder setTitle(String title) {
        // Titles use 22sp text and messages 18sp; setTextSize takes scaled pixels.
        return addText(title, 22);
    }

    public AlertBuilder setMessage(String message) {
        return addText(message, 18);
    }

    public AlertBuilder setContentView(View view) {
        root.addView(view);
        return this;
    }

    public AlertBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        return addButton(text, listener, DialogInterface.BUTTON_POSITIVE, android.R.id.button1);
    }

    public AlertBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        return addButton(text, listener, DialogInterface.BUTTON_NEGATIVE, android.R.id.button2);
    }

    public Dialog create() {
        // The button row is added only here, so the buttons sit below everything set before or
        // after them.
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }

    private AlertBuilder addText(String text, int size) {
        TextView view = new TextView(root.getContext());
        view.setText(text);
        view.setTextSize(size);
        return setContentView(view);
    }

    private AlertBuilder addButton(String text, final DialogInterface.OnClickListener listener, final int which, int id) {
        Button button = new Button(root.getContext());
        button.setId(id);
        button.setText(text);
        // The listener must not be null; it receives the dialog and the BUTTON_POSITIVE or
        // BUTTON_NEGATIVE constant.
        button.setOnClickListener(v -> listener.onClick(dialog, which));
        // Zero width with weight 1 makes the buttons share the row equally; two buttons take half
        // each.
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return this;
    }
}

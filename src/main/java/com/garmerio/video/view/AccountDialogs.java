/*
 * Builds the account dialogs for registering, resetting a password and binding an email, and sends
 * their signed requests. showPasswordDialog and showEmailTip store the Context in a static field
 * that every later step reads, so one of them must run first; showPasswordDialog also stores the
 * CredentialCallback, and showEmailTip leads to showEmailForm. Each form's code button calls
 * sendVerificationCode, which on a 200 reply starts countdownTask on the shared handler to relabel
 * codeButton once a second. Each submit builds a payload string, signs it twice with stored values
 * and posts it; a 200 reply stops the countdown and closes the dialog, and register or reset also
 * passes the credentials to the callback once.
 */
package com.garmerio.video.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.security.AppGuard;
import app.util.ApiConstants;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.Md5Util;
import app.util.Rc4Codec;

import com.garmerio.video.activity.UserActivity;
import com.garmerio.video.application.MyApplication;
import com.garmerio.video.view.dialog.AlertBuilder;
import com.yunding.tv.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so only one dialog flow is tracked at a time, and opening a new form
 * replaces the shared button and dialog references.
 */
public class AccountDialogs {
    /**
     * Points at the code button of the form built last; countdownTask writes to it, so a running
     * countdown follows whichever dialog was opened most recently.
     */
    public static TextView codeButton;
    /**
     * Set by showPasswordDialog and showEmailTip; every toast, string lookup and loading dialog
     * here reads it, so it must be set before any other method runs.
     */
    public static Context context;
    /**
     * Holds the last dialog built by showEmailForm or showPasswordDialog; showEmailTip keeps its
     * own dialog in a local instead.
     */
    public static Dialog dialog;
    // The requests' error callbacks and unreadable replies send 14: the request failed, so end the
    // loading and say so.
    public static final Handler handler = new Handler(msg -> {
        // The callback ignores msg.what, so every message sent here ends the same way, and
        // returning true marks it handled. Runnables posted to this handler, such as
        // countdownTask, run directly and never reach this callback.
        AppUtils.dismissLoadingDialog();
        AppUtils.showToast(context, context.getString(R.string.request_failed), R.drawable.toast_err);
        return true;
    });
    /**
     * Runs once a second on handler while countdown is positive: each run shows the current value
     * followed by the tip text, then decrements. For example, at 180 the label reads 180 plus the
     * tip and countdown becomes 179. After 180 runs it reaches 0, the label returns to the
     * get-code text and countdown is set back to 180.
     */
    public static final Runnable countdownTask = new Runnable() {

        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        @Override
        public void run() {
            TextView textView = AccountDialogs.codeButton;
            // If no code button has been built yet, the task does nothing and does not schedule
            // itself again.
            if (textView != null) {
                if (AccountDialogs.countdown > 0) {
                    textView.setText((AccountDialogs.countdown--) + context.getString(R.string.verification_tip));
                    handler.postDelayed(this, 1000);
                    return;
                }
                textView.setText(context.getString(R.string.getcode));
                AccountDialogs.countdown = 180;
                // Drops any other queued copies of the task, so the next successful code request
                // starts a single fresh chain.
                handler.removeCallbacks(AccountDialogs.countdownTask);
            }
        }
    };
    /**
     * Seconds left in the current countdown. Both sendVerificationCode and the end of a countdown
     * reset it to 180.
     */
    public static int countdown = 180;
    /**
     * Character source for the outer decrypt. Each call reads one slice, and the slices used
     * across this class follow one another without overlap from index 0 up to 254.
     */
    private static short[] codes = new short[]{28661, 19457, 23024, 26542, 2765, 2780, 2766, 2766, 2762, 2770, 2767, 2777, 2688, 1659, 1576, 1582, 1592, 1583, 1632, 9858, 9921, 9929, 9925, 9933, 9928, 9881, 7566, 7627, 7642, 7627, 7573, 441, 498, 510, 493, 500, 508, 496, 507, 506, 418, 9378, 9456, 9401, 1093, 1108, 1027, 1116, 1106, 1102, 5759, 4247, 4262, 4262, 4285, 4275, 4271, 6494, 6491, 6478, 6491, 1771, 1777, 1791, 1782, 8936, 8953, 8953, 8928, 8941, 9458, 9397, 9399, 9376, 9449, 9393, 9401, 9397, 9405, 9400, 9355, 9382, 9393, 9395, 28867, 21303, 19375, 30193, 8653, 8662, 8658, 8668, 8663, 8580, 4511, 4503, 4501, 4498, 4506, 4499, 5934, 5997, 5989, 5993, 5985, 5988, 5941, 4270, 4331, 4346, 4331, 4277, 4023, 4069, 4012, 2560, 2577, 2630, 2585, 2583, 2571, 9871, 9185, 9168, 9168, 9163, 9157, 9177, 5728, 5733, 5744, 5733, 9713, 9707, 9701, 9708, 212, 220, 208, 216, 221, 140, 8051, 7969, 7980, 7973, 7984, 8040, 7173, 7255, 7198, 3881, 3896, 3951, 3888, 3902, 3874, 2022, 4249, 4264, 4264, 4275, 4285, 4257, 9906, 9911, 9890, 9911, 2043, 2017, 2031, 2022, 8616, 8633, 8633, 8608, 8621, 1497, 1438, 1436, 1419, 1474, 1438, 1433, 1436, 1421, 1436, 8819, 8824, 8810, 8813, 8828, 8814, 8814, 8810, 8818, 8815, 8825, 8736, 4833, 4770, 4778, 4774, 4782, 4779, 4858, 3027, 2966, 2951, 2966, 3016, 4872, 4954, 4883, 368, 353, 310, 361, 359, 379, 5420, 2935, 2886, 2886, 2909, 2899, 2895, 7897, 7900, 7881, 7900, 3803, 3777, 3791, 3782, 8829, 8812, 8812, 8821, 8824, 6693, 6754, 6752, 6775, 6718, 6768, 6758, 6758, 6760, 6748, 6771, 6754, 6768, 6768};
    /**
     * Set by showPasswordDialog and used at most once. On success, submitRegister and
     * resetPassword call it and then clear it.
     */
    private static UserActivity.CredentialCallback callback;

    // Decodes an obfuscated string: XORs codes[start..end) with xorKey.
    private static String decrypt(int start, int end, int xorKey) {
        // The result has exactly end - start chars, each the low 16 bits of a code XORed with the
        // key. For example, decrypt(84, 86, 2221) yields two chars built from codes[84] and
        // codes[85]. A start past end or outside the array throws instead.
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (codes[start + i] ^ xorKey);
        }
        return new String(chars);
    }

    /**
     * Shows the bind-email form with the given address in a read-only field. It reads the static
     * context without setting it, so showEmailTip or showPasswordDialog must have run first. The
     * positive button builds the bind URL and hands it to submitBind. The code button requests a
     * code for the entered address.
     */
    public static void showEmailForm(final String email) {

        // The guard check runs before anything is built. When isTampered returns true, the process
        // ends and no dialog appears.
        AppGuard.verifyAppName(context.getString(R.string.app_name));
        // Kills the app when the guard reports tampering
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }
        AlertBuilder builder = new AlertBuilder(context);

        View inflate = View.inflate(context, R.layout.email_form, null);
        // Replaces the shared codeButton, so a countdown that is already running now updates this
        // form's button.
        codeButton = (TextView) inflate.findViewById(R.id.getcode);
        final EditText userNameEt = (EditText) inflate.findViewById(R.id.user_name_et);
        final EditText codeEt = (EditText) inflate.findViewById(R.id.verification_code);
        // The account field only displays the passed email; the email_number field holds the
        // address that the requests actually send.
        userNameEt.setFocusable(false);
        userNameEt.setText(email);
        final EditText emailEt = (EditText) inflate.findViewById(R.id.email_number);
        codeButton.setOnClickListener(new View.OnClickListener() {
            // Each anonymous class keeps its own codes table and decrypt, separate from the outer
            // ones; here decrypt(0, 4, ...) reads all four entries.
            private static short[] codes = new short[]{-32662, -32671, -32666, -32660};

            private static String decrypt(int start, int end, int xorKey) {
                char[] result = new char[(end - start)];
                for (int i = 0; i < end - start; i++) {
                    result[i] = (char) (codes[start + i] ^ xorKey);
                }
                return new String(result);
            }

            @Override
            public void onClick(View v) {
                // The email field is read when the button is clicked, not when the form is built,
                // so later edits are used.
                AccountDialogs.sendVerificationCode(emailEt, decrypt(0, 4, -32760));

            }

        });
        builder.setContentView(inflate);

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            private static short[] codes = new short[]{-26104, -26087, -26087, -26112, -26099, -28522, -28463, -28461, -28476, -28531, -28459, -28451, -28463, -28455, -28452, -28433, -28462, -28455, -28450, -28460};

            private static String decrypt(int start, int end, int xorKey) {
                char[] chars = new char[(end - start)];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (codes[start + i] ^ xorKey);
                }
                return new String(chars);
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // The URL is BASE_URL, then a stored value read with an empty default, then a
                // fixed path. It is built at click time, so the stored value current at
                // confirmation is the one used.
                String url = ApiConstants.BASE_URL + MyApplication.getInstance().getString(decrypt(0, 5, -26007), "") + decrypt(5, 20, -28496);

                AccountDialogs.submitBind(dialogInterface, emailEt, codeEt, url);


            }
        };

        // The button labels come from outer slices 0-2 and 2-4, each two chars long.
        builder.setPositiveButton(decrypt(0, 2, 6043), positiveListener);

        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };

        builder.setNegativeButton(decrypt(2, 4, 2598), negativeListener);

        // Stored in the shared field, replacing any earlier dialog reference.
        dialog = builder.create();

        dialog.show();
    }

    /**
     * Checks email, password, username and code in that order. The first empty one gets a toast
     * and nothing is sent; otherwise the signed registration is posted. The payload joins fixed
     * labels with the trimmed values, the Android ID and DeviceInfo. signature is its RC4 hex form
     * under one stored key, and signHash is the MD5 of the payload, a one-char separator and a
     * second stored value.
     */
    private static void submitRegister(final DialogInterface dialogInterface, EditText emailEt, EditText
            codeEt, EditText passEt, EditText userEt) {
        AppGuard.verifyAppName(context.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }
        String email = emailEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        // Declared final because the reply callback passes password and username to the credential
        // callback.
        final String password = passEt.getText().toString().trim();
        final String username = userEt.getText().toString().trim();
        // Both signature and signHash are computed from this exact string, so any change to the
        // order of its labels or values changes both.
        String payload = decrypt(4, 13, 2749) + password + decrypt(13, 19, 1629) + username + decrypt(19, 26, 9892) + email + decrypt(26, 31, 7592) + code + decrypt(31, 41, 415) + AppUtils.getAndroidId(context) + decrypt(41, 44, 9348) + DeviceInfo.getInfo();
        String signature = Rc4Codec.encryptHex(payload, MyApplication.getInstance().getString(decrypt(44, 50, 1079), ""));
        String signHash = Md5Util.md5(payload + decrypt(50, 51, 5721) + MyApplication.getInstance().getString(decrypt(51, 57, 4310), ""));

        if (TextUtils.isEmpty(email)) {
            AppUtils.showToast(context, context.getString(R.string.is_email), R.drawable.toast_err);
        } else if (TextUtils.isEmpty(password)) {
            AppUtils.showToast(context, context.getString(R.string.new_pass_txt), R.drawable.toast_err);
        } else if (TextUtils.isEmpty(username)) {
            AppUtils.showToast(context, context.getString(R.string.is_user), R.drawable.toast_err);
        } else if (TextUtils.isEmpty(code)) {
            AppUtils.showToast(context, context.getString(R.string.is_verification_code), R.drawable.toast_err);
        } else {
            // The loading dialog stays up until a parsed reply dismisses it or message 14 reaches
            // handler.
            AppUtils.showLoadingDialog(context, R.string.is_registing);
            // Only the two derived values are attached; the plain field values appear only inside
            // the signature string.
            c.b.a.j.b_2 params = new c.b.a.j.b_2();
            params.d(decrypt(57, 61, 6458), signature, new boolean[0]);
            params.d(decrypt(61, 65, 1688), signHash, new boolean[0]);
            ((c.b.a.k.b_2) c.b.a.a_2.n(ApiConstants.BASE_URL + MyApplication.getInstance().getString(decrypt(65, 70, 8841), "") + decrypt(70, 84, 9428)).s(params)).d(new c.b.a.d.d_2() {
                // This table supplies the reply's field names and the stored key name used to read
                // the message.
                private static short[] codes = new short[]{881, 893, 886, 887, 8890, 8868, 8880, 1540, 1557, 1602, 1565, 1555, 1551};

                private static String decrypt(int start, int end, int xorKey) {
                    char[] chars = new char[(end - start)];
                    for (int i = 0; i < end - start; i++) {
                        chars[i] = (char) (codes[start + i] ^ xorKey);
                    }
                    return new String(chars);
                }

                @Override
                public void b(c.b.a.j.d_2<String> response) {

                    // Goes through handler, which dismisses the loading dialog and shows the
                    // request-failed toast.
                    handler.sendEmptyMessage(14);
                }

                @Override
                public void c(c.b.a.j.d_2<String> response) {
                    String body = response.a();
                    // With a null body none of the handling below runs, including dismissing the
                    // loading dialog.
                    if (body != null) {
                        try {
                            // Dismissing before parsing closes the loading dialog on both the 200
                            // path and the error path; a JSONException also sends message 14,
                            // which dismisses again.
                            AppUtils.dismissLoadingDialog();
                            JSONObject json = new JSONObject(body);
                            // optInt returns 0 when the field is missing or not numeric, and that
                            // leads to the error branch.
                            int ret = json.optInt(decrypt(0, 4, 786));
                            // The message field is RC4-decrypted with a stored key and then
                            // URL-decoded. The same text becomes the toast whether the code is 200
                            // or not.
                            String info = AppUtils.urlDecode(Rc4Codec.decrypt(json.optString(decrypt(4, 7, 8919)), MyApplication.getInstance().getString(decrypt(7, 13, 1654), "")));
                            if (ret == 200) {
                                // Success stops the countdown before the dialog is closed, so the
                                // button is no longer relabelled.
                                handler.removeCallbacks(AccountDialogs.countdownTask);
                                if (dialogInterface != null) {
                                    dialogInterface.dismiss();
                                }
                                // Clears every pending message and runnable on the shared handler,
                                // including any queued failure message.
                                handler.removeCallbacksAndMessages(null);
                                if (!(AccountDialogs.callback == null)) {
                                    // Hands the entered credentials back once, then clears the
                                    // field so a later reply cannot repeat the call.
                                    AccountDialogs.callback.onCredentials(username, password);
                                    AccountDialogs.callback = null;
                                }
                                AppUtils.showToast(context, info, R.drawable.toast_smile);
                            } else {
                                AppUtils.showToast(context, info, R.drawable.toast_err);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(14);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shared entry point for registration (isRegister true) and password reset. It stores context
     * and listener for the later steps, then shows the retrieve_password layout. For registration
     * only the title, the password label and two hints change, and the positive button picks
     * submitRegister or resetPassword by the same flag.
     */
    public static void showPasswordDialog(Context context1, final boolean isRegister, UserActivity.CredentialCallback listener) {
        context = context1;
        callback = listener;
        AppGuard.verifyAppName(context1.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }
        final AlertBuilder builder = new AlertBuilder(context);

        View inflate = View.inflate(context, R.layout.retrieve_password, null);
        // Replaces the shared codeButton, as in showEmailForm.
        codeButton = (TextView) inflate.findViewById(R.id.getcode);
        final EditText emailEt = (EditText) inflate.findViewById(R.id.email_number);
        final EditText codeEt = (EditText) inflate.findViewById(R.id.verification_code);
        final EditText userEt = (EditText) inflate.findViewById(R.id.edit_username);
        final EditText passEt = (EditText) inflate.findViewById(R.id.new_pass);
        if (isRegister) {
            TextView dialogTitle = (TextView) inflate.findViewById(R.id.dialog_title);
            TextView passwordTitle = (TextView) inflate.findViewById(R.id.password_title);
            dialogTitle.setText(context.getString(R.string.reg_email));
            passwordTitle.setText(context.getString(R.string.reg_pass));
            emailEt.setHint(context.getString(R.string.regemail_bound));
            passEt.setHint(context.getString(R.string.new_pass_txt));
        }
        codeButton.setOnClickListener(new View.OnClickListener() {
            private static short[] codes = new short[]{-31554, -31575, -31573, -29243, -29229, -29229, -29219};

            private static String decrypt(int start, int end, int xorKey) {
                char[] chars = new char[(end - start)];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (codes[start + i] ^ xorKey);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View v) {

                // isRegister picks the code type: a three-char string from slice 0-3 for
                // registration or a four-char one from slice 3-7 for reset. The same email field
                // is sent in both cases.
                AccountDialogs.sendVerificationCode(isRegister ? emailEt : emailEt, isRegister ? decrypt(0, 3, -31540) : decrypt(3, 7, -29258));


            }
        });
        builder.setContentView(inflate);

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

                if (isRegister) {
                    AccountDialogs.submitRegister(dialog, emailEt, codeEt, passEt, userEt);
                } else {
                    AccountDialogs.resetPassword(dialog, emailEt, codeEt, passEt, userEt);
                }


            }
        };
        // Labels come from outer slices 84-86 and 86-88.
        builder.setPositiveButton(decrypt(84, 86, 2221), positiveListener);

        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton(decrypt(86, 88, 6265), negativeListener);
        // 显示对话框
        dialog = builder.create();

        dialog.show();
    }


    /**
     * Checks email, then code, and posts a signed bind request to the url that the caller built.
     * The payload starts with a stored value instead of a password and includes email, code and
     * DeviceInfo. Signature and hash are formed as in submitRegister. Success closes the dialog
     * and stops the countdown, but calls no credential callback.
     */
    public static void submitBind(final DialogInterface dialogInterface, EditText emailEt, EditText
            codeEt, String url) {
        AppGuard.verifyAppName(context.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }
        String email = emailEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        // The stored value is read with an empty default, so a missing entry just contributes
        // nothing to the string before it is signed.
        String payload = decrypt(88, 94, 8633) + MyApplication.getInstance().getString(decrypt(94, 100, 4604), "") + decrypt(100, 107, 5896) + email + decrypt(107, 112, 4232) + code + decrypt(112, 115, 3985) + DeviceInfo.getInfo();
        String signature = Rc4Codec.encryptHex(payload, MyApplication.getInstance().getString(decrypt(115, 121, 2674), ""));
        String signHash = Md5Util.md5(payload + decrypt(121, 122, 9897) + MyApplication.getInstance().getString(decrypt(122, 128, 9120), ""));

        if (TextUtils.isEmpty(email)) {
            AppUtils.showToast(context, context.getString(R.string.is_email), R.drawable.toast_err);
        } else if (TextUtils.isEmpty(code)) {
            AppUtils.showToast(context, context.getString(R.string.is_verification_code), R.drawable.toast_err);
        } else {
            // Shows the bind-specific loading text until the reply or message 14 ends it.
            AppUtils.showLoadingDialog(context, R.string.is_bind);
            c.b.a.j.b_2 params = new c.b.a.j.b_2();
            params.d(decrypt(128, 132, 5636), signature, new boolean[0]);
            params.d(decrypt(132, 136, 9602), signHash, new boolean[0]);
            ((c.b.a.k.b_2) c.b.a.a_2.n(url).s(params)).d(new c.b.a.d.d_2() {
                // Holds the reply's field names and key name, read the same way as in
                // submitRegister.
                private static short[] codes = new short[]{1945, 1941, 1950, 1951, 4428, 4434, 4422, 2620, 2605, 2682, 2597, 2603, 2615};

                private static String decrypt(int start, int end, int xorKey) {
                    char[] chars = new char[(end - start)];
                    for (int i = 0; i < end - start; i++) {
                        chars[i] = (char) (codes[start + i] ^ xorKey);
                    }
                    return new String(chars);
                }

                @Override
                public void b(c.b.a.j.d_2<String> response) {

                    // Sends the same failure message that the other requests send.
                    handler.sendEmptyMessage(14);
                }

                @Override
                public void c(c.b.a.j.d_2<String> response) {
                    String body = response.a();

                    if (body != null) {
                        try {
                            AppUtils.dismissLoadingDialog();
                            JSONObject json = new JSONObject(body);
                            int ret = json.optInt(decrypt(0, 4, 2042));
                            // Decrypted and URL-decoded like the other replies, then shown as the
                            // toast text.
                            String info = AppUtils.urlDecode(Rc4Codec.decrypt(json.optString(decrypt(4, 7, 4385)), MyApplication.getInstance().getString(decrypt(7, 13, 2638), "")));
                            if (ret == 200) {
                                handler.removeCallbacks(AccountDialogs.countdownTask);
                                if (dialogInterface != null) {
                                    dialogInterface.dismiss();
                                }
                                // Clears all pending work on handler after the dialog closes, so
                                // no queued failure toast follows a success.
                                handler.removeCallbacksAndMessages(null);

                                AppUtils.showToast(context, info, R.drawable.toast_smile);
                            } else {
                                AppUtils.showToast(context, info, R.drawable.toast_err);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(14);
                        }
                    }
                }
            });
        }
    }


    /**
     * Asks whether to bind an email and sets the static context that showEmailForm relies on.
     * Confirming closes this prompt and opens showEmailForm with the same address. Declining
     * records 1 under a key made of the email plus a fixed suffix.
     */
    public static void showEmailTip(Context context2, final String email) {
        context = context2;

        AppGuard.verifyAppName(context2.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }
//构建第一个对话框
        AlertBuilder builder = new AlertBuilder(context);
        builder.setTitle(context.getString(R.string.email_tip));
        builder.setMessage(context.getString(R.string.email_msg));
        // Dismissing before showEmailForm keeps only the form on screen.
        builder.setPositiveButton(context.getString(R.string.email_definite), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AccountDialogs.showEmailForm(email);
            }
        });
        builder.setNegativeButton(context.getString(R.string.email_cancel), new DialogInterface.OnClickListener() {
            private static short[] codes = new short[]{-25112, -25120, -25108, -25116, -25119, -25134, -25095, -25116, -25091};

            private static String decrypt(int start, int end, int xorKey) {
                char[] result = new char[(end - start)];
                for (int i = 0; i < end - start; i++) {
                    result[i] = (char) (codes[start + i] ^ xorKey);
                }
                return new String(result);
            }

            @Override
            public void onClick(DialogInterface dialog, int i) {
                // The key joins the email with a nine-char suffix from this class's decrypt, so
                // each address gets its own entry.
                MyApplication.getInstance().edit().putInt(email + decrypt(0, 9, -25203), 1).apply();
                dialog.dismiss();

            }
        });
        // Kept in a local, so the static dialog field still refers to the previous form dialog.
        Dialog dialog = builder.create();
        dialog.show();


    }

    /**
     * Requests a code for the trimmed email and the given codeType. countdown is set back to 180
     * first. On a 200 reply any running countdownTask is removed and a new one posted, so repeated
     * requests never run two countdowns at once.
     */
    public static void sendVerificationCode(EditText emailEt, String codeType) {
        countdown = 180;
        String email = emailEt.getText().toString().trim();

        // The payload holds only email, codeType and DeviceInfo between fixed labels; signature
        // and hash follow the same scheme as the submit methods.
        String payload = decrypt(136, 142, 177) + email + decrypt(142, 148, 8021) + codeType + decrypt(148, 151, 7203) + DeviceInfo.getInfo();

        String signature = Rc4Codec.encryptHex(payload, MyApplication.getInstance().getString(decrypt(151, 157, 3931), ""));
        String signHash = Md5Util.md5(payload + decrypt(157, 158, 1984) + MyApplication.getInstance().getString(decrypt(158, 164, 4312), ""));
        // An empty email gets a toast and returns before any loading dialog or request.
        if (TextUtils.isEmpty(email)) {
            AppUtils.showToast(context, context.getString(R.string.is_email), R.drawable.toast_err);
            return;
        }
        // Dismissed by the reply handling below or by message 14.
        AppUtils.showLoadingDialog(context, R.string.is_Verification);
        c.b.a.j.b_2 params = new c.b.a.j.b_2();
        params.d(decrypt(164, 168, 9942), signature, new boolean[0]);
        params.d(decrypt(168, 172, 1928), signHash, new boolean[0]);
        ((c.b.a.k.b_2) c.b.a.a_2.n(ApiConstants.BASE_URL + MyApplication.getInstance().getString(decrypt(172, 177, 8649), "") + decrypt(177, 187, 1535)).s(params)).d(new c.b.a.d.d_2() {
            private static short[] codes = new short[]{1339, 1335, 1340, 1341, 9461, 9451, 9471, 2169, 2152, 2111, 2144, 2158, 2162};

            private static String decrypt(int start, int end, int xorKey) {
                char[] chars = new char[(end - start)];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (codes[start + i] ^ xorKey);
                }
                return new String(chars);
            }

            @Override
            public void b(c.b.a.j.d_2<String> response) {

                handler.sendEmptyMessage(14);
            }

            @Override
            public void c(c.b.a.j.d_2<String> response) {
                String body = response.a();
                if (body != null) {
                    try {
                        AppUtils.dismissLoadingDialog();
                        JSONObject json = new JSONObject(body);
                        // As elsewhere, a missing or non-numeric code gives 0 and the error toast.
                        int ret = json.optInt(decrypt(0, 4, 1368));
                        String info = AppUtils.urlDecode(Rc4Codec.decrypt(json.optString(decrypt(4, 7, 9368)), MyApplication.getInstance().getString(decrypt(7, 13, 2059), "")));
                        if (ret == 200) {
                            // Removing first, then posting, starts exactly one chain; the first
                            // run shows 180 immediately.
                            AccountDialogs.handler.removeCallbacks(AccountDialogs.countdownTask);
                            AccountDialogs.handler.post(AccountDialogs.countdownTask);
                            // The decoded server message is the toast text on success.
                            AppUtils.showToast(context, info, R.drawable.toast_smile);
                        } else {
                            AppUtils.showToast(context, info, R.drawable.toast_err);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(14);
                    }
                }
            }
        });
    }

    /**
     * Checks email, username, password, then code, an order different from submitRegister. The
     * payload includes password, email, code and DeviceInfo but not the username, which is only
     * checked for emptiness and passed to the callback. Success stops the countdown, closes the
     * dialog and returns the credentials once.
     */
    public static void resetPassword(final DialogInterface dialogInterface, EditText emailEt, EditText
            codeEt, EditText passEt, EditText userEt) {
        AppGuard.verifyAppName(context.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }
        String email = emailEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        final String password = passEt.getText().toString().trim();
        final String username = userEt.getText().toString().trim();
        // The signature and hash are built from this string exactly as in submitRegister, but with
        // its own labels and stored keys.
        String payload = decrypt(187, 199, 8733) + password + decrypt(199, 206, 4807) + email + decrypt(206, 211, 3061) + code + decrypt(211, 214, 4910) + DeviceInfo.getInfo();
        String signature = Rc4Codec.encryptHex(payload, MyApplication.getInstance().getString(decrypt(214, 220, 258), ""));
        String signHash = Md5Util.md5(payload + decrypt(220, 221, 5386) + MyApplication.getInstance().getString(decrypt(221, 227, 2870), ""));

        if (TextUtils.isEmpty(email)) {
            AppUtils.showToast(context, context.getString(R.string.is_email), R.drawable.toast_err);
        } else if (TextUtils.isEmpty(username)) {
            AppUtils.showToast(context, context.getString(R.string.is_user), R.drawable.toast_err);
        } else if (TextUtils.isEmpty(password)) {
            AppUtils.showToast(context, context.getString(R.string.new_pass_txt), R.drawable.toast_err);
        } else if (TextUtils.isEmpty(code)) {
            AppUtils.showToast(context, context.getString(R.string.is_verification_code), R.drawable.toast_err);
        } else {
            // Uses the same loading text as a code request.
            AppUtils.showLoadingDialog(context, R.string.is_Verification);
            c.b.a.j.b_2 params = new c.b.a.j.b_2();
            params.d(decrypt(227, 231, 7869), signature, new boolean[0]);
            params.d(decrypt(231, 235, 3752), signHash, new boolean[0]);
            ((c.b.a.k.b_2) c.b.a.a_2.n(ApiConstants.BASE_URL + MyApplication.getInstance().getString(decrypt(235, 240, 8732), "") + decrypt(240, 254, 6659)).s(params)).d(new c.b.a.d.d_2() {
                // Holds the reply's field names and key name, read as in the other replies.
                private static short[] codes = new short[]{8593, 8605, 8598, 8599, 3015, 3033, 3021, 7873, 7888, 7815, 7896, 7894, 7882};

                private static String decrypt(int start, int end, int xorKey) {
                    char[] result = new char[(end - start)];
                    for (int i = 0; i < end - start; i++) {
                        result[i] = (char) (codes[start + i] ^ xorKey);
                    }
                    return new String(result);
                }

                @Override
                public void b(c.b.a.j.d_2<String> response) {

                    // Routed to handler for the shared failure handling.
                    handler.sendEmptyMessage(14);
                }

                @Override
                public void c(c.b.a.j.d_2<String> response) {
                    String body = response.a();
                    if (body != null) {
                        try {
                            AppUtils.dismissLoadingDialog();
                            JSONObject json = new JSONObject(body);
                            int ret = json.optInt(decrypt(0, 4, 8690));
                            String info = AppUtils.urlDecode(Rc4Codec.decrypt(json.optString(decrypt(4, 7, 2986)), MyApplication.getInstance().getString(decrypt(7, 13, 7859), "")));
                            if (ret == 200) {
                                handler.removeCallbacks(AccountDialogs.countdownTask);
                                // Clears all pending work on handler before the dialog closes, so
                                // no queued countdown run or failure toast follows.
                                handler.removeCallbacksAndMessages(null);
                                if (dialogInterface != null) {
                                    dialogInterface.dismiss();
                                }
                                handler.removeCallbacksAndMessages(null);
                                if (!(AccountDialogs.callback == null)) {
                                    // Passes back the values that were validated and signed above,
                                    // then clears the callback.
                                    AccountDialogs.callback.onCredentials(username, password);
                                    AccountDialogs.callback = null;
                                }
                                AppUtils.showToast(context, info, R.drawable.toast_smile);
                            } else {
                                AppUtils.showToast(context, info, R.drawable.toast_err);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(14);
                        }
                    }
                }
            });
        }
    }
}

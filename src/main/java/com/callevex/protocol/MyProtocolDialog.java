/*
 * Builds the consent AlertDialog once in the constructor, and show can then display it.
 */
package com.callevex.protocol;

import android.app.Activity;
import android.app.AlertDialog;

/** The consent dialog: agreeing records consent, then calls sure(); declining calls oncancel(). */
public class MyProtocolDialog {
    private final AlertDialog dialog;

    public interface dialogClick {
        void oncancel();

        void sure();
    }

    /**
     * cancelable also decides whether the back key can dismiss the dialog, and a dismissal that
     * way calls neither callback.
     */
    public MyProtocolDialog(final Activity activity, boolean cancelable, final dialogClick click) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage(ProtocolActivity.TEXT)
                .setCancelable(cancelable)
                .setPositiveButton("同意", (d, which) -> {
                    // Consent is stored before sure() runs, so code inside sure() already reads
                    // getIsAgreeProtocol() as true.
                    SharedInfoService.getInstance(activity).setIsAgreeProtocl(true);
                    click.sure();
                })
                .setNegativeButton("不同意", (d, which) -> click.oncancel())
                .create();
    }

    public void show() {
        dialog.show();
    }
}

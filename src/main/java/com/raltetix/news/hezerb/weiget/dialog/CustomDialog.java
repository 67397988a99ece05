/*
 * Dialog with the app's dialog_custom layout, filled in through a fluent builder. The builder
 * creates the dialog at once, and each setter writes straight into that dialog's views, so setters
 * can run in any order before create returns the dialog. Button clicks pass the dialog and the
 * standard BUTTON_POSITIVE or BUTTON_NEGATIVE code to the listener, as an AlertDialog callback
 * would receive.
 */
package com.raltetix.news.hezerb.weiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.raltetix.news.hezerb.R;

/**
 * A dialog with the app's own layout: title, message and two buttons.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // The title feature must be dropped before setContentView, which fixes the window's
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
    }

    public static class AlertDialogBuilder {
        private CustomDialog dialog;

        public AlertDialogBuilder(Context context) {
            dialog = new CustomDialog(context);
        }

        public AlertDialogBuilder setTitle(int title) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            return this;
        }

        public AlertDialogBuilder setMessage(int message) {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
            return this;
        }

        public AlertDialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setButton(R.id.dialog_positive, text, listener, DialogInterface.BUTTON_POSITIVE);
        }

        public AlertDialogBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setButton(R.id.dialog_negative, text, listener, DialogInterface.BUTTON_NEGATIVE);
        }

        /**
         * A click does not dismiss the dialog; the listener must do that if the dialog should
         * close.
         */
        private AlertDialogBuilder setButton(int id, int text, final DialogInterface.OnClickListener listener, final int which) {
            TextView button = dialog.findViewById(id);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
            return this;
        }

        /** The dialog was built on the builder's context. */
        public CustomDialog create(Context context) {
            // The argument is ignored, and each call returns the same dialog.
            return dialog;
        }
    }
}

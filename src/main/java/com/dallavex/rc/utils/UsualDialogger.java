/*
 * Dialog with a title, a message and two buttons from dialog_usual, put together through Builder:
 * Builder(context) creates the dialog, and the constructor has already set the layout, so each
 * setter can find its view at once and fill in its text and click listener. build hands back that
 * same dialog, and shown displays it and returns it for chaining.
 */
package com.dallavex.rc.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallavex.rc.R;

/** Its buttons do only what their listeners do. */
public class UsualDialogger extends Dialog {

    /**
     * Separate marker types, so each setter accepts only a listener meant for its own button.
     */
    public interface onConfirmClickListener extends View.OnClickListener {
    }

    public interface onCancelClickListener extends View.OnClickListener {
    }

    private UsualDialogger(Context context) {
        super(context);
        setContentView(R.layout.dialog_usual);
    }

    public static Builder Builder(Context context) {
        return new Builder(new UsualDialogger(context));
    }

    public UsualDialogger shown() {
        show();
        return this;
    }

    public static class Builder {
        private final UsualDialogger dialog;

        private Builder(UsualDialogger dialog) {
            this.dialog = dialog;
        }

        /**
         * Title and message pass a null listener, which removes any click listener those views
         * had.
         */
        private Builder set(int id, String text, View.OnClickListener listener) {
            TextView view = dialog.findViewById(id);
            view.setText(text);
            view.setOnClickListener(listener);
            return this;
        }

        public Builder setTitle(String title) {
            return set(R.id.tv_title, title, null);
        }

        public Builder setMessage(String message) {
            return set(R.id.tv_message, message, null);
        }

        public Builder setOnConfirmClickListener(String text, onConfirmClickListener listener) {
            return set(R.id.btn_confirm, text, listener);
        }

        public Builder setOnCancelClickListener(String text, onCancelClickListener listener) {
            return set(R.id.btn_cancel, text, listener);
        }

        public UsualDialogger build() {
            return dialog;
        }
    }
}

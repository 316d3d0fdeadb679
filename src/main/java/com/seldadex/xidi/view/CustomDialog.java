/*
 * Builds titled dialogs with up to two buttons and either a text message or a custom body view.
 * The Builder's setters only store values and return the builder for chaining. The resource-id
 * overloads resolve their text through the context at call time. create() inflates
 * custom_dialog_layout, fills it from those values and returns a new CustomDialog that uses
 * AlertDialogStyle. Button taps are routed through PositiveButtonListener and
 * NegativeButtonListener, which read this Builder's listener fields.
 */
package com.seldadex.xidi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldadex.xidi.R;

// 自定义Dialog的样式
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * 自定义button样式的自定义Dialog
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private View contentView;
        private String positiveText;
        private String negativeText;
        /**
         * These fields are package-visible so the button listener classes can read them. Each
         * listener receives the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. Nothing here
         * dismisses the dialog, so a listener that should close it must call dismiss itself.
         */
        OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        @SuppressWarnings("deprecation")
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call makes a new dialog and new button listeners, but all of them share this
            // Builder's fields. Later setter calls therefore change what the buttons of earlier
            // dialogs invoke.
            final CustomDialog dialog = new CustomDialog(context, R.style.AlertDialogStyle);
            // Outside touches are ignored, so the dialog closes only through back or through code
            // in the button listeners.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.custom_dialog_layout, null);
            // The layout spans the dialog's full width and wraps its height.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // 初始化按钮的样式和监听事件
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                // With text but no listener, the button is shown but does nothing when tapped.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(
                            new PositiveButtonListener(this, dialog));
                }
            } else {
                // A null text hides the button entirely, whatever listener was set.
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            // The negative button follows the same rules: it is hidden when its text is null and
            // inert when only its listener is null.
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(
                            new NegativeButtonListener(this, dialog));
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The message wins over contentView, which replaces the body only when no message was
            // set. If neither is set, the inflated body is left as it is.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}

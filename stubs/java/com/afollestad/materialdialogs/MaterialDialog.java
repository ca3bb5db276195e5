// Stand-in for Material Dialogs' MaterialDialog (also named f): an android.app.AlertDialog with title, content,
// buttons, an input field with a length range, or an indeterminate progress bar.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

/**
 * Builds on the framework AlertDialog, while the library's MaterialDialog extends a plain Dialog
 * with its own layout, so the title, message, custom view and buttons here are AlertDialog's.
 */
public class MaterialDialog extends AlertDialog {

    /** SingleButtonCallback. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** InputCallback. */
    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    /** Builder. */
    public static class Builder {
        final Context context;
        CharSequence title, content, positiveText, negativeText;
        SingleButtonCallback onPositive;
        boolean progress, indeterminate, horizontal, cancelable = true;
        int max;
        int inputType = -1, hint, prefill, minLength, maxLength;
        boolean allowEmpty;
        InputCallback inputCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            content = context.getText(contentRes);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /** progress(indeterminate, max) */
        public Builder progress(boolean indeterminate, int max) {
            progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        /** progressIndeterminateStyle(horizontal) */
        public Builder progressIndeterminateStyle(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder inputType(int type) {
            inputType = type;
            return this;
        }

        /** inputRange(min, max): the positive button is enabled only for lengths in range. */
        public Builder inputRange(int min, int max) {
            minLength = min;
            maxLength = max;
            return this;
        }

        /** input(hint, prefill, allowEmptyInput, callback) */
        public Builder input(int hintRes, int prefillRes, boolean allowEmpty, InputCallback callback) {
            hint = hintRes;
            prefill = prefillRes;
            this.allowEmpty = allowEmpty;
            inputCallback = callback;
            return this;
        }

        /** build */
        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }

    private final Builder builder;
    private EditText input;

    MaterialDialog(final Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        setTitle(builder.title);
        if (builder.content != null) {
            setMessage(builder.content);
        }
        setCancelable(builder.cancelable);
        if (builder.progress) {
            ProgressBar bar = builder.horizontal
                    ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                    : new ProgressBar(context);
            bar.setIndeterminate(builder.indeterminate);
            if (!builder.indeterminate) {
                bar.setMax(builder.max);
            }
            setView(bar, pad, pad, pad, pad);
        } else if (builder.inputCallback != null) {
            input = new EditText(context);
            if (builder.inputType != -1) {
                input.setInputType(builder.inputType);
            }
            if (builder.hint != 0) {
                input.setHint(builder.hint);
            }
            if (builder.prefill != 0) {
                input.setText(builder.prefill);
            }
            input.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                public void afterTextChanged(Editable s) {
                    updatePositiveButton();
                }
            });
            setView(input, pad, 0, pad, 0);
            if (builder.positiveText == null) {
                builder.positiveText = context.getText(android.R.string.ok);
            }
        }
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (dialog, which) -> {
                MaterialDialog self = (MaterialDialog) MaterialDialog.this;
                if (builder.inputCallback != null) {
                    builder.inputCallback.onInput(self, input.getText());
                }
                if (builder.onPositive != null) {
                    builder.onPositive.onClick(self, DialogAction.POSITIVE);
                }
            });
        }
        if (builder.negativeText != null) {
            // Pressing the negative button only closes the dialog; this builder takes no negative
            // callback, unlike the library's, which offers onNegative.
            setButton(BUTTON_NEGATIVE, builder.negativeText, (OnClickListener) null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        updatePositiveButton();
    }

    private void updatePositiveButton() {
        Button positive = getButton(BUTTON_POSITIVE);
        if (input == null || positive == null) {
            return;
        }
        int length = input.length();
        positive.setEnabled((length > 0 || builder.allowEmpty) && length >= builder.minLength
                && (builder.maxLength <= 0 || length <= builder.maxLength));
    }
}

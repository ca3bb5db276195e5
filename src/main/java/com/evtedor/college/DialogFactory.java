/*
 * Builds, but does not show, the MaterialDialog instances the app uses, each from string resources
 * and the held context. Callers call show themselves and pass the callbacks for input and button
 * dialogs. Progress dialogs spin indefinitely and cannot be cancelled, so whoever shows one must
 * also dismiss it.
 */
package com.evtedor.college;

import android.content.Context;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;

class DialogFactory {
    /**
     * Held for the factory's lifetime. In the callers it is an Activity.
     */
    private Context context;

    DialogFactory(Context context) {
        this.context = context;
    }

    /**
     * Back presses and outside taps cannot close it; the caller dismisses it when activation ends.
     */
    MaterialDialog createActivationProgressDialog() {
        return new MaterialDialog.Builder(context)
                .title(R.string.dialog_activation_progress_title)
                .content(R.string.dialog_activation_progress_description)
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .cancelable(false)
                .build();
    }

    /**
     * inputRange(14, 14) accepts exactly 14 characters, and false forbids empty input; the
     * listener receives the text that was entered.
     */
    MaterialDialog createActivationDialog(MaterialDialog.InputCallback listener) {
        return new MaterialDialog.Builder(context)
                .title(R.string.dialog_activation_title)
                .content(R.string.dialog_activation_description)
                .inputType(2)
                .inputRange(14, 14)
                .input(R.string.dialog_activation_input_hint,
                        R.string.dialog_activation_input_fill, false, listener)
                .build();
    }

    /**
     * Only the yes button has a listener; the no button just closes the dialog.
     */
    MaterialDialog createTestExitDialog(MaterialDialog.SingleButtonCallback listener) {
        return new MaterialDialog.Builder(context)
                .title(R.string.dialog_test_exit_title)
                .content(R.string.dialog_test_exit_description)
                .positiveText(R.string.dialog_general_positive_text_yes)
                .negativeText(R.string.dialog_general_negative_text_no)
                .onPositive(listener)
                .build();
    }

    /**
     * Shows the given text with a single confirming button.
     */
    MaterialDialog createMessageDialog(String message) {
        return new MaterialDialog.Builder(context)
                .title(R.string.dialog_general_title)
                .content(message)
                .positiveText(R.string.dialog_general_positive_text)
                .build();
    }

    MaterialDialog createDownloadProgressDialog() {
        return new MaterialDialog.Builder(context)
                .title(R.string.dialog_downloading_progress_title)
                .content(R.string.dialog_downloading_progress_description)
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .cancelable(false)
                .build();
    }

    /**
     * Accepts 16 to 4000 characters of multi-line input with sentence capitalisation. The prefill
     * reuses the activation dialog's string.
     */
    MaterialDialog createFeedbackDialog(MaterialDialog.InputCallback listener) {
        return new MaterialDialog.Builder(context)
                .title(R.string.drawer_item_send_feedback)
                .input(R.string.dialog_feedback_input_hint,
                        R.string.dialog_activation_input_fill, false, listener)
                .content(R.string.dialog_feedback_description)
                .inputRange(16, 4000)
                .inputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)
                .build();
    }

    /**
     * The listener runs only for the positive button.
     */
    MaterialDialog createActivationCompleteDialog(MaterialDialog.SingleButtonCallback listener) {
        return new MaterialDialog.Builder(context)
                .title(R.string.dialog_activation_complete_title)
                .content(R.string.dialog_activation_complete_description)
                .positiveText(R.string.dialog_activation_complete_input_positive)
                .onPositive(listener)
                .build();
    }

    MaterialDialog createWaitDialog() {
        return new MaterialDialog.Builder(context)
                .title(R.string.equt)
                .content(R.string.equ)
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .cancelable(false)
                .build();
    }

    /**
     * Uses the same title and body as createNetworkErrorDialog, but also takes a listener and adds
     * the .cancelable(false) call.
     */
    MaterialDialog createRetryNetworkErrorDialog(MaterialDialog.SingleButtonCallback listener) {
        return new MaterialDialog.Builder(context)
                .title(R.string.dialog_network_error_title)
                .content(R.string.dialog_network_error_description)
                .positiveText(R.string.dialog_general_positive_text)
                .cancelable(false)
                .onPositive(listener)
                .build();
    }

    /**
     * Uses the downloading text under a different title.
     */
    MaterialDialog createUpdateProgressDialog() {
        return new MaterialDialog.Builder(context)
                .title(R.string.updatedata)
                .content(R.string.dialog_downloading_progress_description)
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .cancelable(false)
                .build();
    }

    /**
     * Cannot be cancelled, so only its button closes it.
     */
    MaterialDialog createActivationErrorDialog() {
        return new MaterialDialog.Builder(context)
                .title(R.string.dialog_activation_error_title)
                .content(R.string.dialog_activation_error_description)
                .positiveText(R.string.dialog_general_positive_text)
                .cancelable(false)
                .build();
    }

    MaterialDialog createPackageErrorDialog() {
        return new MaterialDialog.Builder(context)
                .title(R.string.dialog_activation_package_error_title)
                .content(R.string.dialog_activation_package_error_description)
                .positiveText(R.string.dialog_general_positive_text)
                .build();
    }

    /**
     * Has two buttons but no callbacks, so either button only closes it.
     */
    MaterialDialog createFileErrorDialog() {
        return new MaterialDialog.Builder(context)
                .title(R.string.dialog_file_error_title)
                .content(R.string.dialog_file_error_description)
                .positiveText(R.string.dialog_general_positive_text)
                .negativeText(R.string.dialog_file_error_input_negative)
                .build();
    }

    /**
     * Unlike the retry version, this one can be cancelled; AuthManager shows it when sign-in has
     * no network.
     */
    MaterialDialog createNetworkErrorDialog() {
        return new MaterialDialog.Builder(context)
                .title(R.string.dialog_network_error_title)
                .content(R.string.dialog_network_error_description)
                .positiveText(R.string.dialog_general_positive_text)
                .build();
    }

    MaterialDialog createCommentErrorDialog() {
        return new MaterialDialog.Builder(context)
                .title(R.string.dialog_comment_error_title)
                .content(R.string.dialog_comment_error_description)
                .positiveText(R.string.dialog_general_positive_text)
                .cancelable(false)
                .build();
    }

    /**
     * Has a title but no body text; AuthManager shows it while it checks a sign-in result.
     */
    MaterialDialog createGeneralProgressDialog() {
        return new MaterialDialog.Builder(context)
                .title(R.string.dialog_general_progress_title)
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .cancelable(false)
                .build();
    }
}

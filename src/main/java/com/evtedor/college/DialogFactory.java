package com.evtedor.college;

import android.content.Context;

import com.afollestad.materialdialogs.f;

/**
 * Every method builds a new object from the stored context, so nothing is cached or shared between
 * calls.
 */
class DialogFactory {
    /**
     * Held for the factory's lifetime. In the shown callers it is an Activity.
     */
    private Context context;

    DialogFactory(Context context) {
        this.context = context;
    }

    f createActivationProgressDialog() {
        return new f.a_2(context)
                .a(R.string.dialog_activation_progress_title)
                .b(R.string.dialog_activation_progress_description)
                .a(true, 0)
                .a(true)
                .b(false)
                .b();
    }

    /**
     * Callers receive the entered input only through the listener passed here.
     */
    f createActivationDialog(f.d listener) {
        return new f.a_2(context)
                .a(R.string.dialog_activation_title)
                .b(R.string.dialog_activation_description)
                .e(2)
                .a(14, 14)
                .a(R.string.dialog_activation_input_hint,
                        R.string.dialog_activation_input_fill, false, listener)
                .b();
    }

    /**
     * The listener is the only way the caller learns which button was chosen.
     */
    f createTestExitDialog(f.j listener) {
        return new f.a_2(context)
                .a(R.string.dialog_test_exit_title)
                .b(R.string.dialog_test_exit_description)
                .c(R.string.dialog_general_positive_text_yes)
                .d(R.string.dialog_general_negative_text_no)
                .a(listener)
                .b();
    }

    f createMessageDialog(String message) {
        return new f.a_2(context)
                .a(R.string.dialog_general_title)
                .b(message)
                .c(R.string.dialog_general_positive_text)
                .b();
    }

    f createDownloadProgressDialog() {
        return new f.a_2(context)
                .a(R.string.dialog_downloading_progress_title)
                .b(R.string.dialog_downloading_progress_description)
                .a(true, 0)
                .a(true)
                .b(false)
                .b();
    }

    /**
     * Reuses the activation fill string resource instead of a feedback-specific one.
     */
    f createFeedbackDialog(f.d listener) {
        return new f.a_2(context)
                .a(R.string.drawer_item_send_feedback)
                .a(R.string.dialog_feedback_input_hint,
                        R.string.dialog_activation_input_fill, false, listener)
                .b(R.string.dialog_feedback_description)
                .a(16, 4000)
                .e(409600)
                .b();
    }

    f createActivationCompleteDialog(f.j listener) {
        return new f.a_2(context)
                .a(R.string.dialog_activation_complete_title)
                .b(R.string.dialog_activation_complete_description)
                .c(R.string.dialog_activation_complete_input_positive)
                .a(listener)
                .b();
    }

    /**
     * The resource names equt and equ are used as they stand.
     */
    f createWaitDialog() {
        return new f.a_2(context)
                .a(R.string.equt)
                .b(R.string.equ)
                .a(true, 0)
                .a(true)
                .b(false)
                .b();
    }

    /**
     * Uses the same title and body as createNetworkErrorDialog, but also takes a listener and adds
     * the .b(false) call.
     */
    f createRetryNetworkErrorDialog(f.j listener) {
        return new f.a_2(context)
                .a(R.string.dialog_network_error_title)
                .b(R.string.dialog_network_error_description)
                .c(R.string.dialog_general_positive_text)
                .b(false)
                .a(listener)
                .b();
    }

    f createUpdateProgressDialog() {
        return new f.a_2(context)
                .a(R.string.updatedata)
                .b(R.string.dialog_downloading_progress_description)
                .a(true, 0)
                .a(true)
                .b(false)
                .b();
    }

    f createActivationErrorDialog() {
        return new f.a_2(context)
                .a(R.string.dialog_activation_error_title)
                .b(R.string.dialog_activation_error_description)
                .c(R.string.dialog_general_positive_text)
                .b(false)
                .b();
    }

    f createPackageErrorDialog() {
        return new f.a_2(context)
                .a(R.string.dialog_activation_package_error_title)
                .b(R.string.dialog_activation_package_error_description)
                .c(R.string.dialog_general_positive_text)
                .b();
    }

    f createFileErrorDialog() {
        return new f.a_2(context)
                .a(R.string.dialog_file_error_title)
                .b(R.string.dialog_file_error_description)
                .c(R.string.dialog_general_positive_text)
                .d(R.string.dialog_file_error_input_negative)
                .b();
    }

    /**
     * Takes no listener, so the caller gets no callback from the button.
     */
    f createNetworkErrorDialog() {
        return new f.a_2(context)
                .a(R.string.dialog_network_error_title)
                .b(R.string.dialog_network_error_description)
                .c(R.string.dialog_general_positive_text)
                .b();
    }

    f createCommentErrorDialog() {
        return new f.a_2(context)
                .a(R.string.dialog_comment_error_title)
                .b(R.string.dialog_comment_error_description)
                .c(R.string.dialog_general_positive_text)
                .b(false)
                .b();
    }

    f createGeneralProgressDialog() {
        return new f.a_2(context)
                .a(R.string.dialog_general_progress_title)
                .a(true, 0)
                .a(true)
                .b(false)
                .b();
    }
}

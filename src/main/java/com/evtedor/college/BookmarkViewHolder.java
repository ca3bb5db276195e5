/*
 * Shows one bookmark: the college title, the subject, and the main question, sub-question and
 * answer in three MathViews. Each MathView gets its content from its own loading listener once it
 * reports ready, and a progress dialog opened by bind stays up until the sub-question has
 * rendered.
 */
package com.evtedor.college;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evtedor.college.database.BookmarkHolder;

import ryuk.math.arabicmathview.MathView;

class BookmarkViewHolder extends RecyclerView.ViewHolder {

    private TextView collegeTitle;
    private TextView subjectTitle;
    private MathView mainQuestion;
    private MathView subQuestion;
    private MathView answer;

    /**
     * Each flag is set by onRendered of its view's listener. bind does not reset them.
     */
    private boolean mainLoaded = false;
    private boolean subLoaded = false;
    private boolean answerLoaded = false;
    private MaterialDialog dialog;

    BookmarkViewHolder(View view) {
        super(view);
        collegeTitle = (TextView) view.findViewById(R.id.bookmark_title_college);
        subjectTitle = (TextView) view.findViewById(R.id.bookmark_title_subject);
        mainQuestion = (MathView) view.findViewById(R.id.bookmark_question_main);
        subQuestion = (MathView) view.findViewById(R.id.bookmark_question_sub);
        answer = (MathView) view.findViewById(R.id.bookmark_answer_content);
    }

    /**
     * The holder has no context of its own, so it borrows the one from a view it holds.
     */
    private Context getContext() {
        return collegeTitle.getContext();
    }

    /**
     * Colleges 1, 2 and 3 map to their title strings; any other value returns -1.
     */
    private int getCollegeTitleRes(BookmarkHolder bookmark) {
        if (bookmark.getCollege() == 1) {
            return R.string.ninth_description;
        } else if (bookmark.getCollege() == 2) {
            return R.string.ibb_description;
        } else if (bookmark.getCollege() == 3) {
            return R.string.dhamar_description;
        }
        return -1;
    }

    /**
     * The holder argument is the bookmark, not this view holder; the listeners below capture it as
     * final so they can read it later, when their views are ready.
     */
    void bind(final BookmarkHolder holder) {
        // A progress dialog opens on every bind and is dismissed only from the sub-question
        // listener below. A rebind replaces that listener, so it closes the earlier dialog first.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new DialogFactory(getContext()).createGeneralProgressDialog();
        dialog.show();
        // Expects college 1, 2 or 3, the only values getCollegeTitleRes maps to a string resource.
        collegeTitle.setText(collegeTitle.getContext().getString(getCollegeTitleRes(holder)));
        // String.valueOf turns whatever getSubject returns into text for the TextView.
        subjectTitle.setText(String.valueOf(holder.getSubject()));
        // Each MathView gets its text and color inside onReady of its listener, not directly at
        // bind time.
        mainQuestion.setMathLoadingListener(new MathView.MathLoadingListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onReady() {
                // The text comes from the bookmark captured when bind ran.
                mainQuestion.setText(String.valueOf(holder.getMainQuestion()));
                mainQuestion.setColor("#119fa0");
            }

            @Override
            public void onRendered() {
                mainLoaded = true;
            }

            @Override
            public void onError() {

            }
        });
        subQuestion.setMathLoadingListener(new MathView.MathLoadingListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onReady() {
                subQuestion.setText(String.valueOf(holder.getSubQuestion()));
                subQuestion.setColor("#fff");
            }

            @Override
            public void onRendered() {
                subLoaded = true;
                // The field is read when the callback runs, so it closes the dialog opened by the
                // latest bind. Only the sub-question's render closes it; the main question and
                // answer may still be rendering.
                dialog.dismiss();
            }

            @Override
            public void onError() {

            }
        });
        answer.setMathLoadingListener(new MathView.MathLoadingListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onReady() {
                // Same pattern for the answer: content and color arrive only after the view
                // reports ready.
                answer.setText(String.valueOf(holder.getAnswer()));
                answer.setColor("#fff");
            }

            @Override
            public void onRendered() {
                answerLoaded = true;
            }

            @Override
            public void onError() {

            }
        });
    }
}

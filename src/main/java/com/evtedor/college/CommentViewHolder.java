/*
 * Fills a comment row's name, text and date views from a Comment.
 */
package com.evtedor.college;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class CommentViewHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private TextView contentView;
    private TextView dateView;

    CommentViewHolder(View view) {
        super(view);
        nameView = (TextView) view.findViewById(R.id.comment_name);
        contentView = (TextView) view.findViewById(R.id.comment_content);
        dateView = (TextView) view.findViewById(R.id.comment_date);
    }

    /**
     * String.valueOf gives the text "null" for a null field instead of throwing, so a comment
     * missing any value still binds.
     */
    void bind(final Comment comment) {
        nameView.setText(String.valueOf(comment.getUsername()));
        contentView.setText(String.valueOf(comment.getCommentText()));
        dateView.setText(String.valueOf(comment.getDate()));
    }
}

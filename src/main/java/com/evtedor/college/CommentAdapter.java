/*
 * Feeds a RecyclerView one row per comment, in list order, binding each with CommentViewHolder;
 * the list is read by reference at bind time.
 */
package com.evtedor.college;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class CommentAdapter extends RecyclerView.Adapter {

    private List<Comment> comments;

    CommentAdapter(List<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id as view type lets onCreateViewHolder inflate viewType directly,
        // with one layout for every row.
        return R.layout.comment_layout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Comment comment = comments.get(position);
        ((CommentViewHolder) holder).bind(comment);
    }
}

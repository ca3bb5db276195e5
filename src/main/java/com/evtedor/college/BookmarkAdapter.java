/*
 * Supplies a RecyclerView with one row per bookmark in the given list, binding each through
 * BookmarkViewHolder. The list is held by reference and read at bind time.
 */
package com.evtedor.college;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtedor.college.database.BookmarkHolder;

import java.util.List;

class BookmarkAdapter extends RecyclerView.Adapter {

    private List<BookmarkHolder> bookmarks;

    BookmarkAdapter(List<BookmarkHolder> bookmarks) {
        this.bookmarks = bookmarks;
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so onCreateViewHolder inflates viewType
        // directly; every row uses the same layout.
        return R.layout.bookmark_layout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType, parent, false);
        return new BookmarkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkHolder bookmark = bookmarks.get(position);
        ((BookmarkViewHolder) holder).bind(bookmark);
    }
}

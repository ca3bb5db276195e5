/*
 * Lists every bookmark from the app database's bookmark DAO in a vertical list. When there are
 * none, it hides the list and shows a placeholder text instead.
 */
package com.evtedor.college;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtedor.college.database.BookmarkHolder;

import java.util.List;

public class BookmarkActivity extends AppCompatActivity {

  /**
   * Queries the DAO on every call. When bookmarks exist, onCreate calls it twice: once for the
   * size check and once for the adapter's data.
   */
  private List<BookmarkHolder> getBookmarks() {
    return MainApplication.appDatabase.bookmarkDao().getAll();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bookmark);
    final TextView noBookmarksView = (TextView) findViewById(R.id.no_bookmarks);
    RecyclerView listBookmarks = (RecyclerView) findViewById(R.id.list_bookmarks);
    listBookmarks.setLayoutManager(
            new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    if (getBookmarks().size() > 0) listBookmarks.setAdapter(new BookmarkAdapter(getBookmarks()));
    else {
      listBookmarks.setVisibility(View.GONE);
      noBookmarksView.setVisibility(View.VISIBLE);
    }
  }
}

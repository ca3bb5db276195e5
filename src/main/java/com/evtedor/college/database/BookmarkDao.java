/*
 * Declares bookmark operations: bulk insert, delete, and listing all bookmarks or those filtered
 * by subject, college, id or date.
 */
package com.evtedor.college.database;

import java.util.List;

public interface BookmarkDao {
    void insertAll(BookmarkHolder... bookmarks);

    List<BookmarkHolder> getAll();

    List<BookmarkHolder> getAllBySubject(int subject);

    List<BookmarkHolder> getAllByCollege(int college);

    List<BookmarkHolder> getAllById(int id);

    List<BookmarkHolder> getAllByDate(String date);

    void delete(BookmarkHolder bookmark);
}

package com.evtedor.college.database;

import java.util.List;

public interface BookmarkDao {
    void insertAll(BookmarkHolder... users);

    List<BookmarkHolder> getAll();

    List<BookmarkHolder> getAllBySubject(int id);

    List<BookmarkHolder> getAllByCollege(int id);

    /**
     * Takes a single id despite the plural name, and still returns a list.
     */
    List<BookmarkHolder> getAllById(int id);

    List<BookmarkHolder> getAllByDate(String key);

    void delete(BookmarkHolder user);
}

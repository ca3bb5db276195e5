/*
 * Maps BookmarkHolder objects to and from rows of the bookmarks table through one RoomDatabase
 * handle. The constructor builds two reusable statement adapters: one writes all eight columns,
 * and the other deletes by id. insertAll and delete run those adapters inside a transaction.
 * getAll and the four filtered lookups each acquire a pooled query, bind at most one argument,
 * walk the cursor and rebuild each row into a BookmarkHolder, then close the cursor and release
 * the query in a finally block. Every method runs on the caller's thread.
 */
package com.evtedor.college.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDao_Impl implements BookmarkDao {
  /**
   * Shared by every method: it opens the transactions for the writes and runs the cursor queries
   * for the reads.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertAll call.
   */
  private final EntityInsertionAdapter<BookmarkHolder> __insertionAdapterOfBookmarkHolder;

  /**
   * Built once in the constructor and reused by every delete call.
   */
  private final EntityDeletionOrUpdateAdapter<BookmarkHolder> __deletionAdapterOfBookmarkHolder;

  public BookmarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders are numbered from 1 in the column order of the INSERT text, and bind must
    // follow that same order, so adding or reordering a column means changing both together.
    this.__insertionAdapterOfBookmarkHolder = new EntityInsertionAdapter<BookmarkHolder>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation makes this statement fail with an exception
        // instead of being skipped or replacing the existing row.
        return "INSERT OR ABORT INTO `bookmarks`(`id`,`date`,`college`,`pic_flag`,`subject`,`main_question`,`sub_question`,`answer`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkHolder value) {
        // The id comes straight from the public field, which the holder's constructor fills with a
        // random value, so the stored key is whatever that field held at insert time.
        stmt.bindLong(1, value.id);
        // Each nullable string goes through bindNull when it is null, because bindString does not
        // accept null; a null date is stored as SQL NULL.
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        // The three int fields are widened to long, and Java ints can't be null, so they need no
        // null check.
        stmt.bindLong(3, value.getCollege());
        stmt.bindLong(4, value.getPicFlag());
        stmt.bindLong(5, value.getSubject());
        if (value.getMainQuestion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMainQuestion());
        }
        if (value.getSubQuestion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubQuestion());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAnswer());
        }
      }
    };
    // Only the id is bound, so a holder whose other fields differ from the stored row still
    // deletes that row, and one whose id matches no row deletes nothing.
    this.__deletionAdapterOfBookmarkHolder = new EntityDeletionOrUpdateAdapter<BookmarkHolder>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `bookmarks` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkHolder value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insertAll(BookmarkHolder... bookMarks) {
    // The steps run in order: begin, mark successful, end. If insert throws partway,
    // setTransactionSuccessful is skipped and endTransaction rolls back, so either every given
    // bookmark is stored or none is. With no arguments the transaction opens and commits without
    // writing any rows.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmarkHolder.insert(bookMarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(BookmarkHolder bookMark) {
    __db.beginTransaction();
    try {
      // handle binds the holder's id and runs the DELETE. Because it sits inside the transaction,
      // a failure leaves the table unchanged.
      __deletionAdapterOfBookmarkHolder.handle(bookMark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BookmarkHolder> getAllByDate(String date) {
    // IN with a single placeholder matches exactly like an equals test on date. Dates are stored
    // as text in the yyyy/MM/dd form that BookmarkHolder writes, so the argument must use that
    // same form to match.
    final String _sql = "SELECT * FROM bookmarks WHERE date IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument binds SQL NULL, and date IN (NULL) is never true. A null date therefore
    // returns an empty list, not the rows whose date is null.
    if (date == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, date);
    }
    // The cursor must be closed and the statement released afterwards; the finally block does both
    // even when mapping a row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws if a
      // name is missing from the result, so renaming a table column breaks here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfCollege = _cursor.getColumnIndexOrThrow("college");
      final int _cursorIndexOfPicFlag = _cursor.getColumnIndexOrThrow("pic_flag");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfMainQuestion = _cursor.getColumnIndexOrThrow("main_question");
      final int _cursorIndexOfSubQuestion = _cursor.getColumnIndexOrThrow("sub_question");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      // The list is sized to the row count so it doesn't grow while filling. An empty result gives
      // an empty list, never null.
      final List<BookmarkHolder> _result = new ArrayList<BookmarkHolder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookmarkHolder _item;
        final int _tmpCollege;
        _tmpCollege = _cursor.getInt(_cursorIndexOfCollege);
        final int _tmpPicFlag;
        _tmpPicFlag = _cursor.getInt(_cursorIndexOfPicFlag);
        final int _tmpSubject;
        _tmpSubject = _cursor.getInt(_cursorIndexOfSubject);
        final String _tmpMainQuestion;
        _tmpMainQuestion = _cursor.getString(_cursorIndexOfMainQuestion);
        final String _tmpSubQuestion;
        _tmpSubQuestion = _cursor.getString(_cursorIndexOfSubQuestion);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        // The constructor stamps the current day and a random id, so the next two lines overwrite
        // both with the stored values.
        _item = new BookmarkHolder(_tmpCollege,_tmpPicFlag,_tmpSubject,_tmpMainQuestion,_tmpSubQuestion,_tmpAnswer);
        // Without this and the next line, the returned holder would carry a fresh random id and
        // today's date, and passing it to delete would target the wrong id.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool through release; neither
      // may be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookmarkHolder> getAll() {
    // There is no filter and no argument, so acquire is given zero bindings and every row of the
    // table is returned, in whatever order the database yields.
    final String _sql = "SELECT * FROM bookmarks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfCollege = _cursor.getColumnIndexOrThrow("college");
      final int _cursorIndexOfPicFlag = _cursor.getColumnIndexOrThrow("pic_flag");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfMainQuestion = _cursor.getColumnIndexOrThrow("main_question");
      final int _cursorIndexOfSubQuestion = _cursor.getColumnIndexOrThrow("sub_question");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      final List<BookmarkHolder> _result = new ArrayList<BookmarkHolder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookmarkHolder _item;
        final int _tmpCollege;
        _tmpCollege = _cursor.getInt(_cursorIndexOfCollege);
        final int _tmpPicFlag;
        _tmpPicFlag = _cursor.getInt(_cursorIndexOfPicFlag);
        final int _tmpSubject;
        _tmpSubject = _cursor.getInt(_cursorIndexOfSubject);
        final String _tmpMainQuestion;
        _tmpMainQuestion = _cursor.getString(_cursorIndexOfMainQuestion);
        final String _tmpSubQuestion;
        _tmpSubQuestion = _cursor.getString(_cursorIndexOfSubQuestion);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item = new BookmarkHolder(_tmpCollege,_tmpPicFlag,_tmpSubject,_tmpMainQuestion,_tmpSubQuestion,_tmpAnswer);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookmarkHolder> getAllByCollege(int college) {
    // college is bound as a long; a value that no row holds yields an empty list.
    final String _sql = "SELECT * FROM bookmarks WHERE college IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, college);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfCollege = _cursor.getColumnIndexOrThrow("college");
      final int _cursorIndexOfPicFlag = _cursor.getColumnIndexOrThrow("pic_flag");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfMainQuestion = _cursor.getColumnIndexOrThrow("main_question");
      final int _cursorIndexOfSubQuestion = _cursor.getColumnIndexOrThrow("sub_question");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      final List<BookmarkHolder> _result = new ArrayList<BookmarkHolder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookmarkHolder _item;
        final int _tmpCollege;
        _tmpCollege = _cursor.getInt(_cursorIndexOfCollege);
        final int _tmpPicFlag;
        _tmpPicFlag = _cursor.getInt(_cursorIndexOfPicFlag);
        final int _tmpSubject;
        _tmpSubject = _cursor.getInt(_cursorIndexOfSubject);
        final String _tmpMainQuestion;
        _tmpMainQuestion = _cursor.getString(_cursorIndexOfMainQuestion);
        final String _tmpSubQuestion;
        _tmpSubQuestion = _cursor.getString(_cursorIndexOfSubQuestion);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item = new BookmarkHolder(_tmpCollege,_tmpPicFlag,_tmpSubject,_tmpMainQuestion,_tmpSubQuestion,_tmpAnswer);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookmarkHolder> getAllBySubject(int subject) {
    // Uses the same binding and row mapping as getAllByCollege, but filters on the subject column.
    final String _sql = "SELECT * FROM bookmarks WHERE subject IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subject);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfCollege = _cursor.getColumnIndexOrThrow("college");
      final int _cursorIndexOfPicFlag = _cursor.getColumnIndexOrThrow("pic_flag");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfMainQuestion = _cursor.getColumnIndexOrThrow("main_question");
      final int _cursorIndexOfSubQuestion = _cursor.getColumnIndexOrThrow("sub_question");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      final List<BookmarkHolder> _result = new ArrayList<BookmarkHolder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookmarkHolder _item;
        final int _tmpCollege;
        _tmpCollege = _cursor.getInt(_cursorIndexOfCollege);
        final int _tmpPicFlag;
        _tmpPicFlag = _cursor.getInt(_cursorIndexOfPicFlag);
        final int _tmpSubject;
        _tmpSubject = _cursor.getInt(_cursorIndexOfSubject);
        final String _tmpMainQuestion;
        _tmpMainQuestion = _cursor.getString(_cursorIndexOfMainQuestion);
        final String _tmpSubQuestion;
        _tmpSubQuestion = _cursor.getString(_cursorIndexOfSubQuestion);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item = new BookmarkHolder(_tmpCollege,_tmpPicFlag,_tmpSubject,_tmpMainQuestion,_tmpSubQuestion,_tmpAnswer);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookmarkHolder> getAllById(int id) {
    // Returns a list rather than a single holder, and the list is empty when no row has the given
    // id.
    final String _sql = "SELECT * FROM bookmarks WHERE id IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfCollege = _cursor.getColumnIndexOrThrow("college");
      final int _cursorIndexOfPicFlag = _cursor.getColumnIndexOrThrow("pic_flag");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfMainQuestion = _cursor.getColumnIndexOrThrow("main_question");
      final int _cursorIndexOfSubQuestion = _cursor.getColumnIndexOrThrow("sub_question");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      final List<BookmarkHolder> _result = new ArrayList<BookmarkHolder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookmarkHolder _item;
        final int _tmpCollege;
        _tmpCollege = _cursor.getInt(_cursorIndexOfCollege);
        final int _tmpPicFlag;
        _tmpPicFlag = _cursor.getInt(_cursorIndexOfPicFlag);
        final int _tmpSubject;
        _tmpSubject = _cursor.getInt(_cursorIndexOfSubject);
        final String _tmpMainQuestion;
        _tmpMainQuestion = _cursor.getString(_cursorIndexOfMainQuestion);
        final String _tmpSubQuestion;
        _tmpSubQuestion = _cursor.getString(_cursorIndexOfSubQuestion);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item = new BookmarkHolder(_tmpCollege,_tmpPicFlag,_tmpSubject,_tmpMainQuestion,_tmpSubQuestion,_tmpAnswer);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

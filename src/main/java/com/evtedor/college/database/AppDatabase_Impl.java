package com.evtedor.college.database;

import android.arch.b.b.d;
import android.arch.b.b.f;
import android.arch.b.b.h;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
    private volatile BookmarkDao _bookmarkDao;

    private volatile ActivationDao _activationDao;

    @Override
    protected android.arch.b.a.c_2 createOpenHelper(android.arch.b.b.a_2 configuration) {
        // 2 is the schema version. The identity hash written to room_master_table below must stay
        // equal to the one passed at the end of this call, so change both whenever the schema
        // changes.
        final h _openCallback = new h(configuration, new h.a_2(2) {
            @Override
            public void createAllTables(android.arch.b.a.b_2 _db) {
                _db.c("CREATE TABLE IF NOT EXISTS `bookmarks` (`id` INTEGER NOT NULL, `date` TEXT, `college` INTEGER NOT NULL, `pic_flag` INTEGER NOT NULL, `subject` INTEGER NOT NULL, `main_question` TEXT, `sub_question` TEXT, `answer` TEXT, PRIMARY KEY(`id`))");
                // This composite index covers every non-key column in this order.
                // validateMigration expects exactly this name and column list.
                _db.c("CREATE  INDEX `index_bookmarks_date_college_pic_flag_subject_main_question_sub_question_answer` ON `bookmarks` (`date`, `college`, `pic_flag`, `subject`, `main_question`, `sub_question`, `answer`)");
                // AUTOINCREMENT keeps ids from being reused after deletes. insert() relies on this
                // by binding id 0 as NULL.
                _db.c("CREATE TABLE IF NOT EXISTS `mint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `collegeID` INTEGER NOT NULL, `packageID` INTEGER NOT NULL, `packageStatus` INTEGER NOT NULL, `hash` TEXT)");
                _db.c("CREATE  INDEX `index_mint_id_collegeID_packageID_packageStatus` ON `mint` (`id`, `collegeID`, `packageID`, `packageStatus`)");
                _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row id 42 holds the schema identity hash. OR REPLACE keeps it a single
                // row.
                _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ef82f66be463a4542f1f5592bf6d881b\")");
            }

            @Override
            public void dropAllTables(android.arch.b.a.b_2 _db) {
                _db.c("DROP TABLE IF EXISTS `bookmarks`");
                // room_master_table is left in place; createAllTables overwrites its row when the
                // tables are recreated.
                _db.c("DROP TABLE IF EXISTS `mint`");
            }

            @Override
            protected void onCreate(android.arch.b.a.b_2 _db) {
                // mCallbacks may be null when none were registered. Otherwise each callback runs
                // in list order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((f.b_2) mCallbacks.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void onOpen(android.arch.b.a.b_2 _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((f.b_2) mCallbacks.get(_i)).b(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(android.arch.b.a.b_2 _db) {
                // Expected columns for bookmarks. The boolean marks NOT NULL and the number is the
                // primary-key position: 1 for id, 0 for everything else.
                final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsBookmarks = new HashMap<String, android.arch.b.b.b.a_2.a_3>(8);
                _columnsBookmarks.put("id", new android.arch.b.b.b.a_2.a_3("id", "INTEGER", true, 1));
                _columnsBookmarks.put("date", new android.arch.b.b.b.a_2.a_3("date", "TEXT", false, 0));
                _columnsBookmarks.put("college", new android.arch.b.b.b.a_2.a_3("college", "INTEGER", true, 0));
                _columnsBookmarks.put("pic_flag", new android.arch.b.b.b.a_2.a_3("pic_flag", "INTEGER", true, 0));
                _columnsBookmarks.put("subject", new android.arch.b.b.b.a_2.a_3("subject", "INTEGER", true, 0));
                _columnsBookmarks.put("main_question", new android.arch.b.b.b.a_2.a_3("main_question", "TEXT", false, 0));
                _columnsBookmarks.put("sub_question", new android.arch.b.b.b.a_2.a_3("sub_question", "TEXT", false, 0));
                _columnsBookmarks.put("answer", new android.arch.b.b.b.a_2.a_3("answer", "TEXT", false, 0));
                final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysBookmarks = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
                final HashSet<android.arch.b.b.b.a_2.d> _indicesBookmarks = new HashSet<android.arch.b.b.b.a_2.d>(1);
                _indicesBookmarks.add(new android.arch.b.b.b.a_2.d("index_bookmarks_date_college_pic_flag_subject_main_question_sub_question_answer", false, Arrays.asList("date", "college", "pic_flag", "subject", "main_question", "sub_question", "answer")));
                final android.arch.b.b.b.a_2 _infoBookmarks = new android.arch.b.b.b.a_2("bookmarks", _columnsBookmarks, _foreignKeysBookmarks, _indicesBookmarks);
                final android.arch.b.b.b.a_2 _existingBookmarks = android.arch.b.b.b.a_2.a(_db, "bookmarks");
                // Any difference in columns, indices or foreign keys throws and prints both
                // schemas. A schema change therefore needs a matching migration.
                if (! _infoBookmarks.equals(_existingBookmarks)) {
                    throw new IllegalStateException("Migration didn't properly handle bookmarks(com.evtedor.college.database.BookmarkHolder).\n"
                            + " Expected:\n" + _infoBookmarks + "\n"
                            + " Found:\n" + _existingBookmarks);
                }
                // This must mirror the mint CREATE TABLE above, where hash is the only nullable
                // column.
                final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsMint = new HashMap<String, android.arch.b.b.b.a_2.a_3>(5);
                _columnsMint.put("id", new android.arch.b.b.b.a_2.a_3("id", "INTEGER", true, 1));
                _columnsMint.put("collegeID", new android.arch.b.b.b.a_2.a_3("collegeID", "INTEGER", true, 0));
                _columnsMint.put("packageID", new android.arch.b.b.b.a_2.a_3("packageID", "INTEGER", true, 0));
                _columnsMint.put("packageStatus", new android.arch.b.b.b.a_2.a_3("packageStatus", "INTEGER", true, 0));
                _columnsMint.put("hash", new android.arch.b.b.b.a_2.a_3("hash", "TEXT", false, 0));
                final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysMint = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
                final HashSet<android.arch.b.b.b.a_2.d> _indicesMint = new HashSet<android.arch.b.b.b.a_2.d>(1);
                _indicesMint.add(new android.arch.b.b.b.a_2.d("index_mint_id_collegeID_packageID_packageStatus", false, Arrays.asList("id", "collegeID", "packageID", "packageStatus")));
                final android.arch.b.b.b.a_2 _infoMint = new android.arch.b.b.b.a_2("mint", _columnsMint, _foreignKeysMint, _indicesMint);
                final android.arch.b.b.b.a_2 _existingMint = android.arch.b.b.b.a_2.a(_db, "mint");
                if (! _infoMint.equals(_existingMint)) {
                    throw new IllegalStateException("Migration didn't properly handle mint(com.evtedor.college.database.ActivationHolder).\n"
                            + " Expected:\n" + _infoMint + "\n"
                            + " Found:\n" + _existingMint);
                }
            }
        }, "ef82f66be463a4542f1f5592bf6d881b");
        final android.arch.b.a.c_2.b_2 _sqliteConfig = android.arch.b.a.c_2.b_2.a(configuration.b)
                .a(configuration.c)
                .a(_openCallback)
                .a();
        final android.arch.b.a.c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected d createInvalidationTracker()  {
        // Only the tables listed here are tracked for changes, so a new table has to be added here
        // too.
        return new d(this, "bookmarks", "mint");
    }

    @Override
    public BookmarkDao bookmarkDao() {
        // Lazy creation with a double check. The volatile field is read without a lock, then
        // checked again inside synchronized so that only one DAO instance is ever built.
        if (_bookmarkDao != null) {
            return _bookmarkDao;
        } else {
            synchronized(this) {
                if(_bookmarkDao == null) {
                    _bookmarkDao = new BookmarkDao_Impl(this);
                }
                return _bookmarkDao;
            }
        }
    }

    @Override
    public ActivationDao activationDao() {
        // This follows the same double-checked pattern as bookmarkDao().
        if (_activationDao != null) {
            return _activationDao;
        } else {
            synchronized(this) {
                if(_activationDao == null) {
                    _activationDao = new ActivationDao_Impl(this);
                }
                return _activationDao;
            }
        }
    }
}

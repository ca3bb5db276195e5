/*
 * Builds the SQLite open helper for the bookmarks and mint tables and hands out one lazily created
 * instance of each DAO. A fresh database gets both tables, their indices and an identity hash
 * through createAllTables. After a migration, validateMigration checks that each table's columns
 * and indices match what the DAOs expect. The invalidation tracker watches the same two tables so
 * observers learn of changes.
 */
package com.evtedor.college.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
    private volatile BookmarkDao _bookmarkDao;

    private volatile ActivationDao _activationDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(2) sets schema version 2; the identity hash passed as the last argument must
        // match the one inserted by createAllTables, or RoomOpenHelper rejects an existing
        // database as mismatched.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`id` INTEGER NOT NULL, `date` TEXT, `college` INTEGER NOT NULL, `pic_flag` INTEGER NOT NULL, `subject` INTEGER NOT NULL, `main_question` TEXT, `sub_question` TEXT, `answer` TEXT, PRIMARY KEY(`id`))");
                // The index covers every bookmark column except id, in this exact order;
                // validateMigration expects the same name and column list.
                _db.execSQL("CREATE  INDEX `index_bookmarks_date_college_pic_flag_subject_main_question_sub_question_answer` ON `bookmarks` (`date`, `college`, `pic_flag`, `subject`, `main_question`, `sub_question`, `answer`)");
                // With INTEGER PRIMARY KEY AUTOINCREMENT, a NULL id from the insert adapter makes
                // SQLite assign a key larger than any used before.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `collegeID` INTEGER NOT NULL, `packageID` INTEGER NOT NULL, `packageStatus` INTEGER NOT NULL, `hash` TEXT)");
                _db.execSQL("CREATE  INDEX `index_mint_id_collegeID_packageID_packageStatus` ON `mint` (`id`, `collegeID`, `packageID`, `packageStatus`)");
                // The master table keeps the identity hash in a single row so later opens can
                // compare it; INSERT OR REPLACE keeps it to that one row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ef82f66be463a4542f1f5592bf6d881b\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the two entity tables are dropped; room_master_table stays.
                _db.execSQL("DROP TABLE IF EXISTS `bookmarks`");
                _db.execSQL("DROP TABLE IF EXISTS `mint`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Callbacks registered on the builder run after the tables are created; the null
                // check covers a database built without any.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker initialized before user callbacks
                // run, so those callbacks work against a database whose change tracking is already
                // in place.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Builds the expected bookmarks schema, where the boolean means NOT NULL and the
                // last number is the primary-key position (1 for id, 0 otherwise). TableInfo.read
                // loads the actual schema, and any difference in columns, types, nullability or
                // indices throws.
                final HashMap<String, TableInfo.Column> _columnsBookmarks = new HashMap<String, TableInfo.Column>(8);
                _columnsBookmarks.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsBookmarks.put("date", new TableInfo.Column("date", "TEXT", false, 0));
                _columnsBookmarks.put("college", new TableInfo.Column("college", "INTEGER", true, 0));
                _columnsBookmarks.put("pic_flag", new TableInfo.Column("pic_flag", "INTEGER", true, 0));
                _columnsBookmarks.put("subject", new TableInfo.Column("subject", "INTEGER", true, 0));
                _columnsBookmarks.put("main_question", new TableInfo.Column("main_question", "TEXT", false, 0));
                _columnsBookmarks.put("sub_question", new TableInfo.Column("sub_question", "TEXT", false, 0));
                _columnsBookmarks.put("answer", new TableInfo.Column("answer", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBookmarks = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBookmarks = new HashSet<TableInfo.Index>(1);
                _indicesBookmarks.add(new TableInfo.Index("index_bookmarks_date_college_pic_flag_subject_main_question_sub_question_answer", false, Arrays.asList("date", "college", "pic_flag", "subject", "main_question", "sub_question", "answer")));
                final TableInfo _infoBookmarks = new TableInfo("bookmarks", _columnsBookmarks, _foreignKeysBookmarks, _indicesBookmarks);
                final TableInfo _existingBookmarks = TableInfo.read(_db, "bookmarks");
                if (! _infoBookmarks.equals(_existingBookmarks)) {
                    // The message shows both the expected and the found schema so the difference
                    // can be located.
                    throw new IllegalStateException("Migration didn't properly handle bookmarks(com.evtedor.college.database.BookmarkHolder).\n"
                            + " Expected:\n" + _infoBookmarks + "\n"
                            + " Found:\n" + _existingBookmarks);
                }
                // Same check for mint; hash is its only nullable column, matching the insert
                // adapter's bindNull for a null hash.
                final HashMap<String, TableInfo.Column> _columnsMint = new HashMap<String, TableInfo.Column>(5);
                _columnsMint.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsMint.put("collegeID", new TableInfo.Column("collegeID", "INTEGER", true, 0));
                _columnsMint.put("packageID", new TableInfo.Column("packageID", "INTEGER", true, 0));
                _columnsMint.put("packageStatus", new TableInfo.Column("packageStatus", "INTEGER", true, 0));
                _columnsMint.put("hash", new TableInfo.Column("hash", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMint = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMint = new HashSet<TableInfo.Index>(1);
                _indicesMint.add(new TableInfo.Index("index_mint_id_collegeID_packageID_packageStatus", false, Arrays.asList("id", "collegeID", "packageID", "packageStatus")));
                final TableInfo _infoMint = new TableInfo("mint", _columnsMint, _foreignKeysMint, _indicesMint);
                final TableInfo _existingMint = TableInfo.read(_db, "mint");
                if (! _infoMint.equals(_existingMint)) {
                    throw new IllegalStateException("Migration didn't properly handle mint(com.evtedor.college.database.ActivationHolder).\n"
                            + " Expected:\n" + _infoMint + "\n"
                            + " Found:\n" + _existingMint);
                }
            }
        }, "ef82f66be463a4542f1f5592bf6d881b");
        // The helper takes the name and context from the configuration and uses the callback
        // above, so schema setup and validation run when the file is opened.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker()  {
        // The table names here must match the entity tables; a table left out would not notify
        // observers of its changes.
        return new InvalidationTracker(this, "bookmarks", "mint");
    }

    @Override
    public BookmarkDao bookmarkDao() {
        // Double-checked locking: the volatile field lets the common path skip synchronization,
        // and the second null test inside the lock stops two threads from each creating an
        // instance.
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
        // Uses the same pattern as bookmarkDao on the same monitor, so both lazy initializations
        // serialize on one lock.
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

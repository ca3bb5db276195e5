// Stand-in for Room's RoomOpenHelper with its Delegate: creates, recreates and checks
// the schema the generated database describes.
package android.arch.persistence.room;

public class RoomOpenHelper extends android.arch.persistence.db.SupportSQLiteOpenHelper.Callback {
    private android.arch.persistence.room.DatabaseConfiguration mConfiguration;
    private final Delegate mDelegate;
    private final String mIdentityHash;

    public RoomOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration, Delegate delegate, String identityHash) {
        super(delegate.version);
        mConfiguration = configuration;
        mDelegate = delegate;
        mIdentityHash = identityHash;
    }

    @Override
    public void onCreate(android.arch.persistence.db.SupportSQLiteDatabase db) {
        mDelegate.createAllTables(db);
        updateIdentity(db);
        mDelegate.onCreate(db);
    }

    @Override
    public void onUpgrade(android.arch.persistence.db.SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        // The builder takes no migrations, so only the destructive fallback can move between versions.
        if (mConfiguration.requireMigration) {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
                    + " is necessary. Please provide a Migration in the builder or call"
                    + " fallbackToDestructiveMigration in the builder in which case Room will re-create"
                    + " all of the tables.");
        }
        mDelegate.dropAllTables(db);
        mDelegate.createAllTables(db);
    }

    @Override
    public void onDowngrade(android.arch.persistence.db.SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase db) {
        checkIdentity(db);
        mDelegate.onOpen(db);
        mConfiguration = null;
    }

    private void checkIdentity(android.arch.persistence.db.SupportSQLiteDatabase db) {
        if (!hasRoomMasterTable(db)) {
            // Tables made without Room: accept them only when they match the expected schema.
            mDelegate.validateMigration(db);
            updateIdentity(db);
            return;
        }
        String identityHash = "";
        android.database.Cursor cursor = db.query("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1");
        try {
            if (cursor.moveToFirst()) {
                identityHash = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        if (!mIdentityHash.equals(identityHash)) {
            throw new IllegalStateException("Room cannot verify the data integrity. Looks like"
                    + " you've changed schema but forgot to update the version number. You can"
                    + " simply fix this by increasing the version number.");
        }
    }

    private static boolean hasRoomMasterTable(android.arch.persistence.db.SupportSQLiteDatabase db) {
        android.database.Cursor cursor = db.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'");
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private void updateIdentity(android.arch.persistence.db.SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + mIdentityHash + "')");
    }

    /** Delegate: the generated code's schema operations for one schema version. */
    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        protected abstract void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase db);

        protected abstract void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase db);

        protected abstract void onCreate(android.arch.persistence.db.SupportSQLiteDatabase db);

        protected abstract void onOpen(android.arch.persistence.db.SupportSQLiteDatabase db);

        protected abstract void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase db);
    }
}

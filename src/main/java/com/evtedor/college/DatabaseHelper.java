/*
 * Installs a prebuilt SQLite database, exams.db, from the app's assets into the app's databases
 * folder and edits its subjects and tests_eds tables. createDatabase must run first. If the file
 * is missing, it opens a readable database to create the folder, closes it, and overwrites the
 * file with the asset. onCreate and onUpgrade are empty, so the helper creates no tables itself.
 * The update and insert methods all work through getWritableDatabase on that same file.
 */
package com.evtedor.college;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static   String DB_NAME = "exams.db";
    private static   String TAG = "DataBaseHelper";
    /**
     * Static, so every instance shares the value set by the most recent constructor call.
     */
    private  static String DB_PATH = "";
    private final Context context ;
    private SQLiteDatabase database;




    public DatabaseHelper(Context context) {
        super(context, DB_NAME , null, 1 );
        // API 17 and later read the data folder from ApplicationInfo; older versions build the
        // /data/data path from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else
        {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        this.context = context ;
    }

    public void createDatabase() throws IOException  {
        if(!databaseExists())
        {
            // Opening once creates the databases folder, so the FileOutputStream below can write
            // there. close must come before the copy so no open handle remains on the file.
            this.getReadableDatabase();
            close();
            try {
                copyDatabase() ;
            }
            catch (IOException e) {
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    private boolean databaseExists() {
        File dbFile = new File(DB_PATH + DB_NAME );
        return dbFile.exists();
    }

    private void copyDatabase() throws IOException {

        InputStream inputStream = context.getAssets().open(DB_NAME) ;
        String path = DB_PATH  + DB_NAME  ;
        OutputStream outputStream = new FileOutputStream(path);
        byte[] buffer = new byte[1024];
        int length ;
        // Copies in 1 KB chunks until read returns -1. A 2500-byte asset takes reads of 1024, 1024
        // and 452 bytes.
        while ((length = inputStream.read(buffer)) > 0){
            outputStream.write(buffer , 0 , length);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    /**
     * Opens the copied file into the database field, creating the file if it is absent. close
     * shuts this handle as well as the helper's own.
     */
    public boolean openDatabase() throws SQLException {
        String mPath = DB_PATH + DB_NAME  ;

        database = SQLiteDatabase.openDatabase(mPath, null,
                SQLiteDatabase.CREATE_IF_NECESSARY);

        return database != null ;
    }

    @Override
    public synchronized void close() {
        if (database != null )
        { database.close();}
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns how many subject rows changed, which is 0 when no row has that s_id. The id is
     * written into the where text, so the argument array is empty.
     */
    public long updateSubjectScore(int s_id, int totals, int correct) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("totals" , totals);
        values.put("correct", correct);
        String where = " s_id = " + s_id ;
        return db.update("subjects", values, where, new String[]{});
    }

    /**
     * A row is matched only when s_id, years and ednum all agree; if none matches, nothing
     * changes.
     */
    public void updateEdStatus(int s_id, int year, int ed_num, int status) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("status" , status);
        String where = " s_id = "+s_id+
                                    " AND years= "+year+
                                    " AND ednum= "+ed_num;
        db.update("tests_eds", values, where   , new String  [] {});
    }

    public void updateEdResult(int s_id, int year, int ed_num, int result) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ed_result" , result);
        String where = " s_id = "+s_id+
                " AND years= "+year+
                " AND ednum= "+ed_num;
        db.update("tests_eds", values, where   , new String  [] {});
    }

    /**
     * The result value is written to both status and ed_result, along with the version.
     */
    public void updateEdResultAndVersion(int s_id, int year, int ed_num, int result ,int version) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("status" , result);
        values.put("ed_result" , result);
        values.put("version" , version);
        String where = " s_id = "+s_id+
                " AND years= "+year+
                " AND ednum= "+ed_num;
        db.update("tests_eds", values, where   , new String  [] {});
    }

    public void insertSubject(int s_id, int c_id, String s_name, int package_s, int uni_id, int totals, int correct) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("s_id" , s_id);
        values.put("c_id" , c_id);
        values.put("s_name" , s_name);
        values.put("package" , package_s);
        values.put("uni_id" , uni_id);
        values.put("totals" , totals);
        values.put("correct" , correct);
        db.insert("subjects" ,null, values);
    }

    public void insertTestEd(int s_id, int year, int ed_num, int status, int result, int version) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("s_id" , s_id);
        values.put("years" , year);
        values.put("ednum" , ed_num);
        values.put("status" , status);
        values.put("ed_result" , result);
        values.put("version" , version);
        db.insert("tests_eds" ,null, values);
    }
}

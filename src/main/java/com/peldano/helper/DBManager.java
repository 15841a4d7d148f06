/*
 * Keeps note records, each with an optional audio file path, in one SQLite table and answers
 * queries on it. getInstance creates the only instance and opens a writable connection through the
 * nested SQLiteOpenHelper, which builds the table when the database file is first created. Every
 * later call returns that same instance and connection. Rows with an audio_file path are treated
 * as recordings and rows without one as text notes; getAllRecords splits them that way and reads
 * each recording's duration from its file.
 */
package com.peldano.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.peldano.model.RecordModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DBManager {

    /***static database info*/
    private static final String DATABASE_NAME = "files_db";
    private static final int DATABASE_VERSION = 1;

    /***Table files*/
    public static final String FLD_ID = "_id";
    public static final String FLD_TITLE = "title";
    public static final String FLD_DATE_TIME = "date_time";
    public static final String FLD_NOTE = "note";
    public static final String FLD_LANGUAGE_CODE = "lang_code";
    public static final String FLD_COUNTRY_CODE = "country_code";
    public static final String FLD_AUDIO_FILE = "audio_file";
    public static final String TBL_RECORDS = "tbl_files";
    /**
     * Titles compare case-insensitively because of collate nocase, and audio_file is the only
     * nullable column. Autoincrement keeps ids rising, so sorting by id descending lists the
     * newest inserts first.
     */
    private static final String CREATE_TABLE_RECORDS =
            "create table tbl_files(_id integer primary key autoincrement, title text not null collate nocase, note text not null, lang_code text not null, country_code text not null, audio_file TEXT, date_time text not null);";

    private final Context context;
    /**
     * Static because getInstance reads it after the constructor sets it. The helper keeps the
     * context of the first getInstance call for the life of the process.
     */
    private static DatabaseHelper DBHelper;
    private SQLiteDatabase db;


    /***singleton*/
    private static DBManager manager = null;

    private DBManager(Context context) {
        this.context = context;
        DBHelper = new DatabaseHelper(context);
    }

    /*** Singleton method for DBManager instance*/
    public static DBManager getInstance(Context context) {
        // Only the first call builds the helper and opens the database; contexts passed in later
        // calls are ignored.
        if (manager == null) {
            manager = new DBManager(context);
            manager.db = DBHelper.getWritableDatabase();
        }
        return manager;
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int deleteRecordByPrimaryKey(String pId) {
        return db.delete(TBL_RECORDS, FLD_ID + "=?", new String[]{pId});
    }

    /**
     * Deletes the audio file before the row, and the row is removed even when the file is missing
     * or cannot be deleted; the log shows both results, e.g. 1-false. path must be non-null, or
     * new File throws.
     */
    public int deleteRecordByPrimaryKey(String pId, String path) {
        boolean deleted = new File(path).delete();
        int rows = db.delete(TBL_RECORDS, FLD_ID + "=?", new String[]{pId});
        Log.e("Deleted Record is ", String.valueOf(rows) + "-" + deleted);
        return rows;
    }

    public boolean isAlreadyExist(String title) {
        boolean exists = false;
        // Because the column uses nocase, a stored title Meeting makes isAlreadyExist("meeting")
        // return true.
        Cursor cursor = db.query(TBL_RECORDS, new String[]{FLD_TITLE}, FLD_TITLE + "=?", new String[]{title}, null, null, null);
        if (cursor != null) {
            exists = cursor.moveToFirst();
            cursor.close();
        }
        return exists;
    }

    
    /**
     * Returns the number of updated rows when the where clause matched, and otherwise the new row
     * id from insert cast to int, or -1 if the insert failed. For example, no match followed by a
     * new row id of 7 returns 7, so the value alone does not show whether an update or an insert
     * happened.
     */
    public int updateOrInsert(String table, String nullColumnHack, ContentValues contentValues, String whereClause, String[] whereArgs) {
        int affectedRows = db.update(table, contentValues, whereClause, whereArgs);
        if (affectedRows == 0) {
            affectedRows = (int) db.insert(table, nullColumnHack, contentValues);
        }
        return affectedRows;
    }

    public ArrayList<RecordModel> getAllRecords(boolean isAudioFile) throws SQLException {
        ArrayList<RecordModel> files = new ArrayList<>();
        Cursor c = db.query(TBL_RECORDS, new String[]{DBManager.FLD_ID, DBManager.FLD_TITLE, DBManager.FLD_DATE_TIME, DBManager.FLD_NOTE, DBManager.FLD_LANGUAGE_CODE, DBManager.FLD_AUDIO_FILE, DBManager.FLD_COUNTRY_CODE}, null, null, null, null, DBManager.FLD_ID + " DESC");

        if (c.moveToFirst()) {
            do {

                String filePath = c.getString(c.getColumnIndex(DBManager.FLD_AUDIO_FILE));
              
                int id = c.getInt(c.getColumnIndex(DBManager.FLD_ID));
                String title = c.getString(c.getColumnIndex(DBManager.FLD_TITLE));
                String desc = c.getString(c.getColumnIndex(DBManager.FLD_NOTE));
                String datetime = c.getString(c.getColumnIndex(DBManager.FLD_DATE_TIME));
                String languageCode = c.getString(c.getColumnIndex(DBManager.FLD_LANGUAGE_CODE));
                String countryCode = c.getString(c.getColumnIndex(DBManager.FLD_COUNTRY_CODE));
                // An audio listing keeps only rows that have a path and opens each file to read
                // its duration. A note listing keeps only rows without a path and uses an empty
                // duration.
                if (isAudioFile && filePath != null) {
                    String duration = getDuration(filePath);
                    RecordModel model = new RecordModel(id, desc, title, datetime, languageCode, countryCode, filePath, duration);
                    files.add(model);
                } else if (!isAudioFile && filePath == null) {
                    RecordModel model = new RecordModel(id, desc, title, datetime, languageCode, countryCode, filePath, "");
                    files.add(model);
                }
            } while (c.moveToNext());
        }
        c.close();
        return files;
    }

    /**
     * Returns the duration in milliseconds as text, null if the file has no duration metadata, or
     * "0" if the file is missing or cannot be read.
     */
    private String getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String duration = "0";
        try {
            retriever.setDataSource(path);
            duration =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Release runs whether or not reading succeeded. A failure there is rethrown unchecked and
        // reaches the caller of getAllRecords.
        try {
            retriever.release();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return duration;
    }


    public RecordModel getRecordById(String id) throws SQLException {

        RecordModel data = null;
        // Matching on the primary key yields at most one row, so the loop runs once or not at all.
        // When no row matches the result is null, and the returned model never carries the audio
        // path or a duration.
        Cursor c = db.query(TBL_RECORDS, new String[]{FLD_ID, FLD_TITLE, FLD_DATE_TIME,
                        FLD_NOTE, FLD_LANGUAGE_CODE, FLD_COUNTRY_CODE, FLD_AUDIO_FILE}, FLD_ID + "=?",
                new String[]{id}, null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    int dbId = c.getInt(c.getColumnIndex(DBManager.FLD_ID));
                    String title = c.getString(c.getColumnIndex(DBManager.FLD_TITLE));
                    String desc = c.getString(c.getColumnIndex(DBManager.FLD_NOTE));
                    String datetime = c.getString(c.getColumnIndex(DBManager.FLD_DATE_TIME));
                    String lanCode = c.getString(c.getColumnIndex(DBManager.FLD_LANGUAGE_CODE));
                    String ctryCode = c.getString(c.getColumnIndex(DBManager.FLD_COUNTRY_CODE));
                    data = new RecordModel(dbId, desc, title, datetime, lanCode, ctryCode, null, "");
                } while (c.moveToNext());
            }
            c.close();
        }
        return data;
    }


    /**
     * The connection is already open from getInstance, so this only returns the instance for
     * chaining.
     */
    public DBManager open() throws SQLException {
        return this;
    }

    public void close() {
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the database file does not yet exist, and creates the single table.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_RECORDS);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

/*
 * Keeps the apps chosen for locking in one SQLite table. Each row holds an app name, a package
 * name, a last-update timestamp and a lock state. Every update, lookup and delete finds its rows
 * by package name. Timestamps are stored as "yyyy-MM-dd HH:mm:ss" text, so the string comparison
 * in unlockExpired orders them by time. insertApp does not check for an existing row, so adding a
 * package twice gives it two rows.
 */
package com.SelviTec.Security_Lock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AppLockDatabase extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME   = "AppLock.db";
    private static final String APP_TABLE_NAME    = "LockAppList";

    private static final String APP_COLUMN_ID           = "id";
    private static final String APP_COLUMN_NAME         = "AppName";
    private static final String APP_COLUMN_PACKAGE_NAME = "PackageName";
    private static final String APP_COLUMN_LAST_DATE_UPDATE = "LastDateUpdate";
    private static final String APP_COLUMN_LOCK_STATE = "LockState";
    private SimpleDateFormat dateFormat;
    private Date currentDate;

    public AppLockDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // This fixed-width format, with the largest unit first, is what makes text comparison of
        // stored dates follow time order.
        dateFormat      = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        currentDate     = new Date();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor indexes used below: 0 id, 1 AppName, 2
        // PackageName, 3 LastDateUpdate, 4 LockState.
        String CREATE_APP_TABLE = "CREATE TABLE " + APP_TABLE_NAME + "("
                + APP_COLUMN_ID + " INTEGER PRIMARY KEY,"
                + APP_COLUMN_NAME + " TEXT,"
                + APP_COLUMN_PACKAGE_NAME + " TEXT,"
                + APP_COLUMN_LAST_DATE_UPDATE + " DATETIME,"
                + APP_COLUMN_LOCK_STATE + " INTEGER" + ")";
        db.execSQL(CREATE_APP_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating the table on a version change discards every saved lock.
        db.execSQL("DROP TABLE IF EXISTS " + APP_TABLE_NAME);
        onCreate(db);
    }

    /**
     * Stamps every row of packageName with the current time. Returns the number of rows changed,
     * which is 0 when the package has no row.
     */
    public int updateLastDate(String packageName ) {
        int count;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Date currentDate = new Date();
        values.put(APP_COLUMN_LAST_DATE_UPDATE, dateFormat.format(currentDate));

        count = db.update( APP_TABLE_NAME, values, APP_COLUMN_PACKAGE_NAME + " = ?",
                new String[] { String.valueOf(packageName) });
        return count;
    }

    /**
     * Writes 1 for true and 0 for false on every row of the package inside one transaction, then
     * closes the database. The return value is 0 whether or not any row changed.
     */
    public int setLockState(String packageName, Boolean state) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(APP_COLUMN_LOCK_STATE, state ? 1 : 0 );
        db.update( APP_TABLE_NAME, values, APP_COLUMN_PACKAGE_NAME + " = ?",
                new String[] { String.valueOf(packageName) });
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return 0;
    }

    public long insertApp(String appName, String packageName) {
        Calendar cal = Calendar.getInstance();
        // The new row is dated seven days back, so once its LockState becomes 1, any unlockExpired
        // age under a week already finds it older than the cutoff.
        cal.add(Calendar.DATE, -7);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(APP_COLUMN_NAME, appName);
        values.put(APP_COLUMN_PACKAGE_NAME, packageName);
        values.put(APP_COLUMN_LAST_DATE_UPDATE,  dateFormat.format(cal.getTime()));
        values.put(APP_COLUMN_LOCK_STATE,  0);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        long id = db.insert(APP_TABLE_NAME, null, values);
        return id;
    }


    /**
     * Returns the PackageName column (index 2) of every row, duplicates included, whatever the
     * LockState. An empty table gives an empty list.
     */
    public ArrayList getPackageNames(){
        ArrayList<String> packageNames = new ArrayList();
        final SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM "+ APP_TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {

                packageNames.add(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return packageNames;


    }
    /**
     * Example: with seconds = 60, the cutoff is the current time minus one minute, formatted as
     * text. Every row with LockState 1 and an older LastDateUpdate is set back to 0, and rows with
     * LockState 0 are left alone.
     */
    public void unlockExpired(int seconds) {
        ContentValues values = new ContentValues();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, -seconds);
        String selectQuery = "SELECT * FROM "+ APP_TABLE_NAME +
                " WHERE " + APP_COLUMN_LAST_DATE_UPDATE +
                " < '" + dateFormat.format(cal.getTime()) +
                "' AND " + APP_COLUMN_LOCK_STATE + " = 1";
        final SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                values.put(APP_COLUMN_LOCK_STATE, 0);
                // Each matching row is updated by its id (index 0), so duplicate rows for one
                // package are reset one by one.
                db.update( APP_TABLE_NAME, values, APP_COLUMN_ID + " = ?",
                        new String[] { String.valueOf(Integer.parseInt(cursor.getString(0))) });
            } while (cursor.moveToNext());
        }

        cursor.close();
    }
    /**
     * Reads LockState (index 4) of the first row for the package. Any nonzero value counts as
     * locked.
     */
    public Boolean isLocked(String packageName ){
        Boolean isLocked = false;
        String selectQuery = "SELECT * FROM "+ APP_TABLE_NAME + " WHERE " + APP_COLUMN_PACKAGE_NAME +" = ?";
        final SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(packageName) });
        cursor.moveToFirst();
        isLocked = Integer.parseInt(cursor.getString(4)) == 0 ? false : true;
        cursor.close();
        return isLocked;
    }

    /**
     * Returns the AppName (index 1) of the first row for the package, or null when the package has
     * no row.
     */
    public String getAppName(String packageName ){
        String name = null;
        String selectQuery = "SELECT * FROM "+ APP_TABLE_NAME + " WHERE " + APP_COLUMN_PACKAGE_NAME +" = ?";
        final SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(packageName) });
        if(cursor.getCount() != 0 ) {
            cursor.moveToFirst();
            name = cursor.getString(1);
        }
        cursor.close();
        return name;
    }

    /**
     * Removes every row for the package, duplicates included, then closes the database.
     */
    public void deleteApp( String  packageName ) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete( APP_TABLE_NAME, APP_COLUMN_PACKAGE_NAME + " = ?",
                new String[] { String.valueOf(packageName) });
        db.close();
    }

}

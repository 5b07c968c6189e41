/*
 * Stores string settings as rows of a SQLite table named QueryConfig, each row holding a key, a
 * value and an optional expand qualifier. Every data method follows the same steps: open() fetches
 * the shared DBOpenHelper once, DatabaseManager is initialized with it, a handle is opened into
 * mDb, then one query, insert, update or delete runs. Encrypt and Decrypt wrap keys and values on
 * the way in and out. The data methods are synchronized on the instance, except the updateOrAdd
 * methods, which combine two of them without holding one lock across both calls.
 */
package com.m997788.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.m997788.util.DataUtil;

public class DBUtil {

    /**
     * Column names of QueryConfig. QC_ROWID is the autoincrement primary key, and key has no
     * unique constraint, so one key can have several rows.
     */
    public static final String QC_KEY = "key";
    public static final String QC_VALUE = "value";
    
    public static final String QC_EXPAND = "expand";
    
    public static final String QC_ROWID = "_id";
    
    
    /** 第一次使用标记 */
    public static final String First = "first";

    private static final String TABLE_QC = "QueryConfig";
    private static final String DATABASE_NAME = "DB.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * 创建QueryConfig表
     */
    private static final String QC_CREATE =
            "create table " + TABLE_QC + " (" + QC_ROWID + " integer primary key "
                    + "autoincrement, " + QC_KEY + " text not null, " + QC_VALUE + " text , "
                    + QC_EXPAND + " text );";

    /**
     * Reassigned by every data method to the handle returned by DatabaseManager, so it holds
     * whichever database was opened last.
     */
    public SQLiteDatabase mDb;

    private final Context mCtx;

    /**
     * Set on the first open() call and reused after that.
     */
    private DBOpenHelper mDbHelper;
    
	public static CursorWindow cursorWindow = new CursorWindow(
			"cursorWindow");

    public DBUtil(Context ctx) {
        // Keeping the application context means this object never holds on to an Activity.
        this.mCtx = ctx.getApplicationContext();
        DataUtil.dex();
    }

    /**
     * Despite its name, open() only fetches the helper. The database itself is opened through
     * DatabaseManager by each caller.
     */
    private DBUtil open() throws SQLException {
        if (null == mDbHelper) {
            mDbHelper = DBOpenHelper.getInstance(mCtx);
        }
        return this;
    }

    /**
     * Has no body, so the calls to it in finally blocks release nothing and the handle stays open.
     */
    private void closeDB() {
    }

    /**
     * Deletes every row with the given key, whatever its expand value. It returns true when at
     * least one row went, and false when none matched or the delete threw.
     */
    public synchronized boolean deleteRecord(String key) {
        open();
        DatabaseManager.initializeInstance(mDbHelper);
        mDb = DatabaseManager.getInstance().openDatabase();
        key = Encrypt(key);
        boolean result = false;
        try {
            if (mDb.delete(TABLE_QC, QC_KEY + "= ?", new String[] {
                key
            }) > 0) {
                result = true;
            }
        } catch (Exception e) {

        } finally {
            closeDB();
        }
        return result;
    }

    /**
     * The id is bound as text. SQLite applies numeric affinity to it against the integer _id
     * column, so "5" deletes row 5.
     */
    public synchronized boolean deleteRecordById(String id) {
        open();
        DatabaseManager.initializeInstance(mDbHelper);
        mDb = DatabaseManager.getInstance().openDatabase();
        id = Encrypt(id);
        boolean result = false;
        try {
            if (mDb.delete(TABLE_QC, QC_ROWID + "= ?", new String[] {
                id
            }) > 0) {
                result = true;
            }
        } catch (Exception e) {

        } finally {
            closeDB();
        }
        return result;
    }

    /**
     * This query is not inside a try, so its failures propagate to the caller. When several rows
     * share the key, the value comes from whichever row the cursor returns first. With no rows,
     * the method returns "".
     */
    public synchronized String getRecord(String key) throws SQLException {
        open();
        DatabaseManager.initializeInstance(mDbHelper);
        mDb = DatabaseManager.getInstance().openDatabase();
        key = Encrypt(key);
        String result = "";
        Cursor mCursor =
                mDb.query(true, TABLE_QC, new String[] {
                        QC_ROWID, QC_KEY, QC_VALUE, QC_EXPAND
                }, QC_KEY + "= ?", new String[] {
                    key
                }, null, null, null, null);
        if (mCursor != null) {
            // On an empty cursor moveToFirst returns false, so the getCount check is what keeps
            // getString from running with no row.
            mCursor.moveToFirst();
            if (mCursor.getCount() > 0) {
                result =
                        Decrypt(mCursor.getString(mCursor
                                .getColumnIndexOrThrow(QC_VALUE)));
            }
            mCursor.close();
        }
        closeDB();
        return result;
    }

    /**
     * Compares the key with no Encrypt step. Because Encrypt returns its input, this matches the
     * same rows as the other methods. A failed query leaves the cursor null, and the method
     * returns false.
     */
    public synchronized boolean isRecordExist(String key) throws SQLException {
        open();
        DatabaseManager.initializeInstance(mDbHelper);
        mDb = DatabaseManager.getInstance().openDatabase();
        boolean result = false;
        Cursor mCursor = null;
        try {
            mCursor =
                    mDb.query(true, TABLE_QC, new String[] {
                            QC_ROWID, QC_KEY, QC_VALUE, QC_EXPAND
                    }, QC_KEY + "= ?", new String[] {
                        key
                    }, null, null, null, null);
        } catch (Exception e) {
            // 查询失败时视为不存在
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
            if (mCursor.getCount() > 0) {
                result = true;
            }
            mCursor.close();
        }
        closeDB();
        return result;
    }

    /**
     * Both columns must match. Rows added by the two-argument addRecord have a NULL expand, which
     * "= ?" never matches, so this overload cannot read them.
     */
    public synchronized String getRecord(String key, String expand) throws SQLException {
        open();
        DatabaseManager.initializeInstance(mDbHelper);
        mDb = DatabaseManager.getInstance().openDatabase();
        key = Encrypt(key);
        expand = Encrypt(expand);
        Cursor mCursor = null;
        String result = "";
        try {
            mCursor =
                    mDb.query(true, TABLE_QC, new String[] {
                            QC_ROWID, QC_KEY, QC_VALUE, QC_EXPAND
                    }, QC_KEY + "= ? and " + QC_EXPAND + "= ?", new String[] {
                            key, expand
                    }, null, null, null, null);
        } catch (Exception e) {
            // 查询失败时返回空字符串
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
            if (mCursor.getCount() > 0) {
                result =
                        Decrypt(mCursor.getString(mCursor
                                .getColumnIndexOrThrow(QC_VALUE)));
            }
            mCursor.close();
        }
        closeDB();
        return result;
    }

    /**
     * Example: the table has a row with key a and expand x. Calling with (a, v, y) passes the
     * existence check, the update matches no row and returns false, so a second row for a with
     * expand y is added.
     */
    public void updateOrAddRecord(String key, String value, String expand) {
        // Existence is checked by key only. Update is tried whenever any row has the key; if no
        // row matches both key and expand, a new row is added.
        if (!isRecordExist(key) || !updateRecord(key, value, expand)) {
            addRecord(key, value, expand);
        }
    }

    /**
     * Updates every row with this key, across all expand values.
     */
    public void updateOrAddRecord(String key, String value) {
        if (isRecordExist(key)) {
            updateRecord(key, value);
        } else {
            addRecord(key, value);
        }
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the insert, or 0 when insert throws. The
     * expand column is left NULL, and a repeated key adds another row.
     */
    public synchronized long addRecord(String key, String value) {
        open();
        DatabaseManager.initializeInstance(mDbHelper);
        mDb = DatabaseManager.getInstance().openDatabase();
        key = Encrypt(key);
        value = Encrypt(value);
        ContentValues initialValues = new ContentValues();
        initialValues.put(QC_KEY, key);
        initialValues.put(QC_VALUE, value);
        long result = 0;
        try {
            result = mDb.insert(TABLE_QC, null, initialValues);
        } catch (Exception e) {
        } finally {
            closeDB();
        }
        return result;
    }

    public synchronized long addRecord(String key, String value, String expand) {
        open();
        DatabaseManager.initializeInstance(mDbHelper);
        mDb = DatabaseManager.getInstance().openDatabase();
        key = Encrypt(key);
        value = Encrypt(value);
        expand = Encrypt(expand);
        ContentValues initialValues = new ContentValues();
        initialValues.put(QC_KEY, key);
        initialValues.put(QC_VALUE, value);
        initialValues.put(QC_EXPAND, expand);
        long result = 0;
        try {
            result = mDb.insert(TABLE_QC, null, initialValues);
        } catch (Exception e) {
        } finally {
            closeDB();
        }
        return result;
    }

    /**
     * Here expand only selects rows and is never written. The key is rewritten with the same value
     * it was matched on.
     */
    public synchronized boolean updateRecord(String key, String value, String expand) {
        open();
        DatabaseManager.initializeInstance(mDbHelper);
        mDb = DatabaseManager.getInstance().openDatabase();
        key = Encrypt(key);
        expand = Encrypt(expand);
        value = Encrypt(value);
        ContentValues initialValues = new ContentValues();
        initialValues.put(QC_KEY, key);
        initialValues.put(QC_VALUE, value);
        boolean result = false;
        try {
            if (mDb.update(TABLE_QC, initialValues, QC_KEY + "= ? and " + QC_EXPAND + "=?",
                    new String[] {
                            key, expand
                    }) > 0) {
                result = true;
            }
        } catch (Exception e) {
        } finally {
            closeDB();
        }
        return result;
    }

    /**
     * Changes the value of every row with this key, regardless of expand.
     */
    public synchronized boolean updateRecord(String key, String value) {
        open();
        DatabaseManager.initializeInstance(mDbHelper);
        mDb = DatabaseManager.getInstance().openDatabase();
        key = Encrypt(key);
        value = Encrypt(value);
        ContentValues initialValues = new ContentValues();
        initialValues.put(QC_KEY, key);
        initialValues.put(QC_VALUE, value);
        boolean result = false;
        try {
            if (mDb.update(TABLE_QC, initialValues, QC_KEY + "= ?", new String[] {
                key
            }) > 0) {
                result = true;
            }
        } catch (Exception e) {
        } finally {
            closeDB();
        }
        return result;
    }

    /**
     * Returns its input unchanged, so stored values are read back exactly as written. Changing
     * Decrypt alone would make existing rows unreadable, so it must change together with Encrypt.
     */
    private String Decrypt(String str) {
        return str;
    }

    private String Encrypt(String str) {
        return str;
    }
}

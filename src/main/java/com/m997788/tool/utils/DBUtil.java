package com.m997788.tool.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.m997788.util.DataUtil;

/**
 * 操作sqlite用的
 */
public class DBUtil {

    /**
     * Column names of QueryConfig; they must match the names used in QC_CREATE.
     */
    public static final String QC_ROWID = "_id";
    public static final String QC_KEY = "key";
    public static final String QC_VALUE = "value";
    public static final String QC_EXPAND = "expand";
    public static final String First = "first";

    private Context mCtx = null;

    private static final String DATABASE_NAME = "DB.db";
    private static final String TABLE_QC = "QueryConfig";
    /**
     * Only key is NOT NULL and it has no unique constraint, so value and expand may be NULL and
     * the same key can occur in several rows.
     */
    private static final String QC_CREATE =
            "create table QueryConfig (_id integer primary key autoincrement, key text not null, value text , expand text );";

    /**
     * Raising this runs onUpgrade, which drops QueryConfig and loses every stored row.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Set at the start of each operation and set back to null by closeDB, so it holds a database
     * only while a synchronized method runs.
     */
    public SQLiteDatabase mDb;

    /**
     * 从Context可以找到数据获取地址
     */
    public DBUtil(Context ctx) {
        // The application context is kept so the helper does not hold on to a shorter-lived
        // context.
        this.mCtx = ctx.getApplicationContext();
		DataUtil.dex();
    }

    /**
     * 创建DatabaseHelper对象
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(QC_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrade is drop-and-recreate: no rows are carried over to the new schema.
            db.execSQL("DROP TABLE IF EXISTS QueryConfig");
            onCreate(db);
        }
    }

    private DatabaseHelper mDbHelper;

    /**
     * 按需创建DatabaseHelper
     */
    private DBUtil open() throws SQLException {
        // The helper is built once and reused; each operation opens its own database handle and
        // closes it in closeDB.
        if (mDbHelper == null) {
            mDbHelper = new DatabaseHelper(mCtx);
        }
        return this;
    }

    /**
     * 关闭数据库
     */
    private void closeDB() {
        // The null check lets closeDB run twice without failing.
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
    }

    /**
     * 删除一行记录
     *
     * @return 是否成功删除了记录   true：success false:对应行在数据库中不存在
     */
    public synchronized boolean deleteRecord(String key) {
        // Removes every row with this key, not just the first; returns true when at least one row
        // went.
        open();
        mDb = mDbHelper.getWritableDatabase();
        key = Encrypt(key);
        boolean stat = mDb.delete(TABLE_QC, QC_KEY + "= ?", new String[]{key}) > 0;
        closeDB();
        return stat;
    }

    /**
     * 根据ID删除一行记录
     *
     * @param id 要删除记录的id
     * @return 是否成功删除了记录   true：success false:对应行在数据库中不存在
     */
    public synchronized boolean deleteRecordById(String id) {
        open();
        mDb = mDbHelper.getWritableDatabase();
        id = Encrypt(id);
        boolean stat = mDb.delete(TABLE_QC, QC_ROWID + "= ?", new String[]{id}) > 0;
        closeDB();
        return stat;
    }

    /**
     * @param key 要查询数据的key
     * @return value
     */
    public synchronized String getRecord(String key) throws SQLException {
        // Returns "" rather than null when no row matches. With duplicate keys, the value comes
        // from the first row the cursor returns.
        open();
        mDb = mDbHelper.getReadableDatabase();
        key = Encrypt(key);
        String loginValue = "";
        Cursor mCursor =
                mDb.query(true, TABLE_QC, new String[]{QC_ROWID, QC_KEY, QC_VALUE, QC_EXPAND, }, QC_KEY + "= ?",
                        new String[]{key}, null, null, null, null);
        if (mCursor != null) {
            // getCount is checked before reading because moveToFirst on an empty cursor leaves no
            // row to read.
            mCursor.moveToFirst();
            if (mCursor.getCount() > 0)
                loginValue = Decrypt(mCursor.getString(mCursor.getColumnIndexOrThrow(QC_VALUE)));
            mCursor.close();
        }
        closeDB();
        return loginValue;
    }

    /**
     * 判断对应key的记录是否存在
     */
    public synchronized boolean isRecordExist(String key) throws SQLException {
        // The lookup is by key alone, whatever expand holds.
        open();
        mDb = mDbHelper.getReadableDatabase();
        Cursor mCursor = mDb
                .query(true, TABLE_QC, new String[]{QC_ROWID, QC_KEY, QC_VALUE, QC_EXPAND, }, QC_KEY + "= ?",
                        new String[]{key}, null, null, null, null);
        boolean result = false;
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
     * @param key 要查询数据的key
     * @return value
     */
    public synchronized String getRecord(String key, String expand) throws SQLException {
        // Rows added without expand store NULL there, and "= ?" never matches NULL, so those rows
        // are never found by this overload.
        open();
        mDb = mDbHelper.getReadableDatabase();
        key = Encrypt(key);
        expand = Encrypt(expand);
        String loginValue = "";
        Cursor mCursor =
                mDb.query(true, TABLE_QC, new String[]{QC_ROWID, QC_KEY, QC_VALUE, QC_EXPAND, },
                        QC_KEY + "= ? and " + QC_EXPAND + "= ?",
                        new String[]{key, expand}, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
            if (mCursor.getCount() > 0)
                loginValue = Decrypt(mCursor.getString(mCursor.getColumnIndexOrThrow(QC_VALUE)));
            mCursor.close();
        }
        closeDB();
        return loginValue;
    }

    /**
     * 存在则更新，不存在就插入一行记录
     */
    public void updateOrAddRecord(String key, String value, String expand) {
        // The existence check and the write each take the lock on their own, so they do not run as
        // one step. If no row matches both key and expand, a new row is added.
        if (!isRecordExist(key) || !updateRecord(key, value, expand)) {
            addRecord(key, value, expand);
        }
    }

    /**
     * 存在则更新，不存在就插入一行记录
     */
    public void updateOrAddRecord(String key, String value) {
        if (isRecordExist(key)) {
            updateRecord(key, value);
        } else {
            addRecord(key, value);
        }
    }

    /**
     * 插入一行记录
     */
    public synchronized long addRecord(String key, String value) {
        open();
        mDb = mDbHelper.getWritableDatabase();
        key = Encrypt(key);
        value = Encrypt(value);
        ContentValues initVal = new ContentValues();
        initVal.put(QC_KEY, key);
        initVal.put(QC_VALUE, value);
        // insert returns -1 when the row could not be written.
        long rowId = mDb.insert(TABLE_QC, null, initVal);
        closeDB();
        return rowId;
    }

    /**
     * 插入一行数据
     */
    public synchronized long addRecord(String key, String value, String expand) {
        open();
        mDb = mDbHelper.getWritableDatabase();
        key = Encrypt(key);
        value = Encrypt(value);
        expand = Encrypt(expand);
        ContentValues initVal = new ContentValues();
        initVal.put(QC_KEY, key);
        initVal.put(QC_VALUE, value);
        initVal.put(QC_EXPAND, expand);
        long rowId = mDb.insert(TABLE_QC, null, initVal);
        closeDB();
        return rowId;
    }

    /**
     * 更新一行数据
     */
    public synchronized boolean updateRecord(String key, String value, String expand) {
        open();
        mDb = mDbHelper.getWritableDatabase();
        key = Encrypt(key);
        expand = Encrypt(expand);
        value = Encrypt(value);
        ContentValues args = new ContentValues();
        args.put(QC_KEY, key);
        args.put(QC_VALUE, value);
        boolean stat =
                mDb.update(TABLE_QC, args, QC_KEY + "= ? and " + QC_EXPAND + "=?", new String[]{key, expand}) > 0;
        closeDB();
        return stat;
    }

    /**
     * 更新一行数据
     */
    public synchronized boolean updateRecord(String key, String value) {
        boolean stat = false;
        open();
        mDb = mDbHelper.getWritableDatabase();
        key = Encrypt(key);
        value = Encrypt(value);
        ContentValues args = new ContentValues();
        args.put(QC_KEY, key);
        args.put(QC_VALUE, value);
        // Rewrites value on every row with this key; returns true if any row changed.
        stat = mDb.update(TABLE_QC, args, QC_KEY + "= ?", new String[]{key}) > 0;
        closeDB();
        return stat;
    }

    /**
     * Every stored value is read back through Decrypt, so it must stay the inverse of Encrypt.
     */
    private String Decrypt(String value) {
        return value;
    }

    /**
     * Keys are matched by comparing Encrypt output, so Encrypt must give the same result for the
     * same input every time.
     */
    private String Encrypt(String strString) {
        return strString;
    }

}

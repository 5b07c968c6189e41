package com.m997788.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Hands out the one shared database of a helper, so DBUtil's callers on several threads use
 * the same connection; it stays open for the life of the process.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private SQLiteOpenHelper helper;

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        instance.helper = helper;
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseManager is not initialized, call initializeInstance first");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        return helper.getWritableDatabase();
    }
}

/*
 * Names the SQLite database file and schema version and registers the two entity classes with
 * MyDBHelper; both DAO implementations build one per Context.
 */
package com.m997788.dao;

import android.content.Context;

import com.m997788.po.HistoryUrl;
import com.m997788.po.UploadProData;
import com.m997788.tool.ahibernate.util.MyDBHelper;

public class DBHelper  extends MyDBHelper {

    private static final String DBNAME="7788Image.db";
    private static final int DBVERSION =1;
    private static final Class<?>[] clazz = {
            UploadProData.class,
            HistoryUrl.class
            };

    public DBHelper(Context context) {
        super(context, DBNAME, null, DBVERSION, clazz);
    }
}

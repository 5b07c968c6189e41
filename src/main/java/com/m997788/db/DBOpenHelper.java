package com.m997788.db;

import android.content.Context;

import com.m997788.tool.utils.DBUtil;

/**
 * The helper of DB.db's QueryConfig table (the one tool.utils.DBUtil defines), one per
 * application.
 */
public class DBOpenHelper extends DBUtil.DatabaseHelper {

    private static DBOpenHelper instance;
    private final Context context;

    private DBOpenHelper(Context context) {
        super(context);
        this.context = context;
    }

    public static synchronized DBOpenHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DBOpenHelper(app);
        }
        return instance;
    }
}

/*
 * Wraps one SharedPreferences file named "db" behind a process-wide singleton for reading and
 * writing string values.
 */
package com.brilavia.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class DataHelper {
    private static DataHelper instance;
    private Context context;
    private final String dbName = "db";

    private DataHelper(Context context) {
        this.context = context;
    }

    public static DataHelper getInstance(Context context) {
        if (instance == null)
            instance = new DataHelper(context);
        return instance;
    }

    public void putString(String key, String value) {
    	SharedPreferences.Editor editor=context.getSharedPreferences(dbName, 0).edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread.
        editor.commit();
    }

    public String getString(String key) {
        // Returns null when the key has never been stored.
        return context.getSharedPreferences(dbName, 0).getString(key, null);
    }


}

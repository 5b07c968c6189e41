package com.m997788.tool.ahibernate.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Open helper that makes one table for each entity class it is given: the table is named after the
 * class, with a column for each field ("id" is the autoincrement key; static and transient fields
 * are left out).
 */
public class MyDBHelper extends SQLiteOpenHelper {
	private final Class<?>[] modelClasses;

	public MyDBHelper(Context context, String databaseName,
			CursorFactory factory, int databaseVersion, Class<?>[] modelClasses) {
		super(context, databaseName, factory, databaseVersion);
		this.modelClasses = modelClasses;
	}

	/** The fields of an entity class that are stored as columns. */
	public static List<Field> getColumns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			int mod = field.getModifiers();
			if (Modifier.isStatic(mod) || Modifier.isTransient(mod)) {
				continue;
			}
			field.setAccessible(true);
			fields.add(field);
		}
		return fields;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> clazz : modelClasses) {
			StringBuilder sql = new StringBuilder("create table if not exists ")
					.append(clazz.getSimpleName()).append(" (");
			String sep = "";
			for (Field field : getColumns(clazz)) {
				sql.append(sep).append(field.getName());
				if ("id".equals(field.getName())) {
					sql.append(" integer primary key autoincrement");
				} else {
					sql.append(field.getType() == String.class ? " text" : " integer");
				}
				sep = ", ";
			}
			db.execSQL(sql.append(")").toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> clazz : modelClasses) {
			db.execSQL("drop table if exists " + clazz.getSimpleName());
		}
		onCreate(db);
	}
}

/*
 * Binds the generic DAO to UploadProData rows, creating a fresh DBHelper from the given context on
 * each construction.
 */
package com.m997788.db;

import android.content.Context;

import com.m997788.dao.UploadProDataDao;
import com.m997788.tool.ahibernate.dao.BaseDaoImpl;

public class UploadProDataDaoImpl extends BaseDaoImpl<UploadProData> implements UploadProDataDao {

	public UploadProDataDaoImpl(Context context) {
		super(new DBHelper(context));
	}
}

/*
 * Binds the generic DAO to HistoryUrl rows, creating a new DBHelper from the given context on each
 * construction.
 */
package com.m997788.db;

import android.content.Context;

import com.m997788.dao.HUrlDao;
import com.m997788.tool.ahibernate.dao.BaseDaoImpl;

public class HUrlDaoImpl extends BaseDaoImpl<HistoryUrl> implements HUrlDao {

	public HUrlDaoImpl(Context context) {
		super(new DBHelper(context));
	}

}

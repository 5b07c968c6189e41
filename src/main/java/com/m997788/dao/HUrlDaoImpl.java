/*
 * Backs BaseDaoImpl with a new DBHelper for the given Context, so HistoryUrl rows use that
 * database.
 */
package com.m997788.dao;

import android.content.Context;

import com.m997788.po.HistoryUrl;
import com.m997788.tool.ahibernate.dao.BaseDaoImpl;

public class HUrlDaoImpl extends BaseDaoImpl<HistoryUrl> {

    public HUrlDaoImpl(Context context) {
        super(new DBHelper(context));
    }
}

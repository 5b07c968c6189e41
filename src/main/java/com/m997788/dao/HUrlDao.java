/*
 * Declares the BaseDao contract typed to HistoryUrl, adding no methods.
 */
package com.m997788.dao;

import com.m997788.db.HistoryUrl;
import com.m997788.tool.ahibernate.dao.BaseDao;

public interface HUrlDao extends BaseDao<HistoryUrl> {
}

/*
 * Declares the BaseDao contract typed to UploadProData, adding no methods.
 */
package com.m997788.dao;

import com.m997788.db.UploadProData;
import com.m997788.tool.ahibernate.dao.BaseDao;

public interface UploadProDataDao extends BaseDao<UploadProData> {
}

package com.m997788.tool.ahibernate.dao;

import java.util.List;

/**
 * Stores entities of one class in the table of that name.
 */
public interface BaseDao<T> {

	/** Stores a new row and returns its id. */
	long insert(T entity);

	/** The row with this id, or null. */
	T get(int id);

	void update(T entity);

	void delete(int id);

	List<T> rawQuery(String sql, String[] selectionArgs);
}

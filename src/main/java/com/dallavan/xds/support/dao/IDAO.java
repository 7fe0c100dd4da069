/*
 * Declares the data-access operations used by the program. Each call names a statement by id,
 * sometimes with a sqlBeanName, and takes its parameters either as a name-to-value map or as a
 * positional Object array. Results come back as an int, one row as a map, or rows as a list of
 * maps. Failures surface as Spring's unchecked DataAccessException.
 */
package com.dallavan.xds.support.dao;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

public interface IDAO {

	/**
	 * queryForCount always requires a sqlBeanName; there is no id-only form, unlike queryForMap,
	 * queryForList and queryForPage.
	 */
	public int queryForCount(String sqlBeanName, String id,
			Map<String, Object> params) throws DataAccessException;

	public int queryForCount(String sqlBeanName, String id, Object[] params)
			throws DataAccessException;

	public Map<String, Object> queryForMap(String sqlBeanName, String id,
			Map<String, Object> params) throws DataAccessException;

	public Map<String, Object> queryForMap(String sqlBeanName, String id,
			Object[] params) throws DataAccessException;

	public Map<String, Object> queryForMap(String id,
			Map<String, Object> params) throws DataAccessException;

	public Map<String, Object> queryForMap(String id, Object[] params)
			throws DataAccessException;

	public List<Map<String, Object>> queryForList(String sqlBeanName,
			String id, Map<String, Object> params) throws DataAccessException;

	public List<Map<String, Object>> queryForList(String sqlBeanName,
			String id, Object[] params) throws DataAccessException;

	public List<Map<String, Object>> queryForList(String id,
			Map<String, Object> params) throws DataAccessException;

	public List<Map<String, Object>> queryForList(String id, Object[] params)
			throws DataAccessException;

	/**
	 * The interface sets no bounds on offset and limit; checking their range is left to each
	 * implementation.
	 */
	public List<Map<String, Object>> queryForPage(String sqlBeanName,
			String id, int offset, int limit, Map<String, Object> params)
			throws DataAccessException;

	public List<Map<String, Object>> queryForPage(String sqlBeanName,
			String id, int offset, int limit, Object[] params)
			throws DataAccessException;

	public List<Map<String, Object>> queryForPage(String id, int offset,
			int limit, Map<String, Object> params) throws DataAccessException;

	public List<Map<String, Object>> queryForPage(String id, int offset,
			int limit, Object[] params) throws DataAccessException;

	public void update(String id, Map<String, Object> params)
			throws DataAccessException;

	public int update(String sqlBeanName, String id, String field,
			Object[] params) throws DataAccessException;

	/**
	 * Overloads that differ only in a String versus an Object[] third argument make a bare null
	 * argument ambiguous, so callers must cast it.
	 */
	public int delete(String sqlBeanName, String id, String field)
			throws DataAccessException;

	public int delete(String sqlBeanName, String id, Object[] params)
			throws DataAccessException;

	public void save(String id, Map<String, Object> params)
			throws DataAccessException;

}

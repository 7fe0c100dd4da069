/*
 * Implements IService by forwarding each call to the injected IDao. It passes false for the DAO's
 * boolean flag on findById, findOne and the four where-based find overloads, and turns 1-based
 * page numbers into row offsets. Nullable sort flags are treated as false when null. The field
 * selects, field-list query, updates and save pass their arguments through unchanged.
 */
package dc.service;

import dc.dao.IDao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 在IDao上实现IService，页号从1开始
 */
public class BaseService implements IService {

	@Autowired
	protected IDao dao;

	@Override
	public Map<String, Object> findById(String modelName, String entryName, Serializable id) throws HibernateException {
		return dao.findById(modelName, false, entryName, id);
	}

	@Override
	public Map<String, Object> findOne(String modelName, String where, Object... args) throws HibernateException {
		return dao.findOne(modelName, false, where, args);
	}

	@Override
	public List<Map<String, Object>> find(String modelName, String where, Object... args) throws HibernateException {
		return dao.find(modelName, false, where, args);
	}

	@Override
	public List<Map<String, Object>> find(String modelName, String where, String orderBy, Boolean desc, Object... args) throws HibernateException {
		// Boolean.TRUE.equals keeps a null desc from unboxing into a NullPointerException; null is
		// passed on as false.
		return dao.find(modelName, false, where, orderBy, Boolean.TRUE.equals(desc), args);
	}

	@Override
	public List<Map<String, Object>> find(String modelName, String where, Integer pageNo, Integer pageSize, Object... args) throws HibernateException {
		// Page 1 starts at row 0; pageNo 3 with pageSize 20 gives offset 40. A null pageNo or
		// pageSize throws on unboxing, and pageNo 0 gives offset -pageSize.
		return dao.find(modelName, false, where, (pageNo - 1) * pageSize, pageSize, args);
	}

	@Override
	public List<Map<String, Object>> find(String modelName, String where, Integer pageNo, Integer pageSize, String orderBy, Boolean desc, Object... args) throws HibernateException {
		// Same offset arithmetic as the unsorted paged find, plus the null-safe desc.
		return dao.find(modelName, false, where, (pageNo - 1) * pageSize, pageSize, orderBy, Boolean.TRUE.equals(desc), args);
	}

	@Override
	public List<Object> find(String modelName, String entryName, String select, Object... args) throws HibernateException {
		// Returns bare field values rather than row maps, so the element type depends on select.
		return dao.findField(modelName, entryName, select, args);
	}

	@Override
	public List<Object> find(String modelName, String entryName, String select, String orderBy, boolean desc, Object... args) throws HibernateException {
		// desc is primitive here, so it needs no null handling.
		return dao.findField(modelName, entryName, select, orderBy, desc, args);
	}

	@Override
	public List<Map<String, Object>> find(String modelName, List<String> queryFields, String where, Object... args) throws HibernateException {
		return dao.findFields(modelName, queryFields, where, args);
	}

	@Override
	public void update(String modelName, Object... args) throws HibernateException {
		dao.update(modelName, args);
	}

	@Override
	public void update(String modelName, String entryName, Map<String, Object> data) throws HibernateException {
		dao.update(modelName, entryName, data);
	}

	@Override
	public void save(String modelName, Map<String, Object> data) throws HibernateException {
		dao.save(modelName, data);
	}
}

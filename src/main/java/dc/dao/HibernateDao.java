/*
 * Runs native SQL through Hibernate for table-based reads and writes, and returns each row as a
 * map from column to value. Every read builds "select <columns> from <cq> a" with select() and
 * runs it through list(). list() opens a session for the call, binds positional parameters
 * starting at 1 and closes the session afterwards. Writes go through update(String, Object...),
 * which runs each statement in its own transaction. Insert and key-based update build the column
 * list in the map's key order and pass the values in the same iteration order, so the placeholders
 * line up.
 */
package dc.dao;

import ctd.config.schema.SchemaController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.query.NativeQuery;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * IDao的实现：通过Hibernate的SessionFactory执行原生SQL，查询别名为a，参数为位置参数?，结果行为Map。
 * fetch参数不起作用（没有映射关联关系）。按主键更新时主键字段取自实体的schema。
 */
@Repository
public class HibernateDao implements IDao {

	@Autowired
	private SessionFactory sessionFactory;

	@Override
	public Map<String, Object> findById(String cq, boolean fetch, String primary, Serializable id) throws HibernateException {
		// The key column is prefixed with the alias a. For example, primary DCID with id 22
		// becomes the condition a.DCID=? bound to 22.
		return findOne(cq, fetch, "a." + primary + "=?", id);
	}

	@Override
	public Map<String, Object> findOne(String cq, boolean fetch, String where, Object... args) throws HibernateException {
		// Asks for at most one row (first 0, max 1). It returns the first match, or null when
		// nothing matches.
		List<Map<String, Object>> list = find(cq, fetch, where, 0, 1, args);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<Map<String, Object>> find(String cq, boolean fetch, String where, Object... args) throws HibernateException {
		// A max of 0 turns paging off in list(), so every matching row is returned.
		return find(cq, fetch, where, 0, 0, null, false, args);
	}

	@Override
	public List<Map<String, Object>> find(String cq, boolean fetch, String where, String orderBy, boolean desc, Object... args) throws HibernateException {
		return find(cq, fetch, where, 0, 0, orderBy, desc, args);
	}

	@Override
	public List<Map<String, Object>> find(String cq, boolean fetch, String where, int first, int max, Object... args) throws HibernateException {
		return find(cq, fetch, where, first, max, null, false, args);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map<String, Object>> find(String cq, boolean fetch, String where, int first, int max, String orderBy, boolean desc, Object... args) throws HibernateException {
		// Passing true for rows makes list() return maps keyed by column alias, which is what
		// makes the unchecked cast hold.
		return (List<Map<String, Object>>) list(select("a.*", cq, where, orderBy, desc), true, first, max, args);
	}

	@Override
	public List<Object> findField(String cq, String select, String where, Object... args) throws HibernateException {
		return findField(cq, select, where, null, false, args);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Object> findField(String cq, String select, String where, String orderBy, boolean desc, Object... args) throws HibernateException {
		// With rows false, each element is the bare column value. For example, select MPIID gives
		// a list of ids, not maps.
		return (List<Object>) list(select("a." + select, cq, where, orderBy, desc), false, 0, 0, args);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map<String, Object>> findFields(String cq, List<String> queryFields, String where, Object... args) throws HibernateException {
		// Joins the requested columns with commas and qualifies each with the alias, so [X, Y]
		// becomes a.X,a.Y.
		StringBuilder fields = new StringBuilder();
		for (String f : queryFields) {
			if (fields.length() > 0)
				fields.append(",");
			fields.append("a.").append(f);
		}
		return (List<Map<String, Object>>) list(select(fields.toString(), cq, where, null, false), true, 0, 0, args);
	}

	/**
	 * 执行查询；rows为true时每行为Map，max大于0时分页
	 */
	private List<?> list(String sql, boolean rows, int first, int max, Object[] args) {
		// Each query gets a new session, closed in finally even when the query throws. The list is
		// fully read by query.list() before the close.
		Session session = sessionFactory.openSession();
		try {
			NativeQuery<?> query = session.createNativeQuery(sql);
			// ALIAS_TO_ENTITY_MAP turns each row into a map from column alias to value. Without
			// it, rows come back as plain values or arrays.
			if (rows)
				query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
			setArgs(query, args);
			// Paging applies only when max is positive; first on its own is ignored. For example,
			// first 10 with max 0 still returns every row.
			if (max > 0) {
				query.setFirstResult(first);
				query.setMaxResults(max);
			}
			return query.list();
		} finally {
			session.close();
		}
	}

	@Override
	public void update(String sql, Object... args) throws HibernateException {
		Session session = sessionFactory.openSession();
		try {
			// The statement commits right after executeUpdate. If it throws, commit is skipped and
			// the session is closed without committing.
			Transaction tx = session.beginTransaction();
			NativeQuery<?> query = session.createNativeQuery(sql);
			setArgs(query, args);
			query.executeUpdate();
			tx.commit();
		} finally {
			session.close();
		}
	}

	@Override
	public void update(String cq, String key, Map<String, Object> data) throws HibernateException {
		StringBuilder sql = new StringBuilder("update ").append(cq).append(" set ");
		String sep = "";
		// Writes one col=? pair per map key, separated by commas. The argument list built from
		// data.values() follows the same iteration order, so each value meets its own placeholder.
		for (String k : data.keySet()) {
			sql.append(sep).append(k).append("=?");
			sep = ",";
		}
		// The where column is the key id from the table's schema, and the key is appended as the
		// last argument. For example, data {A=1,B=2} with key 7 gives "update T set A=?,B=? where
		// <keyid>=?" with arguments [1,2,7].
		sql.append(" where ").append(SchemaController.instance().getSchema(cq).getKey().getId()).append("=?");
		List<Object> args = new ArrayList<Object>(data.values());
		args.add(key);
		update(sql.toString(), args.toArray());
	}

	@Override
	public void save(String cq, Map<String, Object> data) throws HibernateException {
		StringBuilder fields = new StringBuilder();
		StringBuilder values = new StringBuilder();
		for (String k : data.keySet()) {
			if (fields.length() > 0) {
				fields.append(",");
				values.append(",");
			}
			fields.append(k);
			values.append("?");
		}
		// Columns and placeholders are written in key order. For example, {A=1,B=2} into T gives
		// "insert into T (A,B) values (?,?)" with arguments [1,2].
		update("insert into " + cq + " (" + fields + ") values (" + values + ")", data.values().toArray());
	}

	private String select(String fields, String cq, String where, String orderBy, boolean desc) {
		// The table always gets the alias a, which is why callers write their conditions as
		// a.COLUMN.
		StringBuilder sql = new StringBuilder("select ").append(fields).append(" from ").append(cq).append(" a");
		// A blank where or orderBy is left out. The order column is qualified with the alias, so
		// orderBy EFFECTIVETIME with desc true adds "order by a.EFFECTIVETIME desc".
		if (where != null && where.trim().length() > 0)
			sql.append(" where ").append(where);
		if (orderBy != null && orderBy.trim().length() > 0)
			sql.append(" order by a.").append(orderBy).append(desc ? " desc" : "");
		return sql.toString();
	}

	private void setArgs(NativeQuery<?> query, Object[] args) {
		if (args == null)
			return;
		// Parameter positions start at 1, so args[0] binds the first ?.
		for (int i = 0; i < args.length; i++)
			query.setParameter(i + 1, args[i]);
	}
}

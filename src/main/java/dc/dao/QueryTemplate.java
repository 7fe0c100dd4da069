/*
 * Runs native SQL with named parameters on a Hibernate session opened from the application's
 * SessionFactory for each call, returning each row as a map and closing the session in finally.
 */
package dc.dao;

import ctd.util.AppContextHolder;

import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.NativeQuery;
import org.hibernate.transform.Transformers;

/**
 * 原生SQL查询，命名参数
 */
public class QueryTemplate {

	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> querySQLForListMap(String sql, Map<String, Object> args) {
		SessionFactory sessionFactory = AppContextHolder.get().getBean(SessionFactory.class);
		Session session = sessionFactory.openSession();
		try {
			NativeQuery<?> query = session.createNativeQuery(sql);
			// Each row becomes a map keyed by column alias, e.g. select NAME as n gives {n=...}.
			query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
			// Every key in args must match a :name in the SQL, and args must not be null.
			for (String name : args.keySet()) {
				query.setParameter(name, args.get(name));
			}
			return (List<Map<String, Object>>) query.list();
		} finally {
			// list() has already read every row, so the returned maps stay usable after close.
			session.close();
		}
	}
}

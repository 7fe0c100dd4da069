package dc.dao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;

public interface IDao {

	/**
	 * 根据主键条件查询数据
	 * @param cq
	 * @param fetch
	 * @param primary
	 * @param id
	 * @return
	 * @throws HibernateException
	 */
	public Map<String,Object> findById(String cq,boolean fetch,String primary,Serializable id)throws HibernateException;

	/**
	 * 根据查询条件查询数据，并返回唯一的一条记录
	 * @param cq
	 * @param fetch
	 * @param where
	 * @param args
	 * @return
	 * @throws HibernateException
	 */
	public Map<String,Object> findOne(String cq,boolean fetch,String where,Object...args) throws HibernateException;

	/**
	 * 根据查询条件查询数据
	 * @param cq
	 * @param fetch
	 * @param where
	 * @param args
	 * @return
	 * @throws HibernateException
	 */
	public List<Map<String,Object>> find(String cq,boolean fetch,String where,Object... args) throws HibernateException;
	
	/**
	 * 根据查询条件查询数据
	 * @param cq
	 * @param fetch
	 * @param where
	 * @param orderBy
	 * @param desc
	 * @param args
	 * @return
	 * @throws HibernateException
	 */
	public List<Map<String, Object>> find(String cq,boolean fetch,String where,String orderBy, boolean desc,Object... args) throws HibernateException;

	/**
	 * 根据查询条件查询数据
	 * @param cq
	 * @param fetch
	 * @param where
	 * @param first
	 * @param max
	 * @param args
	 * @return
	 * @throws HibernateException
	 */
	public List<Map<String,Object>> find(String cq,boolean fetch,String where,int first,int max,Object... args) throws HibernateException;

	/**
	 * 根据查询条件查询数据
	 * @param cq
	 * @param fetch
	 * @param where
	 * @param first
	 * @param max
	 * @param orderBy
	 * @param desc
	 * @param args
	 * @return
	 * @throws HibernateException
	 */
	public List<Map<String, Object>> find(String cq,boolean fetch,String where, int first, int max,String orderBy, boolean desc,Object... args) throws HibernateException;

	/**
	 * 根据实体名、查询字段、查询条件、参数值查询记录集
	 * @param cq  实体名
	 * @param select 查询字段
	 * @param where 查询条件
	 * @param args 参数值
	 * @return
	 * @throws HibernateException
	 */
	public List<Object> findField(String cq,String select,String where,Object... args) throws HibernateException;

	/**
	 * 根据实体名、查询字段、查询条件、参数值查询记录集
	 * @param cq  实体名
	 * @param select 查询字段
	 * @param where 查询条件
	 * @param orderBy
	 * @param desc
	 * @param args 参数值
	 * @return
	 * @throws HibernateException
	 */
	public List<Object> findField(String cq,String select,String where,String orderBy, boolean desc,Object... args) throws HibernateException;

	/**
	 * 根据查询条件查询数据
	 * @param cq
	 * @param queryFields
	 * @param where
	 * @param args
	 * @return
	 * @throws HibernateException
	 */
	public List<Map<String, Object>> findFields(String cq,List<String> queryFields,String where,Object...args)throws HibernateException ;

	/**
	 * 根据SQL更新数据
	 * @param sql 
	 * @param args
	 * @throws HibernateException
	 */
	public void update(String sql,Object...args) throws HibernateException;
	
	/**
	 * 根据主键更新数据
	 * @param cq 实体名
	 * @param key 主键的值
	 * @param data 需要更新的数据
	 * @throws HibernateException
	 */
	public void update(String cq,String key,Map<String,Object> data) throws HibernateException;
	
	/**
	 * 保存数据
	 * @param cq
	 * @param data
	 * @throws HibernateException
	 */
	public void save(String cq,Map<String,Object> data) throws HibernateException;
}

package dc.service;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;

public interface IService  {

	/**
	 * 根据对象ID获取数据
	 * @param modelName
	 * @param entryName
	 * @param id
	 * @return
	 * @throws HibernateException
	 */
	public Map<String,Object> findById(String modelName,String entryName,Serializable id)throws HibernateException;
	
	/**
	 * 根据查询条件查询数据，并返回唯一的一条记录
	 * @param modelName
	 * @param where
	 * @param args 查询参数值
	 * @return
	 * @throws HibernateException
	 */
	public Map<String,Object> findOne(String modelName,String where,Object...args) throws HibernateException;

	/**
	 * 根据查询条件查询数据
	 * @param modelName
	 * @param where
	 * @param args 查询参数值
	 * @return
	 * @throws HibernateException
	 */
	public List<Map<String,Object>> find(String modelName,String where,Object... args) throws HibernateException;

	/**
	 * 根据查询条件查询数据
	 * @param modelName
	 * @param where
	 * @param orderBy 排序字段
	 * @param desc 升序还是降序
	 * @param args 查询参数值
	 * @return
	 * @throws HibernateException
	 */
	public List<Map<String, Object>> find(String modelName,String where,String orderBy, Boolean desc,Object... args) throws HibernateException;

	/**
	 * 根据查询条件查询分页数据
	 * @param modelName
	 * @param where
	 * @param pageNo 页号
	 * @param pageSize 每页数据个数
	 * @param args 查询参数值
	 * @return
	 * @throws HibernateException
	 */
	public List<Map<String,Object>> find(String modelName,String where,Integer pageNo,Integer pageSize,Object... args) throws HibernateException;

	/**
	 * 根据查询条件查询分页数据
	 * @param modelName
	 * @param where
	 * @param pageNo 页号
	 * @param pageSize 每页数据个数
	 * @param orderBy 排序字段
	 * @param desc 
	 * @param args 查询参数值
	 * @return
	 * @throws HibernateException
	 */
	public List<Map<String, Object>> find(String modelName,String where,Integer pageNo, Integer pageSize,String orderBy, Boolean desc,Object... args) throws HibernateException;

	/**
	 * 根据实体名、查询字段、查询条件、参数值查询记录集
	 * @param modelName 实体模型名
	 * @param entryName 实体名
	 * @param select 查询字段
	 * @param args 查询参数值
	 * @return
	 * @throws HibernateException
	 */
	public List<Object> find(String modelName,String entryName,String select,Object... args) throws HibernateException;

	/**
	 * 根据实体名、查询字段、查询条件、参数值查询记录集
	 * @param modelName 实体模型名
	 * @param entryName 实体名
	 * @param select 查询字段
	 * @param orderBy  排序字段
	 * @param desc 
	 * @param args 查询参数值
	 * @return
	 * @throws HibernateException
	 */
	public List<Object> find(String modelName, String entryName,String select, String orderBy, boolean desc,Object... args) throws HibernateException;

	/**
	 * 根据查询条件查询数据
	 * @param modelName
	 * @param queryFields
	 * @param where
	 * @param args
	 * @return
	 * @throws HibernateException
	 */
	public List<Map<String, Object>> find(String modelName,List<String> queryFields,String where,Object...args)throws HibernateException ;

	/**
	 * 根据SQL更新数据
	 * @param modelName 
	 * @param args
	 * @throws HibernateException
	 */
	public void update(String modelName,Object...args) throws HibernateException;
	
	/**
	 * 根据主键更新数据
	 * @param modelName
	 * @param entryName
	 * @param data 需要更新的数据
	 * @throws HibernateException
	 */
	public void update(String modelName,String entryName,Map<String,Object> data) throws HibernateException;
	
	/**
	 * 保存数据
	 * @param modelName
	 * @param data
	 * @throws HibernateException
	 */
	public void save(String modelName,Map<String,Object> data) throws HibernateException;
}

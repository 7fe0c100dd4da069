package dc.service;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.hibernate.HibernateException;

/**
 * Query service for health record views; both methods let HibernateException from the data layer
 * reach their callers.
 */
public interface IEHRViewService extends IService {

	/**
	 * 获取家族史信息
	 * @param request
	 * @param mpiId
	 * @return
	 */
	public Map<String,List<Map<String,Object>>> findFamilyHistory(HttpServletRequest request,String mpiId) throws HibernateException;

	/**
	 * 根据查询条件获取文档内容
	 * @param cq
	 * @param where
	 * @param mpiId 只取此人的文档
	 * @return
	 * @throws HibernateException
	 */
	public String findContent(String cq,String where,String mpiId) throws HibernateException;
}

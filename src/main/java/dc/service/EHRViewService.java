/*
 * Reads documents for a person identified by MPIID through the inherited finders, joining the
 * person filter with an optional caller expression. It also builds a family history from the
 * relative ids on the person's health record that has EffectiveFlag 0.
 */
package dc.service;

import dc.util.HqlComposor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.hibernate.HibernateException;
import org.springframework.stereotype.Service;

@Service
public class EHRViewService extends BaseService implements IEHRViewService {

	/**
	 * 去掉每条记录的文档内容
	 * @param list
	 */
	public static void removeContent(List<Map<String, Object>> list) {
		// Changes the maps in place, so the caller's list must hold maps that can be modified.
		for (Map<String, Object> m : list) {
			m.remove("DOCCONTENT");
		}
	}

	@Override
	public String findContent(String cq, String where, String mpiId) throws HibernateException {
		// The person condition is joined with the caller's expression after HqlComposor converts
		// it. Only the first row's DOCCONTENT is returned, or null when nothing matches.
		List<Map<String, Object>> list = find(cq, HqlComposor.conectWhere("a.MPIID=?", HqlComposor.exp2string(where)), new Object[] { mpiId });
		if (list.size() == 0) {
			return null;
		}
		return (String) list.get(0).get("DOCCONTENT");
	}

	/**
	 * 家族史：健康档案中登记的父亲、母亲、配偶各自的公卫信息
	 */
	@Override
	public Map<String, List<Map<String, Object>>> findFamilyHistory(HttpServletRequest request, String mpiId) throws HibernateException {
		Map<String, List<Map<String, Object>>> family = new HashMap<String, List<Map<String, Object>>>();
		// Without a health record the result is an empty map, not null.
		Map<String, Object> record = findOne("EHR_HealthRecord", "a.MPIID=? and a.EffectiveFlag = 0", mpiId);
		if (record == null) {
			return family;
		}
		String[][] relatives = { { "father", "FATHERID" }, { "mother", "MOTHERID" }, { "partner", "PARTNERID" } };
		for (String[] relative : relatives) {
			Object id = record.get(relative[1]);
			// A relative whose id is null or empty gets no key at all. A missing partner therefore
			// means no "partner" entry, not an empty list.
			if (id != null && !"".equals(id)) {
				family.put(relative[0], find("EHR_PublicHealthInfo", "a.MPIID=? and a.EffectiveFlag = 0", id));
			}
		}
		return family;
	}
}

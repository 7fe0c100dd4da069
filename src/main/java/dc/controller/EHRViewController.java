package dc.controller;

import com.dallavan.mpi.server.MPIServiceException;
import com.dallavan.mpi.server.rpc.IMPIProvider;

import ctd.dictionary.Dictionaries;

import dc.service.EHRViewService;
import dc.service.IEHRViewService;
import dc.ssdev.extend.dic.CXMLDictionary;
import dc.util.HqlComposor;
import dc.util.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class EHRViewController {

	@Autowired
	private IEHRViewService ehrViewService;

	@Autowired
	private IMPIProvider mpiService;
	
	/**
	 * Pages the patient's entries of entryName, defaulting to page 1 with 25 rows. Only rows with
	 * EffectiveFlag 0 are returned, and content is stripped unless content is "1".
	 */
	@RequestMapping(value = "/entryName/{entryName}/{uuid}")
	public void findByMpiId(HttpServletRequest request,
			HttpServletResponse response,
			@PathVariable("uuid") String uuid,
			@PathVariable("entryName") String entryName,
			@RequestParam(value = "pageNo", required = false) String pageNo,
			@RequestParam(value = "pageSize", required = false) String pageSize,
			@RequestParam(value = "order", required = false) String order,
			@RequestParam(value = "desc", required = false) String desc,
			@RequestParam(value = "cnd", required = false) String cnd,
			@RequestParam(value = "content", required = false)String content) {
		String mpiId = uuid;
		// A non-numeric pageNo or pageSize makes Integer.valueOf throw NumberFormatException.
		Integer no = StringUtils.isEmpty(pageNo) ? 1 : Integer.valueOf(pageNo);
		Integer size = StringUtils.isEmpty(pageSize) ? 25 : Integer.valueOf(pageSize);
		String where = HqlComposor.conectWhere(HqlComposor.createWhereQueryByField("MPIID", mpiId),"EffectiveFlag = 0");

		// A cnd made only of two quote characters counts as no condition.
		if(!StringUtils.isEmpty(cnd) && !"\"\"".equals(cnd))
		{
			// Backslashes are removed first. A leading quote then drops the first and last
			// characters, so \"a\" becomes "a", then a.
			cnd = cnd.replace("\\", "");

			if(cnd.startsWith("\""))
				cnd = cnd.substring(1,cnd.length()-1);

			where = HqlComposor.conectWhere(where, HqlComposor.exp2string(cnd));
		}
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();

		// Sorting happens only when order is given. A desc of "1" means descending, and any other
		// value means ascending.
		if(!StringUtils.isEmpty(order))
		{
			boolean isDesc = "1".equals(desc);
			list = ehrViewService.find(entryName, where,no,size,order,isDesc);
		}else
		{
			list = ehrViewService.find(entryName, where,no,size);
		}

		if (StringUtils.isEmpty(content) || !"1".equals(content))
			EHRViewService.removeContent(list);

		HttpHelper.writeJSON(list, response);
	}
	
	/**
	 * Fetches records by DCID. A non-empty cnd replaces the DCID filter instead of adding to it.
	 * Without order, pageNo and pageSize are ignored and every match is returned. The content flag
	 * is not applied here.
	 */
	@RequestMapping(value = "/lifecycle/{entryName}/{dcid}/{uuid}")
	public void getRecord(HttpServletRequest request,
			HttpServletResponse response,
			@PathVariable("uuid") String uuid,
			@PathVariable("entryName") String entryName,
			@PathVariable("dcid") String dcid,
			@RequestParam(value = "pageNo", required = false) String pageNo,
			@RequestParam(value = "pageSize", required = false) String pageSize,
			@RequestParam(value = "order", required = false) String order,
			@RequestParam(value = "desc", required = false) String desc,
			@RequestParam(value = "cnd", required = false) String cnd,
			@RequestParam(value = "content", required = false)String content) {
		
		String mpiId = uuid;
		
		String where = HqlComposor.conectWhere(HqlComposor.createWhereQueryByField("MPIID", mpiId),"EffectiveFlag = 0");
		
		Integer no = StringUtils.isEmpty(pageNo) ? 1 : Integer.valueOf(pageNo);
		Integer size = StringUtils.isEmpty(pageSize) ? 25 : Integer.valueOf(pageSize);
		
		if(!StringUtils.isEmpty(cnd))
		{
			where= HqlComposor.conectWhere(where, HqlComposor.exp2string(cnd));
		}else{
			// 转义单引号，防止拼接查询条件时被注入
			where= HqlComposor.conectWhere(where, HqlComposor.createWhereQueryByField("a.DCID", dcid));
		}
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();

		if(!StringUtils.isEmpty(order))
		{
			boolean isDesc = "1".equals(desc);
			list = ehrViewService.find(entryName, where,no,size,order,isDesc);
		}else
		{
			list = ehrViewService.find(entryName, where);
		}
				
		HttpHelper.writeJSON(list, response);
	}
	
	/**
	 * Returns one list per key of the lifeCycleTable dictionary, in the order its key set yields.
	 * Each list is paged on its own, with a default of 10 rows.
	 */
	@RequestMapping(value = "/lifecycle/{entryName}/{uuid}")
	public void getLifecycle(HttpServletRequest request,
			HttpServletResponse response,
			@PathVariable("uuid") String uuid,
			@PathVariable("entryName") String entryName,
			@RequestParam(value = "pageNo", required = false) String pageNo,
			@RequestParam(value = "pageSize", required = false) String pageSize,
			@RequestParam(value = "order", required = false) String order,
			@RequestParam(value = "desc", required = false) String desc,
			@RequestParam(value = "cnd", required = false) String cnd,
			@RequestParam(value = "content", required = false)String content) {
		
		@SuppressWarnings("unchecked")
		CXMLDictionary lcTables = (CXMLDictionary)Dictionaries.instance().getDic("lifeCycleTable");
		
		String mpiId = uuid;

		String where = HqlComposor.conectWhere(HqlComposor.createWhereQueryByField("MPIID", mpiId),"EffectiveFlag = 0");

		Integer no = StringUtils.isEmpty(pageNo) ? 1 : Integer.valueOf(pageNo);
		Integer size = StringUtils.isEmpty(pageSize) ? 10 : Integer.valueOf(pageSize);
		boolean isDesc = "1".equals(desc);

		where = HqlComposor.conectWhere(where, HqlComposor.exp2string(cnd));

		List<Object> list = new ArrayList<Object>();
		for (String table : lcTables.items().keySet()) {
			// Each key narrows the shared base condition to rows whose ContingencyTable equals it.
			String newWhere = where + " and a.ContingencyTable='" + table + "'";
			List<Map<String, Object>> records = ehrViewService.find(entryName, newWhere, no, size, order, isDesc);
			list.add(records);
		}

		HttpHelper.writeJSON(list, response);
	}

	/**
	 * 按cnd查询条目的内容
	 * @param request
	 * @param response
	 * @param uuid
	 * @param entryName
	 * @param cnd
	 */
	@RequestMapping(value = "/entryName/{entryName}/{uuid}/{cnd}")
	public void findContentByMpiId(HttpServletRequest request,
			HttpServletResponse response,
			@PathVariable("uuid") String uuid,
			@PathVariable("entryName") String entryName,
			@PathVariable("cnd") String cnd) {
		HttpHelper.writeJSON(ehrViewService.findContent(entryName, cnd, uuid), response);
	}

	@RequestMapping("/serviceName/family/{uuid}")
	public void findFamilyHistory(HttpServletRequest request, HttpServletResponse response,
	   @PathVariable("uuid") String uuid) {
		String mpiId = uuid;
		HttpHelper.writeJSON(ehrViewService.findFamilyHistory(request, mpiId), response);
	}
	
	/**
	 * Fills reference rows under age 37 for the patient's sex with the Weight and Height from the
	 * patient's checkup whose CHECKUPSTAGE equals the row's AGE.
	 */
	@RequestMapping("/serviceName/whoage/{uuid}")
	public void getWhoAge(HttpServletRequest request, HttpServletResponse response,
	   @PathVariable("uuid") String uuid) {
		String mpiid = uuid;
		try {
		Map<String, Object> info = mpiService.getMPI(mpiid);
		String where = " AGE<37 and SEXCODE='"+info.get("sexCode")+"'";
		String where1 = " MPIID=?";
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> newList = new ArrayList<Map<String, Object>>();
		list =ehrViewService.find("CDH_WhoAge", where,"Age", false);
		list1 =ehrViewService.find("CDH_CheckUp", where1,"CheckupStage", false, mpiid);
		Document doc = null;		
		// Reference rows are changed in place. When several checkups match a row, the last one
		// wins, and rows without a match go out unchanged.
		for(int j=0;j<list.size();j++){
			Map<String, Object> m1 = list.get(j);
			for(int i=0;i<list1.size();i++){
				Map<String, Object> m = list1.get(i);
				HashMap<String, Object> nM = new HashMap<String, Object>();
				nM.put("AGE", Integer.parseInt(m.get("CHECKUPSTAGE").toString()));
				String xml = m.get("DOCCONTENT").toString();
				try {
					doc = DocumentHelper.parseText(xml);
					Element el = doc.getRootElement();
					Element el1 = (Element)el.selectSingleNode("Weight");
					// A missing Weight or Height node puts null into a matched row.
					String Weight = el1 == null ? null : el1.getStringValue();
					Element heightEl = (Element)el.selectSingleNode("Height");
					String Height = heightEl == null ? null : heightEl.getStringValue();
					if(m1.containsKey("AGE")&& (Integer)m1.get("AGE")==Integer.parseInt(m.get("CHECKUPSTAGE").toString())){
						m1.put("Weight", Weight);
						m1.put("Height", Height);
					}
				} catch (DocumentException e) {
					e.printStackTrace();
				}	
			}
			newList.add(m1);
		}
		HttpHelper.writeJSON(newList, response);
		
		} catch (MPIServiceException e) {
			HttpHelper.writeJSON(e.getCode(), e.getMessage(), null, response);
		}
	}
}

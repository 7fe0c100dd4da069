/*
 * Serves a patient's lab report records. getlabList pages them into a status-coded map, while
 * getlabHtml loads one report through getData and renders its stored XML with patient details,
 * using the template that getTemplateName picks. Both queries keep only rows whose EffectiveFlag
 * is 0.
 */
package com.dallavan.xds.support.instance.pt;

import com.dallavan.mpi.server.MPIServiceException;
import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

import dc.util.HqlComposor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentException;

/** 检验报告记录检索 */
public class PtLabReportDocumentEntryRetrieveService extends CommonDocumentEntryRetrieveService {
	public HashMap<String, Object> getlabList(int pageNo, int pageSize,String orderField,boolean isDesc,String mpiId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Success is set first and overwritten with 500 and the exception message if the query
		// throws; in that case no body key is added.
		map.put("x-response-code",200);
		map.put("x-response-msg","success");
		try{
			String where = HqlComposor.conectWhere(HqlComposor.createWhereQueryByField("MPIID",mpiId),"EffectiveFlag = 0");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			list = ehrViewService.find(recordClassifying, where, pageNo, pageSize, orderField, isDesc, new Object[] {});
			map.put("body", list);
		}catch( Exception e){
			map.put("x-response-code",500);
			map.put("x-response-msg",e.getMessage());
		}
		return map;
	}
	public String getlabHtml(String mpiId, String dcid){
		Map<String, Object> data = new HashMap<String, Object>();
		String[] entnms = new String[2];
		entnms[0] = recordClassifying;
		// Index 0 names the record set to query, and later entries are filter expressions that
		// getData joins to the patient filter.
		entnms[1] = "[\"eq\",[\"$\",\"a.DCID\"],[\"s\","+ dcid +"]]";
		getData(data, mpiId, entnms);
		// No match leaves data empty, so a missing row and a row without content both end here.
		if (data.get("DOCCONTENT") == null) {
			return "No lab report " + dcid + " of " + mpiId + ".";
		}
		String xml = data.get("DOCCONTENT").toString();
		try {
			Map<String, Object> detailInfo = mpiService.getMPIDetail(mpiId);
			return thymeleaf.getHtml(getTemplateName(data), detailInfo, xml.getBytes());
		} catch (MPIServiceException e) {
			// MPI lookup and XML parse failures return the exception message as the page text
			// instead of throwing.
			return e.getMessage();
		} catch (DocumentException e) {
			return e.getMessage();
		}
	}
	@Override
	protected void getData(Map<String, Object> data, String uuid,
			String[] entnms) {
		List<Map<String, Object>> list = new ArrayList<>();
		String where = HqlComposor.conectWhere(HqlComposor.createWhereQueryByField("a.MPIID", uuid), "a.EffectiveFlag = 0");
		int size = entnms.length;
		for (int i = 1; i < size; i++) {
			where = HqlComposor.conectWhere(where, HqlComposor.exp2string(entnms[i]));
		}
		list = ehrViewService.find(entnms[0], where);
		// Only the first matching row is copied.
		if(list.size() > 0){
			data.putAll(list.get(0));
		}
	}
	@Override
	protected String getTemplateName(Map<String, Object> data) {
		// A row with RECORDCLASSIFYING "A" and VERSIONNUMBER 1 yields "A_1".
		return data.get("RECORDCLASSIFYING")+"_"+data.get("VERSIONNUMBER");
	}
}

/*
 * Builds the maps that record-view templates fill in: blank pregnancy indicator slots from an XML
 * dictionary, then filled from parsed documents; a relative's master-patient details with prefixed
 * keys; and child visit records. Each relative lookup first reads the person's EHR_HealthRecord
 * row through getRrelativesName, then fetches the relative's details through MPIProxy. Document
 * methods parse the DOCCONTENT column as XML with dom4j. The relative and baby-visit methods log
 * lookup failures and return null.
 */
package dc.service;

import com.dallavan.mpi.server.MPIServiceException;
import com.dallavan.mpi.server.rpc.IMPIProvider;

import ctd.dictionary.Dictionaries;

import dc.controller.MPIController;
import dc.ssdev.extend.dic.CXMLDictionary;
import dc.thymeleaf.ThymeleafHelper;
import dc.util.HqlComposor;
import dc.util.MPIProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TemplateViewService extends BaseService{

	/**
	 * Entries are logged under MPIController's logger name, not this class's.
	 */
	private final static Logger logger = LoggerFactory.getLogger(MPIController.class);
	
	/**
	 * Converts each visit document's root element into a map in getDebilityCDHInfo.
	 */
	@Autowired
	private ThymeleafHelper thy;
	
	/**
	 * 获取孕产妇指标项，值初始为空
	 * @param fileName
	 * @return
	 */
	public Map<String,Object> getPregnantIndex(String fileName) {
		// The named dictionary must be a CXMLDictionary or the cast throws. Each item key k
		// becomes slot "IndexCode"+k with an empty value, so key "01" gives "IndexCode01" -> "".
		CXMLDictionary pregnantIndex=(CXMLDictionary) Dictionaries.instance().getDic(fileName);
		Map<String,Object> map = new HashMap<String, Object>();
		for (String key : pregnantIndex.items().keySet()) {
			map.put("IndexCode"+key, "");
        }
		return map;
	}
	
	/**
	 * Returns null for an empty row or one without DOCCONTENT. Otherwise the passed map itself is
	 * changed and returned, so calling once per document fills one slot per call.
	 */
	public Map<String,Object> getIndexValue(Map<String,Object> pregnantIndexMap,Map<String,Object> map) throws DocumentException{
		if(map.size()==0||map.get("DOCCONTENT")==null){
			return null;
		}
		Document doc=DocumentHelper.parseText(map.get("DOCCONTENT").toString());
		Element e=doc.getRootElement();
		String eKey="IndexCode"+e.elementText("IndexCode");
		String eValue=e.elementText("IndexValue");
		
		// Only an existing key is overwritten, so a document whose IndexCode has no slot leaves
		// the map unchanged.
		for (String key : pregnantIndexMap.keySet()) {
			if(key.equals(eKey)){
				pregnantIndexMap.put(key, eValue);
			}
        }
		return pregnantIndexMap;
	}
	
	/**
	 * 配偶信息
	 * @return
	 */
	public Map<String,Object> getPartnerInfo(HttpServletRequest request,String mpiId,IMPIProvider mpiService){
		
		try {
			// getRrelativesName returns null when the person has no health record; the get then
			// throws the NullPointerException caught below.
			String partnerID=(String) getRrelativesName(mpiId).get("PARTNERID");
			Map<String,Object> partnerInfo = new HashMap<String,Object>();
			Map<String,Object> infoMap = new HashMap<String,Object>();
			// Replaces the empty map made above; each detail key k is copied as "partner_"+k so
			// partner, mother and father maps can be merged without clashes.
			infoMap=MPIProxy.getDetailMPI(request, partnerID, mpiService);
			for (String k : infoMap.keySet()) {
				partnerInfo.put("partner_"+k, infoMap.get(k));
			}
			return partnerInfo;
		} catch (MPIServiceException e) {
			logger.error("Cannot get mpi info.", e);
			return null;
		}catch (NullPointerException e) {
			logger.error("No health record or no partner id of " + mpiId + ".", e);
			return null;
		}
	}
	
	/**
	 * 母亲信息
	 * @return
	 */
	public Map<String,Object> getMotherInfo(HttpServletRequest request,String mpiId,IMPIProvider mpiService){
		
		try {
			// Same pattern as getPartnerInfo, using MOTHERID and the "mother_" prefix.
			String motherID=(String) getRrelativesName(mpiId).get("MOTHERID");
			Map<String,Object> motherInfo = new HashMap<String,Object>();
			Map<String,Object> infoMap = new HashMap<String,Object>();
			infoMap=MPIProxy.getDetailMPI(request, motherID, mpiService);
			for (String k : infoMap.keySet()) {
				motherInfo.put("mother_"+k, infoMap.get(k));
			}
			return motherInfo;
		} catch (MPIServiceException e) {
			logger.error("Cannot get mpi info.", e);
			return null;
		}catch (NullPointerException e) {
			logger.error("No health record or no mother id of " + mpiId + ".", e);
			return null;
		}
	}
	
	/**
	 * 父亲信息
	 * @return
	 */
	public Map<String,Object> getFatherInfo(HttpServletRequest request,String mpiId,IMPIProvider mpiService){
		
		try {
			// Same pattern as getPartnerInfo, using FATHERID and the "father_" prefix.
			String fatherID=(String) getRrelativesName(mpiId).get("FATHERID");
			Map<String,Object> fatherInfo = new HashMap<String,Object>();
			Map<String,Object> infoMap = new HashMap<String,Object>();
			infoMap=MPIProxy.getDetailMPI(request, fatherID, mpiService);
			for (String k : infoMap.keySet()) {
				fatherInfo.put("father_"+k, infoMap.get(k));
			}
			return fatherInfo;
		} catch (MPIServiceException e) {
			logger.error("Cannot get mpi info.", e);
			return null;
		}catch (NullPointerException e) {
			logger.error("No health record or no father id of " + mpiId + ".", e);
			return null;
		}
	}
	
	/**
	 * 获取体弱儿童随访数据
	 * @param uuid
	 * @param data
	 * @param ehrViewService
	 * @return
	 * @throws DocumentException
	 */
	public List<Map<String,Object>> getDebilityCDHInfo(String uuid,Map<String,Object> data,EHRViewService ehrViewService) throws DocumentException{
		List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
		List<Map<String,Object>> l=new ArrayList<Map<String,Object>>();
		String where1=HqlComposor.createWhereQueryByField("a.MPIID", uuid);
		// data must hold RECORDID, since toString on a missing value throws NullPointerException.
		String where2=HqlComposor.createWhereQueryByField("a.RecordID", data.get("RECORDID").toString());
		String where=HqlComposor.conectWhere(where1, where2);
		list=ehrViewService.find("CDH_DebilityChildrenVisit", where);
		// No matching visits gives null, not an empty list.
		if(list.size()<1){
			return null;
		}
		for (Map<String, Object> map : list) {
			// Each row must have DOCCONTENT; a parse failure ends the whole call with
			// DocumentException.
			Document doc=DocumentHelper.parseText(map.get("DOCCONTENT").toString());
			Element e=doc.getRootElement();
			Map<String,Object> m=thy.elementToMap(e);
			l.add(m);
		}
		return l;
	}

	public Map<String,Object> getRrelativesName(String mpiId){
		// Only the first matching record is used; the result always has the six relative keys,
		// with null values where the record lacks them.
		List<Map<String, Object>> list=find("EHR_HealthRecord", "mpiId=?", new Object[]{mpiId});
		Map<String,Object> map= new HashMap<String,Object>();
		if(list.size()<1){
			return null;
		}
		Map<String,Object> r=list.get(0);
		String MOTHERID=(String) r.get("MOTHERID");
		String PARTNERID=(String) r.get("PARTNERID");
		String FATHERID=(String) r.get("FATHERID");
		String MOTHERNAME=(String) r.get("MOTHERNAME");
		String PARTNERNAME=(String) r.get("PARTNERNAME");
		String FATHERNAME=(String) r.get("FATHERNAME");
		map.put("MOTHERID", MOTHERID);
		map.put("PARTNERID", PARTNERID);
		map.put("FATHERID", FATHERID);
		map.put("MOTHERNAME", MOTHERNAME);
		map.put("PARTNERNAME", PARTNERNAME);
		map.put("FATHERNAME", FATHERNAME);
		return map;
	}
	
	/**
	 * 根据babyID获取已访问过的儿童的信息
	 * @param ehrViewService
	 * @param entryName
	 * @param uuid
	 * @param babyID
	 * @return
	 */
	public Map<String,Object> getBabyVisitInfo(EHRViewService ehrViewService,String entryName,String uuid,String babyID) {
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
		String where1=HqlComposor.createWhereQueryByField("a.MPIID", uuid);
		String where2=HqlComposor.createWhereQueryByField("a.BabyID", babyID);
		String where=HqlComposor.conectWhere(where1, where2);
		// A query failure is logged and leaves the list empty, so the method returns null instead
		// of throwing.
		try {
			list=ehrViewService.find(entryName,where);
		} catch (Exception e) {
			logger.error("Get template data error:", e);
		}
		if(list==null||list.size()<1){
			return null;
		}
		// Only the first visit matching both MPIID and BabyID is returned.
		return list.get(0);
	}
}

/*
 * Records at most one browsing-history row per viewed person within a five-minute window for each
 * HTTP session. The last saved mpiId and time live in the session attribute MPIID_MAP, which
 * needToSave reads. saveBrowsingHistInfo builds the SYS_BrowsingHist row from person and user maps
 * and saves it. It then overwrites that attribute.
 */
package dc.service;

import ctd.config.schema.Schema;
import ctd.config.schema.SchemaController;
import ctd.keyserver.invoker.KeyManagerCreator;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AddBrowsingHistoryService  {

	@Autowired
	private EHRViewService ehrViewService;
	
	/**
	 * 浏览历史信息
	 * 
	 */
	public void saveBrowsingHistInfo(HttpServletRequest request, String mpiId, Map<String,Object> userInfo,
			Map<String, Object> info) {
		// A null person info map means nothing is recorded and the session is left untouched.
		if(info==null){
			return;
		}
		HttpSession session=request.getSession();
		Map<String, Object> MPIID_map=new HashMap<String, Object>();
		MPIID_map=(Map<String, Object>) session.getAttribute("MPIID_MAP");
		Boolean b=false;
		b=needToSave(MPIID_map,mpiId,new Date());
		if(b){
			Map<String,Object> BrowsingMap=new HashMap<String,Object>();
			// A fresh map replaces the session's previous entry rather than mutating it.
			MPIID_map=new HashMap<String, Object>();
			BrowsingMap.put("BIRTHDAY", info.get("birthday"));
			BrowsingMap.put("PERSONNAME", info.get("personName"));
			BrowsingMap.put("SEXCODE_TEXT", info.get("sexCode_text"));
			BrowsingMap.put("IDCARD", info.get("idCard"));
			BrowsingMap.put("CARDNO", info.get("cardNo"));
			BrowsingMap.put("MPIID", mpiId);
			BrowsingMap.put("USERID", userInfo.get("UserID"));
			BrowsingMap.put("ROLELIST", userInfo.get("RoleList"));
			
			Schema sc = SchemaController.instance().getSchema("SYS_BrowsingHist");
			// The primary key comes from the schema's key rules, not from the database.
			String BHID=(String) KeyManagerCreator.execute("SYS_BrowsingHist",
					sc.getKey().getKeyRules(), sc.getKey().getId(),null);
			BrowsingMap.put("BHID", BHID);
			BrowsingMap.put("SYSTEMTIME", new Date());
			ehrViewService.save("SYS_BrowsingHist", BrowsingMap);
			
			/**
			 * 记录本次保存的浏览对象和时间
			 */
			MPIID_map.put("mpiid", mpiId);
			MPIID_map.put("time", new Date());
			// The attribute is written only after a successful save, so a failed save leaves the
			// old throttle state in place.
			session.setAttribute("MPIID_MAP", MPIID_map);
		}
	}
	 /**
	  * 1.若当前浏览对象与保存在session中的上次浏览对象一致，且与上次更新距离不足五分钟，保存执行则不再执行
	  * 2.若当前浏览对象与保存在session中的上次浏览对象一致，且与上次更新时间已经超过五分钟，保存执行则更新保存时间
	  * 3.若当前浏览对象与保存在session中的上次浏览对象不同，则保存执行并更新保存时间
	  * @param MPIID_map  session中保存的上次浏览对象和时间
	  * @return
	  */
	 private Boolean needToSave(Map<String, Object> MPIID_map,String mpiId,Date date){
		 // No previous record in this session, such as a first view, always saves.
		 if(MPIID_map==null){
			 return true;
		 }
		 String m_mpiid=(String) MPIID_map.get("mpiid");
		 Date m_date=(Date) MPIID_map.get("time");
		 //3.若当前浏览对象与保存在session中的上次浏览对象不同，则保存执行并更新保存时间 
		 if(!m_mpiid.equals(mpiId)){
			 return true;
		 }else{
			 //1、2.当前浏览对象与上次一致时，不足五分钟不保存，超过五分钟则保存
			 long diff=(new Date().getTime()-m_date.getTime())/1000;
			 if(diff<300){
				 return false;
			 }else{
				 return true;
			 }
		 }
	 }
}

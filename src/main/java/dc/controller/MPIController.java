/*
 * Serves patient master index data to the viewer. Base patient details come from the MPI provider
 * through MPIProxy and are merged with the managing doctor and unit text of the patient's first
 * effective health record. One handler also saves a browsing-history entry for the signed-in user.
 * The lifecycle handler adds time-slot counts from pt_lifecycle and reuses base details cached in
 * the session when they belong to the same patient, while the query handler turns submitted field
 * values into a search string for the provider's list lookup.
 */
package dc.controller;

import com.dallavan.mpi.server.MPIServiceException;
import com.dallavan.mpi.server.rpc.IMPIProvider;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;

import ctd.accredit.User;
import ctd.accredit.UsersController;

import dc.dao.QueryTemplate;
import dc.service.AddBrowsingHistoryService;
import dc.service.IEHRViewService;
import dc.util.HttpHelper;
import dc.util.MPIProxy;
import dc.util.uuid.UUIDInitException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class MPIController {

	private static final Logger logger = LoggerFactory.getLogger(MPIController.class);

	@Autowired
	private IMPIProvider mpiService;

	@Autowired
	private IEHRViewService ehrViewService;

	@Autowired
	private AddBrowsingHistoryService browsingHist;

	/**
	 * The uuid path segment is used directly as the MPI id. Provider failures answer with the
	 * exception's own code and message.
	 */
	@RequestMapping(value="/serviceName/getMPIPrimaryInfo/{uuid}")
	public void getMPIPrimaryInfo(HttpServletRequest request, HttpServletResponse response, @PathVariable("uuid") String uuid)
			throws UUIDInitException {
		String mpiId = uuid;
		Map<String, Object> info = null;
		try {
			info = MPIProxy.getBaseMPI(request, mpiId, mpiService);
		} catch (MPIServiceException e) {
			logger.error("Cannot get mpi info.",e);
			HttpHelper.writeJSON(e.getCode(), e.getMessage(), null, response);
			return;
		}
		// Only health records with effectiveFlag '0' are read, and only the first returned row's
		// doctor and unit text is merged into the answer.
		String where = "mpiId=? and effectiveFlag='0'";
		List<String> fields = new ArrayList<>();
		fields.add("ManaDoctor_Text");
		fields.add("ManaUnit_Text");
		List<Map<String,Object>> list = ehrViewService.find("EHR_HealthRecord", fields, where, mpiId);
		if (list != null && list.size() > 0) {
			Map<String, Object> healthRecord = list.get(0);
			info.putAll(healthRecord);
		}
		// The JSON is written before the history is saved, so the history step cannot change what
		// the client receives. A session without uid skips it.
		String uid = (String) request.getSession().getAttribute("uid");
		HttpHelper.writeJSON(info, response);

		//添加浏览历史: 用户信息不为空时才保留浏览历史
		if(uid==null)return;

		// History is stored under the user's id and current role id, looked up afresh from
		// UsersController.
		User user = UsersController.instance().getUser(uid);
		String userID = user.getId();
		String roleId = user.get("role.id");
		Map<String, Object> userInfo = new HashMap<String,Object>();			//保存用户信息的
		userInfo.put("UserID", userID);
		userInfo.put("RoleList", roleId);
		browsingHist.saveBrowsingHistInfo(request, mpiId, userInfo, info);
		


	}

	/**
	 * Reads a field map from the request body and builds a condition such as (personName:Li AND
	 * sex:1), with each key and value joined by a colon and the pairs joined by AND.
	 */
	@RequestMapping(value="/serviceName/queryMPIPrimaryInfo")
	public void similarMPIList(HttpServletRequest request,HttpServletResponse response) throws MPIServiceException{
		Map<String,Object> req = HttpHelper.parseRequest(request);
		Map<String,Object> field = (Map<String,Object>)req.get("field");
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		int i = field.size();
		sb1.append("(");
		for(String key : field.keySet()){
			i--;
			Object str = null;
			// A birthday given as yyyy-MM-dd is moved back one day and given the suffix
			// T16\:00\:00Z, so 1980-05-02 becomes 1980-05-01T16\:00\:00Z; an unparsable date
			// answers 405.
			if(key.equals("birthday")){
				str = (String)field.get(key);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date d = null;
				try {
					d = sdf.parse(str.toString());
					Calendar c = Calendar.getInstance();
					c.setTime(d);
					c.add(Calendar.DATE,-1);
					d = c.getTime();
					str = sdf.format(d) + "T16\\:00\\:00Z";
				} catch (ParseException e) {
					e.printStackTrace();
					HttpHelper.writeJSON(405, "Invalid birthday.", null, response);
					return;
				}
			}else{
				str = field.get(key);
			}
			str = key + ":" + str;
			// i counts down from the field count, so it is at least zero here, and AND follows
			// every pair except the last.
			if(i > -1){
				sb1.append(str);
				if(i > 0){
					sb1.append(" AND ");
				}
			}
		}
		sb1.append(")");
		sb2.append("personName").append(",").append("cardNo").append(",")
				.append("sexCode_text").append(",").append("birthday").append(",")
				.append("contactNo").append(",").append("contactName").append(",")
				.append("mpiId");
		// Requests the listed columns for matches ordered by lastModifyTime descending, passing 0
		// and 200 as the remaining arguments, and returns the provider's map unchanged.
		Map<String,Object> map = mpiService.getMPIList(sb2.toString(), sb1.toString(), "lastModifyTime desc", 0, 200);
		HttpHelper.writeJSON(map,response);
	}

	/**
		 * 综合查询-健康档案生命周期.
		 *
		 * @param uuid
		 * @param response
		 */
		@RequestMapping(value = "/serviceName/getMPIPrimaryInfoForLifecycle/{uuid}")
		public void getMPIPrimaryInfoForLifecycle(HttpServletRequest request, HttpServletResponse response, @PathVariable("uuid") String uuid)
				throws UUIDInitException {
			String mpiId = uuid;

			// 读取session中缓存的mpi基础信息
			HttpSession session = HttpHelper.getSession(request, null);
			Map<String, Object> info = null;
			// The cached details are used only when MPI_BASE_INFO_MPIID matches this patient, and
			// they are read while holding the session's lock; otherwise they are fetched and
			// merged as in getMPIPrimaryInfo.
			synchronized (session) {
				if (mpiId.equals(session.getAttribute("MPI_BASE_INFO_MPIID")))
					info = (Map<String, Object>) session.getAttribute("mpiBaseInfo");
			}
			if (info == null) {
				try {
					info = MPIProxy.getBaseMPI(request, mpiId, mpiService);
				} catch (MPIServiceException e) {
					logger.error("Cannot get mpi info.", e);
					HttpHelper.writeJSON(e.getCode(), e.getMessage(), null, response);
					return;
				}
				String where = "mpiId=? and effectiveFlag='0'";
				List<String> fields = new ArrayList<>();
				fields.add("ManaDoctor_Text");
				fields.add("ManaUnit_Text");
				List<Map<String,Object>> list = ehrViewService.find("EHR_HealthRecord", fields, where, mpiId);
				if (list != null && list.size() > 0) {
					Map<String, Object> healthRecord = list.get(0);
					info.putAll(healthRecord);
				}
			}

			// dataCounts由sql直接汇总
			List<Map<String, Object>> dataCounts = new ArrayList<>();
			Map<String, Object> args = new HashMap<>();
			// Counts effective pt_lifecycle rows grouped by timeslot and km, giving one row per
			// pair with km, timeslot and reccount; the MPI id is bound as a named parameter.
			StringBuilder sql = new StringBuilder(
					"select km,timeslot, count(timeslot) as reccount from pt_lifecycle where mpiid=:mpiId");
			sql.append(" and effectiveFlag='0'").append(" group by timeslot,km");
			args.put("mpiId", mpiId);
			dataCounts = QueryTemplate.querySQLForListMap(sql.toString(), args);

			// The counts are added to the patient details under dataCounts, and both are sent in
			// one JSON object.
			info.put("dataCounts", dataCounts);

			HttpHelper.writeJSON(info, response);
	}
}

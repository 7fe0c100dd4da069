/*
 * Handles login, job lookup and layout selection for the record viewer. getJob checks the user and
 * password headers against SYS_User and returns the user's jobs. login checks the same credentials
 * from request parameters, rotates the session id, stores the user, layout and user info in the
 * session, and redirects to the viewer with the new session id in the uuid. getJobLayout later
 * reads that session's user, may work out the patient's crowd from the uuid, and evaluates each
 * SYS_JobLayout condition for the user's role to list the layouts on offer, falling back to a
 * default view.
 */
package dc.controller;

import ctd.accredit.User;
import ctd.accredit.UsersController;
import ctd.dictionary.Dictionaries;
import ctd.dictionary.Dictionary;
import ctd.dictionary.DictionaryItem;
import ctd.util.AppContextHolder;
import ctd.util.context.Context;
import ctd.util.exp.ExpException;
import ctd.util.exp.ExpRunner;

import dc.auth.HttpSessionHolder;
import dc.service.EHRViewService;
import dc.util.HttpHelper;
import dc.util.uuid.UUID;
import dc.util.uuid.UUIDInitException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 登录界面控制类.
 */
@Controller
public class LoginController {

	/**
	 * Supplies the single-row and column lookups used here for users and public health entries.
	 */
	@Autowired
	private EHRViewService ehrViewService;

	/**
	 * 登录界面
	 *
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@RequestMapping(value = "/serviceName/login/{uuid}")
	public void login(HttpServletRequest request, HttpServletResponse response, @PathVariable("uuid") String uuid)
			throws IOException {
		String userID = request.getParameter("user");
		String password = request.getParameter("password");
		String job = request.getParameter("select");
		// An empty user id or a missing job selection sends the browser back to the login page
		// with the same uuid.
		if (!"".equals(userID) && job != null) {
			Map<String, Object> user = ehrViewService.findOne("SYS_User", "UserID=?", userID);
			// Login succeeds only when a SYS_User row exists for the id and its PASSWORD column
			// equals the submitted value; otherwise the login page is shown again.
			if (user != null && user.get("PASSWORD").equals(password)) {
				Map<String, Object> body = new HashMap<String, Object>();
				HttpSession session = request.getSession();
				// The holder entry is removed under the old id before changeSessionId, and the
				// session is added back after the id changes. The holder then knows it only by the
				// new id, which is also the id placed in the redirect.
				HttpSessionHolder.remove(session.getId());		//登录后换新的session id，旧id不再有效
				request.changeSessionId();
				// Only the second dash-separated part is kept, so a uuid such as "abc-123" becomes
				// "123" and the redirect builds "<new session id>-123"; a uuid without a dash is
				// used whole.
				if (uuid.split("-").length > 1) {
					uuid = uuid.split("-")[1];
				}
				Dictionary jobDic = Dictionaries.instance().getDic("jobLayout");
				body.put("sessionId", session.getId());
				HttpSessionHolder.add(session);
				// The layout for the chosen job comes from the jobLayout dictionary's layout
				// property. The user attribute holds the accredit User for this id and job, which
				// getJobLayout reads back.
				session.setAttribute("layout", jobDic.getItem(job).getProperty("layout"));
				session.setAttribute("userinfo", user);
				session.setAttribute("uid", userID);
				session.setAttribute("user", UsersController.instance().getUser(userID, job));
				response.sendRedirect(
						new StringBuilder("../../flex/EHRView.html?uuid=").append(session.getId()).append("-").append(uuid).toString());

			} else {
				response.sendRedirect("../../flex/login.html?uuid=" + uuid);
			}
		} else {
			response.sendRedirect("../../flex/login.html?uuid=" + uuid);
		}
	}

	/**
	 * Answers with the layouts the session's user may choose, as JSON with a layoutList of entries
	 * holding layoutId and text. Expression errors and other failures answer 205, data access
	 * failures 203, and a uuid the UUID type rejects 405.
	 */
	@RequestMapping(value = "/serviceName/getLayout/{uuid}")
	public void getJobLayout(HttpServletRequest request, HttpServletResponse response,
			@PathVariable("uuid") String uuid, Context ctx) {
		List<Object> layoutList = new ArrayList<Object>();
		try {
			// The second dash-separated part is taken as the patient's MPI id, and its crowd is
			// put in the context as crowd so layout conditions can refer to it; without a dash,
			// crowd stays unset.
			if (uuid.split("-").length > 1) {						//以"-"分割，有在招募规则中需要的crowd
				String mpiId = uuid.split("-")[1];
				ctx.put("crowd", getCrowd(mpiId));
			}
			HttpSession ss = HttpHelper.getSession(request, new UUID(uuid));
			// Relies on login having stored the User under user; role.id selects which
			// SYS_JobLayout rows are evaluated.
			User user = (User) ss.getAttribute("user");
			String roleId = user.get("role.id");
			ctx.put("user", user);
			layoutList = dynamiclyContentView(roleId, ctx);
			if (layoutList.size() == 0) {								//不符合任何规则的视图
				HashMap<String, String> m = new HashMap<String, String>();
				m.put("layoutId", "default");
				m.put("text", "默认视图");
				layoutList.add(m);
			}

		} catch (ExpException e) {
			HttpHelper.writeJSON(205, "service process failed", null, response);
			return;
		} catch (HibernateException e) {
			HttpHelper.writeJSON(203, "data access failed", null, response);
			return;
		} catch (UUIDInitException e) {
			HttpHelper.writeJSON(405, "Invalid uuid.", null, response);
			return;
		} catch (Exception e) {
			HttpHelper.writeJSON(205, "service process failed", null, response);
			return;
		}

		if (layoutList.size() == 0) {
			HttpHelper.writeJSON(406, "layout not  defined.", null, response);
			return;
		}


		Map<String, Object> body = new HashMap<String, Object>();
		body.put("layoutList", layoutList);
		HttpHelper.writeJSON(body, response);
	}

	/**
	 * 查询人群
	 *
	 * @param mpiId
	 * @return
	 */
	private String getCrowd(String mpiId) {
		// Stays the empty string when the patient has no public health entries, or when none of
		// them is listed under any crowd.
		String crowd = "";
		// Fetches the SRCEntryName values of the patient's public health rows, which are then
		// compared with each crowd's configured entry names.
		List<Object> crowdList = ehrViewService.find("EHR_PublicHealthInfo", "SRCEntryName", "MPIID=?", new Object[]{mpiId});
		Dictionary crowdDic = Dictionaries.instance().getDic("crowd");
		Map<String, Integer> crowdMap = new HashMap<>();
		if(crowdList.size() > 0)
		{
			for (int i = 0; i < crowdDic.itemsList().size(); i++) {
				DictionaryItem item = (DictionaryItem) crowdDic.itemsList().get(i);  	//人群字典的一项
				HashMap<String, Object> itemMap = item.data();							//转化为HashMap
				String dcrowd = itemMap.get("key").toString();							//该项的key（人群名）
				String entryNames[] = itemMap.get("entryName").toString().split(",");	//该项的entryName（条目名[]）
				for (int j = 0; j < entryNames.length; j++) { 							 //遍历该人群的所有条目，改变对应的人群值
					String entryName = entryNames[j];
					// Each entry name configured for a crowd adds one when it appears anywhere in
					// the patient's list, so repeated rows of the same entry count once. For
					// example, a crowd with entryName "a,b,c" and a patient list holding a and c
					// scores 2.
					if(crowdList.contains(entryName))
					{
						if (crowdMap.containsKey(dcrowd)) {
							crowdMap.put(dcrowd, crowdMap.get(dcrowd) + 1);
						} else {
							crowdMap.put(dcrowd, 1);
						}
					}
				}
			}
		}
		if (crowdMap.size()>0){
			// The crowd with the highest score wins; sort decides ties by map iteration order.
			crowd = sort(crowdMap);
		}
		return crowd;
	}
	/**
	 * 计算最终人群
	 *
	 * @param map
	 * @return
	 */
	public String sort(Map<String, Integer> map) {	//冒泡
		// Copies keys and counts into parallel lists in the map's iteration order, so swap can
		// move each name together with its count.
		List<String> strings = new LinkedList<String>();
		List<Integer> integers = new LinkedList<Integer>();
		for (String string : map.keySet()) {
			strings.add(string);
			integers.add(map.get(string));
		}

		// For each position i, every later larger count is swapped in, so after the first pass
		// index 0 holds the highest count and a tie keeps the key seen first. With A=1, B=3, C=2
		// in that order, j=1 swaps them to B,A,C with counts 3,1,2, and 2 does not beat 3, so B is
		// returned. An empty map would fail at get(0), which getCrowd avoids by checking the size
		// first.
		for (int i = 0; i < integers.size(); i++) {
			for (int j = i; j < integers.size(); j++) {
				if (integers.get(i) < integers.get(j))
					swap(i, j, strings, integers);
			}
		}
		return strings.get(0).toString();
	}

	/**
	 * Exchanges positions i and j in both lists at once, keeping each name beside its count.
	 */
	private void swap(int i, int j, List<String> strings, List<Integer> integers) {
		String string = strings.get(i);
		strings.set(i, strings.get(j));
		strings.set(j, string);
		Integer integer = integers.get(i);
		integers.set(i, integers.get(j));
		integers.set(j, integer);
	}

	/**
	 * 动态内容视图.
	 *
	 * @param ctx
	 *            视图上下文
	 * @return
	 * @throws ExpException
	 * @throws HibernateException
	 */
	private List<Object> dynamiclyContentView(String roleId, Context ctx)
			throws ExpException, HibernateException {
		// Reads the role's SYS_JobLayout rows through its own Hibernate session, which is closed
		// in finally whether or not the query throws. Rows come back as maps keyed by the CND and
		// LAYOUT aliases.
		SessionFactory sessionFactory = AppContextHolder.get().getBean(
				SessionFactory.class);
		String hql = new StringBuilder("select CND as CND, LAYOUT as LAYOUT from SYS_JobLayout")
				.append(" where JOB=:JOB").toString();
		Session session = null;
		List<Map<String, Object>> list = null;
		try {
			session = sessionFactory.openSession();
			Query query = session.createQuery(hql).setResultTransformer(
					Transformers.ALIAS_TO_ENTITY_MAP);
			query.setString("JOB", roleId);
			list = query.list();
		} finally {
			if (session != null && session.isOpen()) {
				session.close();
			}
		}
		if (list == null || list.isEmpty()) {
			// A role with no rows yields an empty list, which getJobLayout replaces with the
			// default view.
			return new ArrayList<Object>(0);
		}
		List<Object> matched = new ArrayList<Object>();
		int max = 0;
		for (Map<String, Object> m : list)
		{
			String cnd = (String) m.get("CND");
			try {
				// CND is an expression run against ctx, which carries user and possibly crowd. A
				// false result skips the row. A null or non-Boolean result throws from the cast
				// and reaches the caller's general catch as a 205 answer.
				if (!(Boolean) ExpRunner.run(cnd, ctx)) {
					continue;
				}
			}catch (ExpException e){
				// A condition that cannot be evaluated adds a default-view entry instead of
				// stopping the whole list.
				HashMap<String, String> m1 = new HashMap<>();
				m1.put("layoutId", "default");
				m1.put("text", "默认视图");
				matched.add(m1);
				continue;
			}

			int count = 0;
			Dictionary layoutDic = Dictionaries.instance().getDic("layout");
			if(max < count)
			{
				max = count;
				HashMap<String, String> m1 = new HashMap<>();
				m1.put("layoutId", (String)m.get("LAYOUT"));
				m1.put("text", layoutDic.getItem((String)m.get("LAYOUT")).getText());
				if (!matched.contains(m1)){
					matched.add(0,m1);
				}
			}else
			{
				// Entries are compared by map contents, so a layout with the same id and
				// dictionary text is listed once, in the order its rows arrived.
				HashMap<String, String> m1 = new HashMap<>();
				m1.put("layoutId", (String) m.get("LAYOUT"));
				m1.put("text", layoutDic.getItem((String)m.get("LAYOUT")).getText());
				if (!matched.contains(m1)){
					matched.add(m1);
				}
			}
		}
		if (matched.size() == 0 ) {
			HashMap<String, String> m1 = new HashMap<>();
			m1.put("layoutId", "default");
			m1.put("text", "默认视图");
			matched.add(m1);
		}
		return matched;
	}


	/**
	 * Checks the user and password request headers against SYS_User. The answer is a JSON object
	 * mapping each comma-separated code in ROLELIST to its userJob dictionary text, so "1,3" gives
	 * keys 1 and 3 with their texts. An unknown user or wrong password gives an empty object
	 * rather than an error.
	 */
	@RequestMapping(value = "/serviceName/getJob/{uuid}", method = RequestMethod.POST)
	public void getJob(HttpServletRequest request, HttpServletResponse response) {
		String userID = request.getHeader("user");
		String pwd = request.getHeader("password");
		Map<String, Object> user = ehrViewService.findOne("SYS_User", "UserID=?", userID);
		Map<String, Object> body = new HashMap<String, Object>();
		if (user != null && pwd != null && pwd.equals(user.get("PASSWORD"))) {
			String[] jobs = user.get("ROLELIST").toString().split(",");
			Dictionary jobDic = Dictionaries.instance().getDic("userJob");
			for (int i = 0; i < jobs.length; i++) {
				String jobText = jobDic.getText(jobs[i]);
				body.put(jobs[i], jobText);
			}
		}
		HttpHelper.writeJSON(body, response);
	}

}

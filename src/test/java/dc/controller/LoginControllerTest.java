/*
 * Tests login and session handling: looking up jobs by user and password, login redirects and
 * session registration, choosing a view by job and crowd, the login check on other endpoints, the
 * order of browsing history, and losing the login when the session ends.
 */
package dc.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpSessionEvent;

import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

import dc.WebTestBase;
import dc.auth.HttpSessionHolder;
import dc.auth.SessionListener;

@SuppressWarnings("unchecked")
public class LoginControllerTest extends WebTestBase {

	@Test
	public void jobsOfTheUserOnlyWithTheRightPassword() throws Exception {
		// The credentials go in headers. The answer maps job codes to names, 01 and 02 for user
		// doc.
		Map<String, Object> jobs = (Map<String, Object>) json(post("/serviceName/getJob/x").header("user", "doc").header("password", "123")).get("body");
		assertEquals("医生", jobs.get("01"));
		assertEquals("护士", jobs.get("02"));
		// A wrong password, a missing password and an unknown user each give an empty map, not an
		// error.
		jobs = (Map<String, Object>) json(post("/serviceName/getJob/x").header("user", "doc").header("password", "bad")).get("body");
		assertEquals(0, jobs.size());
		assertEquals(0, ((Map<String, Object>) json(post("/serviceName/getJob/x").header("user", "doc")).get("body")).size());
		assertEquals(0, ((Map<String, Object>) json(post("/serviceName/getJob/x").header("user", "nobody").header("password", "123")).get("body")).size());
	}

	@Test
	public void loginHoldsTheSessionAndRedirects() throws Exception {
		String before = session.getId();
		MvcResult r = mvc.perform(get("/serviceName/login/x-P002?user=doc&password=123&select=01").session(session)).andReturn();
		// A good login redirects to the viewer page with the session's uuid and registers the
		// session in HttpSessionHolder under its new id. The id from before the login is no longer
		// registered, so the session id changes on login.
		assertEquals("../../flex/EHRView.html?uuid=" + uuid("P002"), r.getResponse().getRedirectedUrl());
		assertNotNull(HttpSessionHolder.get(session.getId()));
		assertNull(HttpSessionHolder.get(before));
		// A bad password, an unknown user and empty fields all redirect back to the login page
		// with the uuid unchanged.
		r = mvc.perform(get("/serviceName/login/x-P002?user=doc&password=bad&select=01")).andReturn();
		assertEquals("../../flex/login.html?uuid=x-P002", r.getResponse().getRedirectedUrl());
		r = mvc.perform(get("/serviceName/login/x-P002?user=nobody&password=123&select=01")).andReturn();
		assertEquals("../../flex/login.html?uuid=x-P002", r.getResponse().getRedirectedUrl());
		r = mvc.perform(get("/serviceName/login/x-P002?user=&password=&select=01")).andReturn();
		assertEquals("../../flex/login.html?uuid=x-P002", r.getResponse().getRedirectedUrl());
	}

	@Test
	public void layoutRuleOfTheRoleAndCrowd() throws Exception {
		// The rule maps job 01, crowds 04 and 03 and units U02 and U01 to view chronic.
		json(post("/serviceName/saveLayoutConfig/x").content("{\"body\":{\"job\":[{\"key\":\"01\"}],\"crowd\":[{\"key\":\"04\"},{\"key\":\"03\"}],"
				+ "\"layout\":{\"key\":\"chronic\"},\"manaUnit\":[{\"key\":\"U02\"},{\"key\":\"U01\"}]}}"));
		List<Map<String, Object>> views = (List<Map<String, Object>>) ((Map<String, Object>) body("/serviceName/getLayout/" + uuid("P001"))).get("layoutList");
		// P001 under job 01 gets chronic first. P003 gets default.
		assertEquals("chronic", views.get(0).get("layoutId"));
		views = (List<Map<String, Object>>) ((Map<String, Object>) body("/serviceName/getLayout/" + uuid("P003"))).get("layoutList");
		assertEquals("default", views.get(0).get("layoutId"));
		// After logging in again with job 02, the same person gets default, so the job chosen at
		// login takes part in the match.
		mvc.perform(get("/serviceName/login/x-P001?user=doc&password=123&select=02").session(session));
		views = (List<Map<String, Object>>) ((Map<String, Object>) body("/serviceName/getLayout/" + uuid("P001"))).get("layoutList");
		assertEquals("default", views.get(0).get("layoutId"));
		// A path without a session prefix is rejected with code 405 inside the JSON answer.
		assertEquals(405, json(get("/serviceName/getLayout/P001")).get("x-response-code"));
		Map<String, Object> cnd = ((List<Map<String, Object>>) ((Map<String, Object>) body("/serviceName/layoutConfig/x")).get("CND")).get(0);
		// Removes the rule so that later tests see no rules.
		json(post("/serviceName/saveLayoutConfig/x").content("{\"body\":{\"id\":\"" + cnd.get("key") + "\",\"del\":1}}"));
	}

	@Test
	public void loginCheckOnTheCalls() throws Exception {
		// A path without a session part gives 405, while an unknown session gives 201 with the
		// message "Not login.".
		assertEquals(405, json(get("/entryName/CDH_CheckUp/P003")).get("x-response-code"));
		Map<String, Object> res = json(get("/serviceName/getMPIPrimaryInfo/nosuchsession-P003"));
		assertEquals(201, res.get("x-response-code"));
		assertEquals("Not login.", res.get("x-response-msg"));
		// The request carries the session only in the SSSID cookie, and the response is expected
		// to set SSSID to the same session id.
		Cookie cookie = mvc.perform(get("/getHtml/CDH_CheckUp/-P003").cookie(new Cookie("SSSID", session.getId())))
				.andReturn().getResponse().getCookie("SSSID");
		assertEquals(session.getId(), cookie.getValue());
	}

	@Test
	public void browsingHistoryNewestFirst() throws Exception {
		// Each primary-info call is expected to add a history entry for user doc. The list comes
		// back with the newest entry first.
		body("/serviceName/getMPIPrimaryInfo/" + uuid("P001"));
		body("/serviceName/getMPIPrimaryInfo/" + uuid("P003"));
		List<Map<String, Object>> hist = (List<Map<String, Object>>) body("/serviceName/browsingHistory/" + uuid("P001"));
		assertEquals("P003", hist.get(0).get("MPIID"));
		assertEquals("P001", hist.get(1).get("MPIID"));
		assertEquals("doc", hist.get(0).get("USERID"));
	}

	@Test
	public void endedSessionIsNoLongerLoggedIn() throws Exception {
		// Ending the session through the listener removes it from HttpSessionHolder, and after
		// that, calls with its uuid get 201.
		new SessionListener().sessionDestroyed(new HttpSessionEvent(session));
		assertNull(HttpSessionHolder.get(session.getId()));
		assertEquals(201, json(get("/serviceName/whoage/" + uuid("P003"))).get("x-response-code"));
	}
}

/*
 * JSON endpoint for the current user's browsing history: it takes the uid stored in the HTTP
 * session and asks the EHR view service for that user's SYS_BrowsingHist rows, newest SYSTEMTIME
 * first, wrapped in the success envelope.
 */
package dc.controller;

import dc.service.EHRViewService;
import dc.util.HttpHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 登录用户的浏览历史
 */
@Controller
public class BrowsingHistoryController {

	@Autowired
	private EHRViewService ehrViewService;

	@RequestMapping(value = "/serviceName/browsingHistory/{uuid}")
	public void getBrowsingHistory(HttpServletRequest request, HttpServletResponse response, @PathVariable("uuid") String uuid) {
		String uid = (String) request.getSession().getAttribute("uid");
		// The uid fills the single ? placeholder in the where clause.
		HttpHelper.writeJSON(ehrViewService.find("SYS_BrowsingHist", "a.USERID=?", "SYSTEMTIME", true, uid), response);
	}
}

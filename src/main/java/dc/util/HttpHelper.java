/*
 * Shared request and response helpers. Any body is written as JSON inside a fixed envelope of
 * code, message and body. The caller's session id is found from a parsed UUID, a request attribute
 * or a cookie, then mapped to a logged-in session through HttpSessionHolder. A JSON request body
 * is read into a map.
 */
package dc.util;

import dc.auth.HttpSessionHolder;
import dc.util.uuid.UUID;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 请求与响应的辅助方法
 */
public class HttpHelper {

	private static final ObjectMapper mapper = new ObjectMapper();

	/**
	 * 输出 {"x-response-code":code,"x-response-msg":msg,"body":body}
	 */
	public static void writeJSON(int code, String msg, Object body, HttpServletResponse response) {
		// LinkedHashMap keeps the keys in code, message, body order in the output.
		Map<String, Object> res = new LinkedHashMap<String, Object>();
		res.put("x-response-code", code);
		res.put("x-response-msg", msg);
		res.put("body", body);
		response.setContentType("application/json;charset=UTF-8");
		try {
			// Jackson closes the output stream after writing by default; a write failure becomes
			// an unchecked IllegalStateException.
			mapper.writeValue(response.getOutputStream(), res);
		} catch (IOException e) {
			throw new IllegalStateException("Failed to write response.", e);
		}
	}

	public static void writeJSON(Object body, HttpServletResponse response) {
		// Success shortcut: code 200 and message "success".
		writeJSON(200, "success", body, response);
	}

	/**
	 * 会话id：uuid中的，否则请求属性SSSID，否则cookie SSSID
	 */
	public static String getSessionID(HttpServletRequest request, UUID uuid) {
		// A token whose session part is empty, such as "-123", falls through to the attribute and
		// the cookie.
		if (uuid != null && uuid.getSessionID().length() > 0) {
			return uuid.getSessionID();
		}
		String id = (String) request.getAttribute("SSSID");
		// Cookies are read only when no attribute is set; if several SSSID cookies exist, the last
		// one wins.
		if (id == null && request.getCookies() != null) {
			for (Cookie c : request.getCookies()) {
				if ("SSSID".equals(c.getName())) {
					id = c.getValue();
				}
			}
		}
		// Null when no source supplies an id.
		return id;
	}

	/**
	 * 已登录的session
	 */
	public static HttpSession getSession(HttpServletRequest request, UUID uuid) {
		// Null for an unknown or missing id.
		return HttpSessionHolder.get(getSessionID(request, uuid));
	}

	/**
	 * 读取JSON请求体
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> parseRequest(HttpServletRequest request) {
		try {
			// A body of literal null yields null, replaced by an empty map; malformed or
			// non-object JSON becomes IllegalArgumentException.
			Map<String, Object> map = mapper.readValue(request.getInputStream(), HashMap.class);
			return map == null ? new HashMap<String, Object>() : map;
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid request body.", e);
		}
	}
}

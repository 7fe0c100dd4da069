/*
 * Process-wide registry of logged-in sessions keyed by session id, backed by a concurrent map so
 * request threads can add, look up and remove without locking.
 */
package dc.auth;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

/**
 * 保存已登录的session，按session id查找
 */
public class HttpSessionHolder {

	private static final Map<String, HttpSession> sessions = new ConcurrentHashMap<String, HttpSession>();

	public static void add(HttpSession session) {
		sessions.put(session.getId(), session);
	}

	public static HttpSession get(String sessionId) {
		// ConcurrentHashMap rejects null keys, so a null id is answered here instead.
		return sessionId == null ? null : sessions.get(sessionId);
	}

	public static void remove(String sessionId) {
		sessions.remove(sessionId);
	}
}

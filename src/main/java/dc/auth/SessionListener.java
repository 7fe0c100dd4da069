/*
 * Servlet session listener that removes a session's entry from HttpSessionHolder by its ID when
 * the session is destroyed; creation does nothing.
 */
package dc.auth;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class SessionListener implements HttpSessionListener {
	
	public void sessionCreated(HttpSessionEvent se) {
		
	}

	/**
	 * 移出登录的session
	 */
	@Override
	public void sessionDestroyed(HttpSessionEvent se) {
		HttpSessionHolder.remove(se.getSession().getId());
	}
}

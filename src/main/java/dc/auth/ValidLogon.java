/*
 * Spring AOP aspect that checks login before the matched controller get and find methods run. It
 * parses the third argument as a UUID, maps it to a session ID and looks that session up in
 * HttpSessionHolder. A bad UUID or a missing session gets a JSON status reply and the method is
 * skipped; otherwise the SSSID cookie is refreshed and the call proceeds.
 */
package dc.auth;

import dc.util.HttpHelper;
import dc.util.uuid.UUID;
import dc.util.uuid.UUIDInitException;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 验证用户是否登录
 *
 */
@Component
@Aspect
public class ValidLogon{
	private static final Logger logger = LoggerFactory.getLogger(ValidLogon.class);
	
	@Pointcut("execution(* dc.controller.EHRViewController.find*(..)) || execution(* dc.controller.EHRViewController.get*(..)) || execution(* dc.controller.MPIController.get*(..)) || execution(* dc.controller.TemplateViewController.get*(..)) || execution(* dc.controller.BrowsingHistoryController.get*(..))")
	public void invoke(){
		
	}
	
	//正常的业务请求都会带uuid此参数，来识别用户身份，此通过此参数取出用户信息，从而判断用户是否登录
	@Around("invoke()")
	public Object process(final ProceedingJoinPoint pjp) throws Throwable {
		Object[] args = pjp.getArgs();
		// Every advised method must take the request, response and UUID string as its first three
		// arguments, or these casts fail.
		String strUUID = (String) args[2];
		HttpServletResponse response = (HttpServletResponse) args[1];
		UUID uuid = null;
		try {
			uuid = new UUID(strUUID);
		} catch (UUIDInitException e) {
			logger.error("Invalid UUID[{}]", strUUID, e);
			HttpHelper.writeJSON(405, "Invalid UUID.", null, response);
			return null;
		}
		// The target method receives the ID from the parsed UUID in place of the raw string.
		args[2] = uuid.getMpiID();
		
		HttpServletRequest request = (HttpServletRequest) args[0];
		
		String sessionID = HttpHelper.getSessionID(request, uuid);
		// Both a missing session ID and an expired session reply with code 201 and return null to
		// the caller.
		if (sessionID == null){
			HttpHelper.writeJSON(201, "Not login.", null, response);
			return null;
		}
		
		HttpSession session = HttpSessionHolder.get(sessionID);
		
		if (session == null){
			HttpHelper.writeJSON(201, "Not login.", null, response);
			return null;
		}else{
			//重新设置一下cookie的生存周期，与session的最大不活动间隔保持一致
			Cookie cookie = new Cookie("SSSID", sessionID);
			cookie.setPath("/");
			cookie.setDomain(((HttpServletRequest)args[0]).getServerName());
			cookie.setMaxAge(session.getMaxInactiveInterval());
			response.addCookie(cookie);
			
			request.setAttribute("SSSID", sessionID);
		}
		
		return pjp.proceed(args);
	}
}

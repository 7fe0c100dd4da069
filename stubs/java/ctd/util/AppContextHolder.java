/* Stand-in for the maker's ctd platform (not served by any registry): holds the running Spring
 * ApplicationContext (declared as a bean in applicationContext.xml). */
package ctd.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class AppContextHolder implements ApplicationContextAware {

	private static volatile ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static ApplicationContext get() {
		return context;
	}
}

/* Stand-in for the maker's ctd platform (not served by any registry): the named values an expression
 * reads (ExpRunner's ['$','%name...']). Not a Map, so Spring MVC can create it as a handler argument. */
package ctd.util.context;

import java.util.HashMap;
import java.util.Map;

public class Context {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public void put(String name, Object value) {
		values.put(name, value);
	}

	public Object get(String name) {
		return values.get(name);
	}
}

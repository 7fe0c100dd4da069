/* Stand-in for the maker's ctd platform (not served by any registry): the key server. Gives a new key
 * on each call: a number that grows with the clock (milliseconds, at least one more than the last
 * key given), so keys stay unique across restarts. Key rules are not applied. */
package ctd.keyserver.invoker;

import ctd.util.context.Context;

import java.util.List;
import java.util.Map;

public class KeyManagerCreator {

	private static long last;

	public static synchronized String execute(String entryName, List<Map<String, Object>> keyRules, String keyId, Context ctx) {
		last = Math.max(last + 1, System.currentTimeMillis());
		return String.valueOf(last);
	}
}

/* Stand-in for the maker's ctd platform (not served by any registry): one dictionary item, its key,
 * text and the other attributes of its <item> element as properties. */
package ctd.dictionary;

import java.util.HashMap;
import java.util.Map;

public class DictionaryItem {

	private final String key;
	private final String text;
	private final Map<String, Object> props;

	DictionaryItem(String key, String text, Map<String, Object> props) {
		this.key = key;
		this.text = text;
		this.props = props;
	}

	public String getKey() {
		return key;
	}

	public String getText() {
		return text;
	}

	public Object getProperty(String name) {
		return props.get(name);
	}

	/** key、text 及其他属性 */
	public HashMap<String, Object> data() {
		HashMap<String, Object> m = new HashMap<String, Object>(props);
		m.put("key", key);
		m.put("text", text);
		return m;
	}
}

/* Stand-in for the maker's ctd platform (not served by any registry): an entry schema read from
 * schema/<name>.xml: root <entry id="" alias="">, one <item id="" .../> per field; the field with
 * key="true" is the key, its <key><rule .../></key> children are the key rules. */
package ctd.config.schema;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Element;

public class Schema {

	private final Map<String, Object> data = new LinkedHashMap<String, Object>();
	private Key key;

	Schema(Element root) {
		data.putAll(attributes(root));
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Iterator<Element> it = root.elementIterator("item"); it.hasNext();) {
			Element e = it.next();
			items.add(attributes(e));
			if ("true".equals(e.attributeValue("key")) && key == null) {
				List<Map<String, Object>> rules = new ArrayList<Map<String, Object>>();
				Element k = e.element("key");
				if (k != null) {
					for (Iterator<Element> r = k.elementIterator("rule"); r.hasNext();) {
						rules.add(attributes(r.next()));
					}
				}
				key = new Key(e.attributeValue("id"), rules);
			}
		}
		data.put("items", items);
	}

	private static Map<String, Object> attributes(Element e) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (Attribute a : e.attributes()) {
			m.put(a.getName(), a.getValue());
		}
		return m;
	}

	/** id、alias 及 items（各字段的属性） */
	public Map<String, Object> data() {
		return data;
	}

	/** 主键字段，schema 没有 key="true" 的字段时为 null */
	public Key getKey() {
		return key;
	}

	public static class Key {
		private final String id;
		private final List<Map<String, Object>> keyRules;

		Key(String id, List<Map<String, Object>> keyRules) {
			this.id = id;
			this.keyRules = keyRules;
		}

		public String getId() {
			return id;
		}

		public List<Map<String, Object>> getKeyRules() {
			return keyRules;
		}
	}
}

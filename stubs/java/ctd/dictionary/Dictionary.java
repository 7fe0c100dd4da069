/* Stand-in for the maker's ctd platform (not served by any registry): a dictionary, its items by key
 * in file order (filled by Dictionaries from dic/<name>.dic). */
package ctd.dictionary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Dictionary {

	private Map<String, DictionaryItem> items = Collections.emptyMap();

	void setItems(Map<String, DictionaryItem> items) {
		this.items = Collections.unmodifiableMap(items);
	}

	public DictionaryItem getItem(String key) {
		return items.get(key);
	}

	/** 项的文字，无此项时为 null */
	public String getText(String key) {
		DictionaryItem item = items.get(key);
		return item == null ? null : item.getText();
	}

	public Map<String, DictionaryItem> items() {
		return items;
	}

	public List<DictionaryItem> itemsList() {
		return new ArrayList<DictionaryItem>(items.values());
	}
}

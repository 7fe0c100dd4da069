/* Stand-in for the maker's ctd platform (not served by any registry): loads dictionaries from the
 * class-path files dic/<name>.dic (root <dic>, optional class attribute naming a Dictionary subclass,
 * <item key="" text="" .../> children) and keeps them until reload. */
package ctd.dictionary;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class Dictionaries {

	private static final Dictionaries instance = new Dictionaries();
	private final Map<String, Dictionary> dics = new ConcurrentHashMap<String, Dictionary>();

	public static Dictionaries instance() {
		return instance;
	}

	/** 字典，无此文件时为 null */
	public Dictionary getDic(String name) {
		Dictionary dic = dics.get(name);
		if (dic == null) {
			dic = reload(name);
		}
		return dic;
	}

	/** 重新读取字典文件 */
	public Dictionary reload(String name) {
		Document doc = getConfigDoc(name);
		if (doc == null) {
			dics.remove(name);
			return null;
		}
		Element root = doc.getRootElement();
		String cls = root.attributeValue("class");
		Dictionary dic;
		try {
			dic = cls == null || cls.isEmpty() ? new Dictionary()
					: (Dictionary) Class.forName(cls, true, getClass().getClassLoader()).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new IllegalStateException("Dictionary[" + name + "] class " + cls + " is not usable.", e);
		}
		Map<String, DictionaryItem> items = new LinkedHashMap<String, DictionaryItem>();
		for (Iterator<Element> it = root.elementIterator("item"); it.hasNext();) {
			Element e = it.next();
			Map<String, Object> props = new LinkedHashMap<String, Object>();
			for (Attribute a : e.attributes()) {
				if (!"key".equals(a.getName()) && !"text".equals(a.getName())) {
					props.put(a.getName(), a.getValue());
				}
			}
			String key = e.attributeValue("key");
			items.put(key, new DictionaryItem(key, e.attributeValue("text"), props));
		}
		dic.setItems(items);
		dics.put(name, dic);
		return dic;
	}

	/** 字典文件的文档（每次重新读取），无此文件时为 null */
	public Document getConfigDoc(String name) {
		URL url = getUrl(name);
		if (url == null) {
			return null;
		}
		try {
			return new SAXReader().read(url);
		} catch (DocumentException e) {
			throw new IllegalStateException("Dictionary file " + url + " is not readable.", e);
		}
	}

	/** 字典文件在文件系统中的路径，不是文件时为 null */
	public String getConfigFilename(String name) {
		URL url = getUrl(name);
		if (url == null || !"file".equals(url.getProtocol())) {
			return null;
		}
		try {
			return new File(url.toURI()).getPath();
		} catch (URISyntaxException e) {
			return new File(url.getPath()).getPath();
		}
	}

	private URL getUrl(String name) {
		return getClass().getClassLoader().getResource("dic/" + name + ".dic");
	}
}

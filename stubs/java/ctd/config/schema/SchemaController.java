/* Stand-in for the maker's ctd platform (not served by any registry): loads entry schemas from the
 * class-path files schema/<name>.xml and keeps them. */
package ctd.config.schema;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

public class SchemaController {

	private static final SchemaController instance = new SchemaController();
	private final Map<String, Schema> schemas = new ConcurrentHashMap<String, Schema>();

	public static SchemaController instance() {
		return instance;
	}

	/** 条目的 schema，无此文件时为 null */
	public Schema getSchema(String name) {
		Schema s = schemas.get(name);
		if (s == null) {
			URL url = getClass().getClassLoader().getResource("schema/" + name + ".xml");
			if (url == null) {
				return null;
			}
			try {
				s = new Schema(new SAXReader().read(url).getRootElement());
			} catch (DocumentException e) {
				throw new IllegalStateException("Schema file " + url + " is not readable.", e);
			}
			schemas.put(name, s);
		}
		return s;
	}
}

/*
 * Resolves a view key to a layout template: the "layout" dictionary item for the key supplies a
 * template id, and that id names a classpath XML file that is parsed into a Layout. One shared
 * instance is exposed through instance().
 */
package dc.config.layout;

import ctd.dictionary.Dictionaries;
import ctd.dictionary.DictionaryItem;

import java.net.URL;

import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

/**
 * 布局模板: 类路径上的 layout/&lt;templateId&gt;.xml;
 * 视图(layout 字典的条目)经其 layoutId 属性指向模板.
 */
public class LayoutConfigController {

	private static final LayoutConfigController instance = new LayoutConfigController();

	public static LayoutConfigController instance() {
		return instance;
	}

	/**
	 * 视图 layoutId 的模板; 无此视图时为 null.
	 */
	public Layout getLayout(String layoutId) {
		DictionaryItem item = Dictionaries.instance().getDic("layout").getItem(layoutId);
		// The item's layoutId property, not the key passed in, names the template file. An unknown
		// view returns null before any file is looked up.
		return item == null ? null : getTemplates(item.getProperty("layoutId").toString());
	}

	/**
	 * 模板 templateId; 文件不存在时为 null.
	 */
	public Layout getTemplates(String templateId) {
		// The lookup goes through the class loader, so the path is relative to the classpath root.
		// For example, template T01 is read from layout/T01.xml.
		URL url = LayoutConfigController.class.getClassLoader().getResource("layout/" + templateId + ".xml");
		if(url == null){
			return null;
		}
		try{
			return new Layout(new SAXReader().read(url).getRootElement());
		}catch(DocumentException e){
			// A file that exists but does not parse is an error, not null, so callers can tell a
			// broken template from an absent one.
			throw new IllegalStateException("Failed to read layout template " + templateId, e);
		}
	}
}

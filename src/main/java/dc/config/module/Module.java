/*
 * Holds one module element's attributes as strings; its id attribute is the key the config
 * controller indexes it under, and asMap hands out a copy.
 */
package dc.config.module;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * modules.xml 中的一个模块 (module 元素).
 */
public class Module {

	private HashMap<String,Object> properties = new HashMap<String,Object>();

	public Module(Element define) {
		for(Attribute a : define.attributes()){
			properties.put(a.getName(), a.getValue());
		}
	}

	String getId() {
		return (String) properties.get("id");
	}

	public Map<String,Object> asMap() {
		return new HashMap<String,Object>(properties);
	}
}

/*
 * Wraps one app element: its attributes become properties, and each direct module child becomes a
 * Module, which the config controller then indexes by id. asMap returns a fresh map of the
 * properties plus a modules list, present even when the app has no modules.
 */
package dc.config.module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * modules.xml 中的一个应用 (app 元素) 及其模块.
 */
public class App {

	private HashMap<String,Object> properties = new HashMap<String,Object>();
	private List<Module> modules = new ArrayList<Module>();

	public App(Element define) {
		for(Attribute a : define.attributes()){
			properties.put(a.getName(), a.getValue());
		}
		// Only direct children named module are read; other children are ignored.
		for(Element e : define.elements("module")){
			modules.add(new Module(e));
		}
	}

	List<Module> getModules() {
		return modules;
	}

	public Map<String,Object> asMap() {
		HashMap<String,Object> m = new HashMap<String,Object>(properties);
		ArrayList<Map<String,Object>> list = new ArrayList<Map<String,Object>>(modules.size());
		for(Module mod : modules){
			list.add(mod.asMap());
		}
		m.put("modules", list);
		return m;
	}
}

/*
 * Lazily created singleton holding the apps and modules declared in the classpath modules.xml. The
 * first instance() call parses the file, builds an App per app element and indexes every module by
 * id across all apps. Later calls reuse that result; the file is not read again.
 */
package dc.config.module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 应用与模块: 类路径上的 modules.xml, 启用时读一次.
 */
public class ModuleConfigController {

	private static final String CONFIG_FILE = "modules.xml";
	private static ModuleConfigController instance;

	private List<App> apps = new ArrayList<App>();
	private HashMap<String,Module> modules = new HashMap<String,Module>();

	private ModuleConfigController() {
		try{
			// Malformed XML raises DocumentException, rethrown unchecked so instance() declares
			// nothing.
			Document doc = new SAXReader().read(ModuleConfigController.class.getClassLoader().getResource(CONFIG_FILE));
			for(Element e : doc.getRootElement().elements("app")){
				App app = new App(e);
				apps.add(app);
				for(Module m : app.getModules()){
					// A module id repeated in another app replaces the earlier entry; a module
					// without an id is stored under the null key.
					modules.put(m.getId(), m);
				}
			}
		}catch(DocumentException e){
			throw new IllegalStateException("Failed to read " + CONFIG_FILE, e);
		}
	}

	/**
	 * Synchronized so concurrent first calls build the instance only once.
	 */
	public static synchronized ModuleConfigController instance() {
		if(instance == null){
			instance = new ModuleConfigController();
		}
		return instance;
	}

	/**
	 * 模块 id; 没有时为 null.
	 */
	public Module getModule(String id) {
		return modules.get(id);
	}

	public List<App> getAllApplications() {
		// Callers get a copy of the list, so adding or removing apps does not touch the stored
		// list; the App objects are shared.
		return new ArrayList<App>(apps);
	}
}

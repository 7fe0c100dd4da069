/*
 * Renders documents by flattening document XML into nested maps and passing them, merged with
 * caller variables, to one of two Thymeleaf engines built per instance, one for HTML and one for
 * XML templates. Each render path parses the text, maps it with elementToMap, optionally adds keys
 * such as leaves, courses or doc2, merges with join where caller values win, then calls process.
 * Attributes and root text are skipped, so templates see only child element names.
 */
package dc.thymeleaf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.stereotype.Component;
import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;
import org.thymeleaf.templatemode.TemplateMode;
import org.thymeleaf.templateresolver.ClassLoaderTemplateResolver;

/**
 * 文档展现：文档XML解析成Map，与主索引(MPI)等信息一起作为模板变量，
 * 套用类路径下的 templates/分类_版本号.html (HTML) 或 templates/分类_版本号.xml (CDA)。
 * 调用方的 xml.getBytes() 用平台默认编码，这里 new String(xml) 也用它。
 */
@Component
public class ThymeleafHelper {

	private final TemplateEngine htmlEngine = createEngine(".html", TemplateMode.HTML);
	private final TemplateEngine xmlEngine = createEngine(".xml", TemplateMode.XML);

	/**
	 * Names resolve to templates/<name><suffix> on the classpath and are read as UTF-8, so callers
	 * pass the name without extension.
	 */
	private static TemplateEngine createEngine(String suffix, TemplateMode mode) {
		ClassLoaderTemplateResolver resolver = new ClassLoaderTemplateResolver();
		resolver.setPrefix("templates/");
		resolver.setSuffix(suffix);
		resolver.setTemplateMode(mode);
		resolver.setCharacterEncoding("UTF-8");
		TemplateEngine engine = new TemplateEngine();
		engine.setTemplateResolver(resolver);
		return engine;
	}

	/** 单个文档：文档各项 + map(人员信息等，同名时 map 优先) */
	public String getHtml(String name, Map<String, Object> map, byte[] xml) throws DocumentException {
		return getHtml(name, join(xmlParseMap(new String(xml)), map));
	}

	/** 变量已备好(如文档列表 datas、data_size) */
	public String getHtml(String name, Map<String, Object> map) {
		return process(htmlEngine, name, map);
	}

	/** 健康档案：各层叶子节点也按节点名直接取值(同名取先出现的)，模板不必逐层取，缺少的段落也不出错 */
	public String getAnalysisedHtml(String name, Map<String, Object> map, String xml) throws DocumentException {
		// The xml arrives as a String here, so no byte-to-text conversion happens.
		Element root = DocumentHelper.parseText(xml).getRootElement();
		Map<String, Object> vars = elementToMap(root);
		// Runs after elementToMap, so root children keep their map or list values and only new
		// names are added; <r><a><b>1</b></a></r> yields a={b=1} and b="1".
		putLeaves(root, vars);
		return getHtml(name, join(vars, map));
	}

	/** 高血压/糖尿病档案：另给出病程列表 courses(根下有子节点的各项，只有一项时也是列表) */
	public String getDiseaseCourseHtml(String name, Map<String, Object> map, String xml) throws DocumentException {
		Element root = DocumentHelper.parseText(xml).getRootElement();
		Map<String, Object> vars = elementToMap(root);
		List<Map<String, Object>> courses = new ArrayList<Map<String, Object>>();
		for (Element c : root.elements()) {
			// Leaf children of the root are skipped; a repeated course element adds one entry per
			// occurrence.
			if (!c.elements().isEmpty()) {
				courses.add(elementToMap(c));
			}
		}
		// Overwrites any root child that is itself named courses.
		vars.put("courses", courses);
		return getHtml(name, join(vars, map));
	}

	/** 两个文档(如新生儿访视记录及其访视信息)：第一个的各项直接取，第二个的在 doc2 下 */
	public String getComplicatedHtml(String name, Map<String, Object> map, byte[] xml, byte[] xml2) throws DocumentException {
		Map<String, Object> vars = xmlParseMap(new String(xml));
		// Nesting keeps the second document's names from clashing with the first's; a
		// first-document element named doc2 is replaced.
		vars.put("doc2", xmlParseMap(new String(xml2)));
		return getHtml(name, join(vars, map));
	}

	/** CDA文档 */
	public String getXml(String name, byte[] xml) throws DocumentException {
		// No caller variables are merged; the CDA template sees only the document's own elements.
		return process(xmlEngine, name, xmlParseMap(new String(xml)));
	}

	public Map<String, Object> xmlParseMap(String xml) throws DocumentException {
		return elementToMap(DocumentHelper.parseText(xml).getRootElement());
	}

	/** 子节点名 -> 文本；有子节点的为Map，同名重复的为List */
	@SuppressWarnings("unchecked")
	public Map<String, Object> elementToMap(Element e) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Element c : e.elements()) {
			// Leaves give trimmed text, so <a> x </a> gives "x" and an empty leaf gives "".
			Object value = c.elements().isEmpty() ? c.getTextTrim() : elementToMap(c);
			Object old = map.get(c.getName());
			// The first occurrence is stored plainly, a second turns it into a list and later ones
			// append: three <x> give x=[1,2,3], but a single <x> stays a string, so templates must
			// accept both shapes. LinkedHashMap keeps document order.
			if (old == null) {
				map.put(c.getName(), value);
			} else if (old instanceof List) {
				((List<Object>) old).add(value);
			} else {
				List<Object> list = new ArrayList<Object>();
				list.add(old);
				list.add(value);
				map.put(c.getName(), list);
			}
		}
		return map;
	}

	private void putLeaves(Element e, Map<String, Object> vars) {
		for (Element c : e.elements()) {
			if (!c.elements().isEmpty()) {
				putLeaves(c, vars);
			} else if (!vars.containsKey(c.getName())) {
				// Depth-first and first come first kept: an existing key or an earlier leaf of the
				// same name wins.
				vars.put(c.getName(), c.getTextTrim());
			}
		}
	}

	private Map<String, Object> join(Map<String, Object> vars, Map<String, Object> map) {
		if (map != null) {
			// Caller values overwrite same-named document keys in place; a null map leaves vars as
			// they are.
			vars.putAll(map);
		}
		return vars;
	}

	private String process(TemplateEngine engine, String name, Map<String, Object> vars) {
		Context ctx = new Context();
		// A fresh context per call, so no variables carry over between renders.
		ctx.setVariables(vars);
		return engine.process(name, ctx);
	}
}

/*
 * Builds a tree of layout cells from a dom4j element: each cell copies its attributes as string
 * properties and wraps its row and column children as Row and Column. asMap walks the tree
 * recursively, turning it back into nested maps.
 */
package dc.config.layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * 布局中的一格: 元素的属性, 以及子元素 row/column.
 * 没有子格的是放部件(widget)的叶子, 其 id 即 SYS_Layout 的 WidgetID.
 */
public abstract class Grid {

	private HashMap<String,Object> properties = new HashMap<String,Object>();
	private List<Grid> items = new ArrayList<Grid>();

	public Grid(Element define) {
		// Attribute values are kept as strings; child elements other than row and column are
		// ignored.
		for(Attribute a : define.attributes()){
			properties.put(a.getName(), a.getValue());
		}
		for(Element e : define.elements()){
			String name = e.getName();
			if("row".equals(name)){
				items.add(new Row(e));
			}else if("column".equals(name)){
				items.add(new Column(e));
			}
		}
	}

	public abstract String getType();

	public Map<String,Object> asMap() {
		// Properties are copied first, so a type attribute in the XML is overwritten by getType;
		// leaves get no items key.
		HashMap<String,Object> m = new HashMap<String,Object>(properties);
		m.put("type", getType());
		if(items.size() > 0){
			ArrayList<Map<String,Object>> list = new ArrayList<Map<String,Object>>(items.size());
			for(Grid g : items){
				list.add(g.asMap());
			}
			m.put("items", list);
		}
		return m;
	}
}

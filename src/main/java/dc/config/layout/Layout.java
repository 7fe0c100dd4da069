/*
 * Root cell of a layout tree; it only labels Grid's map with type "layout".
 */
package dc.config.layout;

import org.dom4j.Element;

/**
 * 布局模板 (layout/&lt;templateId&gt;.xml 的根元素 layout).
 */
public class Layout extends Grid {

	public Layout(Element define) {
		super(define);
	}

	@Override
	public String getType() {
		return "layout";
	}
}

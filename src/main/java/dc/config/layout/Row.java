package dc.config.layout;

import org.dom4j.Element;

/**
 * Layout grid whose type key is "row", the counterpart of Column.
 */
public class Row extends Grid {

	public Row(Element define) {
		super(define);
	}

	@Override
	public String getType() {
		return "row";
	}
}

package dc.config.layout;

import org.dom4j.Element;

/**
 * Layout grid whose type key is "column", the counterpart of Row.
 */
public class Column extends Grid {

	public Column(Element define) {
		super(define);
	}

	@Override
	public String getType() {
		return "column";
	}
}

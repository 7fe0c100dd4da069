/* Stand-in for the XDS framework's API (not served by any registry): the document formatter that the support classes plug into. */
package com.dallavan.xds;

import com.dallavan.xds.exception.DocumentEntryException;

/**
 * 文档格式转换器
 */
public interface TemplateFormater {

	public String getAcceptableVersion();

	public String getSourceFormat();

	public String getDestFormat();

	public Object run(byte[] xml) throws DocumentEntryException;
}

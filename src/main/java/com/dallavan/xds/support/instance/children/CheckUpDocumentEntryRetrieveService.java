package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 体检查询
 */
public class CheckUpDocumentEntryRetrieveService extends
		CommonDocumentEntryRetrieveService {

}

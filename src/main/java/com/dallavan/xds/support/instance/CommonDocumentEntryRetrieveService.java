package com.dallavan.xds.support.instance;

import com.dallavan.xds.support.AbstractDocumentEntryRetrieveService;

/**
 * 默认实现
 */
public class CommonDocumentEntryRetrieveService extends
		AbstractDocumentEntryRetrieveService {

}

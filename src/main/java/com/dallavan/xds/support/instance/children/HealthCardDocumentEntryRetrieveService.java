package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 回执卡 查询
 */
public class HealthCardDocumentEntryRetrieveService extends
		CommonDocumentEntryRetrieveService {

}

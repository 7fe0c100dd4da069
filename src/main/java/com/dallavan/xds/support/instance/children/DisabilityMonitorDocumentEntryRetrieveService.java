package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 残疾儿童监测 查询
 */
public class DisabilityMonitorDocumentEntryRetrieveService extends
		CommonDocumentEntryRetrieveService {

}

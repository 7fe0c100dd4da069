package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 周岁总结 查询
 */
public class OneYearSummaryDocumentEntryRetrieveService extends
		CommonDocumentEntryRetrieveService {

}

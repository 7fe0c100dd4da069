package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 问诊 查询
 */
public class InquireDocumentEntryRetrieveService extends
		CommonDocumentEntryRetrieveService {

}

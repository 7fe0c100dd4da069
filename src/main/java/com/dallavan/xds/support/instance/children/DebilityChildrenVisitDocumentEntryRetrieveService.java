package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 儿童管理卡访视评估 查询
 */
public class DebilityChildrenVisitDocumentEntryRetrieveService extends
		CommonDocumentEntryRetrieveService {

}

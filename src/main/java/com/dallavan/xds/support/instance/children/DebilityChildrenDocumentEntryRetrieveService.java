package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 儿童管理卡 查询
 */
public class DebilityChildrenDocumentEntryRetrieveService extends
		CommonDocumentEntryRetrieveService {

}

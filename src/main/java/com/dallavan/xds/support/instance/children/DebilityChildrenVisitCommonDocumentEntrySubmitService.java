package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/**
 * 儿童管理卡访视评估 提交
 */
public class DebilityChildrenVisitCommonDocumentEntrySubmitService extends
		CommonDocumentEntrySubmitService {

}

package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/**
 * 儿童管理卡 提交
 */
public class DebilityChildrenCommonDocumentEntrySubmitService extends
		CommonDocumentEntrySubmitService {

}

package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/**
 * 死亡登记提交
 */
public class DeadRegisterCommonDocumentEntrySubmitService extends
		CommonDocumentEntrySubmitService {

}

package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/**
 * 新生儿记录 提交
 */
public class DeliveryRecordCommonDocumentEntrySubmitService extends
		CommonDocumentEntrySubmitService {

}

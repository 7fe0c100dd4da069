package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 新生儿记录 查询
 */
public class DeliveryRecordDocumentEntryRetrieveService extends
		CommonDocumentEntryRetrieveService {

}

package com.dallavan.xds.support.instance.tumour;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 恶性肿瘤新登记卡(医院用)
 */
public class TumourRecordDocumentEntryRetrieveService extends CommonDocumentEntryRetrieveService {

}

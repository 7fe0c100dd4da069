package com.dallavan.xds.support.instance.tumour;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/**
 * 恶性肿瘤新登记卡(共用)
 */
public class TumourRecordCommonDocumentEntrySubmitService extends CommonDocumentEntrySubmitService {

}

package com.dallavan.xds.support.instance.pt;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/** 用药记录检索 */
public class PtMedicineRelyDocumentEntryRetrieveService extends CommonDocumentEntryRetrieveService {
}

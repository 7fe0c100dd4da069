package com.dallavan.xds.support.instance.pt;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/** 输血记录检索 */
public class PtTransfusionDocumentEntryRetrieveService extends CommonDocumentEntryRetrieveService {
}

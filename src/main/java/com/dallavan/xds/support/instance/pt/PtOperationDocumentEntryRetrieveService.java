package com.dallavan.xds.support.instance.pt;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/** 手术记录检索 */
public class PtOperationDocumentEntryRetrieveService extends CommonDocumentEntryRetrieveService {
}

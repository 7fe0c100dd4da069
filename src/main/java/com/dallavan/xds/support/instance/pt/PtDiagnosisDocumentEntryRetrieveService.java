package com.dallavan.xds.support.instance.pt;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/** 患者问题记录检索 */
public class PtDiagnosisDocumentEntryRetrieveService extends CommonDocumentEntryRetrieveService {
}

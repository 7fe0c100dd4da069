package com.dallavan.xds.support.instance.psychosis;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/** 精神病档案检索 */
public class PsychosisVisitMedicineDocumentEntryRetrieveService extends CommonDocumentEntryRetrieveService {
}

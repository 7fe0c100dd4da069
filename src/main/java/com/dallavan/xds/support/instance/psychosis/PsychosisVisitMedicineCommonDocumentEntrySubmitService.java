package com.dallavan.xds.support.instance.psychosis;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/** 统一文档入口提交 */
public class PsychosisVisitMedicineCommonDocumentEntrySubmitService extends CommonDocumentEntrySubmitService {
}

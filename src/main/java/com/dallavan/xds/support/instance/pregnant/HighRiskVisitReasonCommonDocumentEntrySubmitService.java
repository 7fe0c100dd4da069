package com.dallavan.xds.support.instance.pregnant;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/** 统一文档入口提交 */
public class HighRiskVisitReasonCommonDocumentEntrySubmitService extends CommonDocumentEntrySubmitService {
}

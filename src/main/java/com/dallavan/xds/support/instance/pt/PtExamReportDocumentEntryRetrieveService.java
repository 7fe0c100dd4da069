package com.dallavan.xds.support.instance.pt;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/** 检查报告记录检索 */
public class PtExamReportDocumentEntryRetrieveService extends CommonDocumentEntryRetrieveService {
}

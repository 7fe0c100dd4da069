package com.dallavan.xds.support.instance.vaccinate;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/**
 * 预防接种记录(共用)
 */
public class VaccinateRecordCommonDocumentEntrySubmitService extends CommonDocumentEntrySubmitService {

}

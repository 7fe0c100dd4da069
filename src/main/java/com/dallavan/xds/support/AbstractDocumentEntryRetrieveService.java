/*
 * Base for services that load one person's newest effective document entry. getData builds a where
 * clause from the MPI id, an effective-flag test and optional JSON conditions, reads newest first
 * through the EHR view service, and copies the top row into the caller's map. getTemplateName then
 * derives the template key from that row.
 */
package com.dallavan.xds.support;

import com.dallavan.mpi.server.rpc.IMPIProvider;

import dc.service.EHRViewService;
import dc.thymeleaf.ThymeleafHelper;
import dc.util.HqlComposor;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 文档条目检索服务的基类
 */
public abstract class AbstractDocumentEntryRetrieveService {

	@Autowired
	protected EHRViewService ehrViewService;

	@Autowired
	protected IMPIProvider mpiService;

	@Autowired
	protected ThymeleafHelper thymeleaf;

	/** 文档分类(即条目表名)，由Spring配置设置 */
	protected String recordClassifying;

	public void setRecordClassifying(String recordClassifying) {
		this.recordClassifying = recordClassifying;
	}

	/**
	 * 取该人最新的一条有效文档
	 * 
	 * @param data 存放结果
	 * @param uuid mpiId
	 * @param entnms entnms[0]为条目表名，从entnms[1]开始为查询条件表达式
	 */
	protected void getData(Map<String, Object> data, String uuid, String[] entnms) {
		// The uuid is quoted with its single quotes doubled; EffectiveFlag = 0 limits results to
		// the effective rows.
		String where = HqlComposor.conectWhere(HqlComposor.createWhereQueryByField("a.MPIID", uuid), "a.EffectiveFlag = 0");
		// A blank condition turns into an empty string, and conectWhere drops it.
		for (int i = 1; i < entnms.length; i++) {
			where = HqlComposor.conectWhere(where, HqlComposor.exp2string(entnms[i]));
		}
		// Sorted descending by EFFECTIVETIME, so index 0 is the newest; data is left untouched
		// when nothing matches.
		List<Map<String, Object>> list = ehrViewService.find(entnms[0], where, "EFFECTIVETIME", Boolean.TRUE);
		if (list.size() > 0) {
			data.putAll(list.get(0));
		}
	}

	/**
	 * @return 模板名称：分类_版本号
	 */
	protected String getTemplateName(Map<String, Object> data) {
		// With RECORDCLASSIFYING "X" and VERSIONNUMBER "1" this gives "X_1"; a missing key prints
		// as "null".
		return data.get("RECORDCLASSIFYING") + "_" + data.get("VERSIONNUMBER");
	}
}

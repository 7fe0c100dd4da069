/*
 * Serves a patient's stored health-record documents, selected by master index id, as rendered
 * HTML, raw template XML, or a vital-signs chart page, always returning a JSON body. Each endpoint
 * splits its path segment on "&&": the first part names the record type or expression and the rest
 * become extra AND conditions on a query that also requires a matching MPIID and EffectiveFlag 0.
 * Document rows come back as maps holding the XML in DOCCONTENT, and RECORDCLASSIFYING plus
 * VERSIONNUMBER choose the template. For some record types the view data is enriched with
 * master-index, partner, parent, relative or pregnancy-index data before Thymeleaf renders it.
 */
package dc.controller;

import com.dallavan.mpi.server.MPIServiceException;
import com.dallavan.mpi.server.rpc.IMPIProvider;

import dc.service.EHRViewService;
import dc.service.TemplateViewService;
import dc.temperature.ChartProcessor;
import dc.temperature.PTempDetailInfo;
import dc.temperature.PTempInfo;
import dc.temperature.TwdChartService;
import dc.thymeleaf.ThymeleafHelper;
import dc.util.HqlComposor;
import dc.util.HttpHelper;
import dc.util.MPIProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 信息展现服务接口相关的类
 * </p>
 * <p/>
 * <p>
 * Description:获得Html
 * </p>
 */
@Controller
public class TemplateViewController {
	
	private static final Logger logger = LoggerFactory.getLogger(TemplateViewController.class);

	/**
	 * Runs every record query; getHtml also passes it to tvs for the frail-child and newborn-visit
	 * lookups.
	 */
	@Autowired
	private EHRViewService ehrViewService;

	/**
	 * Renders templates from a template name, a model map and the document XML, and also parses
	 * list rows and builds the raw XML view.
	 */
	@Autowired
	private ThymeleafHelper thymeleaf;

	/**
	 * Master-index client, handed to MPIProxy and to tvs so they can look up the person, partner
	 * or parents.
	 */
	@Autowired
	private IMPIProvider mpiService;
	
	/**
	 * Supplies the extra per-record-type model data that getHtml merges into the master-index
	 * detail map.
	 */
	@Autowired
	private TemplateViewService tvs;

	/**
	 * All concat by '&&' will display the treeNode.
	 * 
	 * @param request
	 * @param response
	 * @param uuid
	 *            ：mpiid
	 * @param entryNames
	 */
	@RequestMapping("/getHtml/{entryNames}/{uuid}")
	public void getHtml(HttpServletRequest request, HttpServletResponse response, @PathVariable("uuid") String uuid,
			@PathVariable("entryNames") String entryNames) throws DocumentException
	{
		// getData fills this map with the columns of the newest matching row, so it stays empty
		// when nothing matches.
		Map<String, Object> data = new HashMap<String, Object>();
		String str = null;
		String[] entnms = entryNames.split("&&");//先进行拆分
		getData(data, uuid, entnms);
		if (data.size() == 0 || data.get("DOCCONTENT") == null)//没有数据，输出空页面
		{
			str = getNoRecordStr();
		}
		else
		{
			// PREGNANTID is only used by the first-visit branch below, where it selects the
			// pregnancy whose index values are merged in.
			String xml = data.get("DOCCONTENT").toString();
			String pregnantID = (String) data.get("PREGNANTID");
			try
			{
				// The master-index details form the base model for every branch; each branch only
				// adds keys to this map.
				Map<String, Object> detailInfoMap = MPIProxy.getDetailMPI(request, uuid, mpiService);
				if (entnms[0].equals("EHR_HealthRecord"))//健康档案
				{
					str = thymeleaf.getAnalysisedHtml(getTemplateName(data), detailInfoMap, xml);
				}
				else if (entnms[0].equals("MDC_DiabetesRecord") || entnms[0].equals("MDC_HypertensionRecord"))//高血压/糖尿病随访记录 追加Map
				{
					str = thymeleaf.getDiseaseCourseHtml(getTemplateName(data), detailInfoMap, xml);
				}
				else if (entnms[0].equals("MHC_FirstVisitRecord") || entnms[0].equals("MHC_PregnantRecord"))//首次产检记录,追加 合作方基本信息、和孕产妇指标
				{
					Map<String, Object> partnerInfoMap = new HashMap<String, Object>();
					partnerInfoMap = tvs.getPartnerInfo(request, uuid, mpiService);
					// A null from getPartnerInfo becomes the string flag "false", so templates can
					// test partnerInfo without checking for missing keys.
					if (partnerInfoMap == null)
					{
						detailInfoMap.put("partnerInfo", "false");//没有合作方基本信息
					}
					else //有合作方基本信息
					{
						detailInfoMap.put("partnerInfo", "true");//有合作方基本信息
						detailInfoMap.putAll(partnerInfoMap);//追加合作方基本信息
					}
					if (entnms[0].equals("MHC_FirstVisitRecord"))
					{
						Map<String, Object> pregnantIndexMap = new HashMap<String, Object>();
						// The empty map passed in is replaced inside getPregnantIndexMap, so only
						// its return value matters.
						pregnantIndexMap = getPregnantIndexMap(pregnantIndexMap, uuid,pregnantID);
						detailInfoMap.putAll(pregnantIndexMap);
					}
					str = thymeleaf.getHtml(getTemplateName(data), detailInfoMap, xml.getBytes());
				}
				else if (entnms[0].equals("CDH_HealthCard"))//儿童健康卡 ，追加 父母基本信息(可能为空)
				{
					// The mother and father are looked up separately, and each one gets its own
					// "true"/"false" flag, because either may be absent.
					Map<String, Object> motherInfoMap = new HashMap<String, Object>();
					Map<String, Object> fatherInfoMap = new HashMap<String, Object>();
					motherInfoMap = tvs.getMotherInfo(request, uuid, mpiService);
					fatherInfoMap = tvs.getFatherInfo(request, uuid, mpiService);
					if (motherInfoMap == null)
					{
						detailInfoMap.put("motherInfo", "false");//没有母亲基本信息
					}
					else //有母亲基本信息
					{
						detailInfoMap.put("motherInfo", "true");//有母亲基本信息
						detailInfoMap.putAll(motherInfoMap);//追加母亲基本信息
					}
					if (fatherInfoMap == null)
					{
						detailInfoMap.put("fatherInfo", "false");//没有父亲基本信息
					}
					else //有父亲基本信息
					{
						detailInfoMap.put("fatherInfo", "true");//有父亲基本信息
						detailInfoMap.putAll(fatherInfoMap);//追加父亲基本信息
					}
					str = thymeleaf.getHtml(getTemplateName(data), detailInfoMap, xml.getBytes());
				}
				else if (entnms[0].equals("CDH_DebilityChildren"))//体弱儿童 ，追加 基础信息和最新一次随访记录信息
				{
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					list = tvs.getDebilityCDHInfo(uuid,data,ehrViewService);//获取儿童基础信息和最新一次随访记录信息
					// A null result is stored as an empty string under "list", so the key is
					// always present for the template.
					if (list == null)//没有基础信息和随访记录信息
					{
						detailInfoMap.put("list", "");
					}
					else //有基础信息和随访记录信息
					{
						detailInfoMap.put("list", list);
					}
					Map<String, Object> map = new HashMap<String, Object>();
					map = tvs.getRrelativesName(uuid);//查看家庭成员的名字
					detailInfoMap.putAll(map);//追加
					str = thymeleaf.getHtml(getTemplateName(data), detailInfoMap, xml.getBytes());//将最终的map发送给前台显示
				}
				else if (entnms[0].equals("MHC_BabyVisitRecord"))//新生儿访视记录
				{
					Map<String, Object> map = new HashMap<String, Object>();
					// The visit info is looked up by this record's BABYID and rendered together
					// with the record XML as a second document.
					map = tvs.getBabyVisitInfo(ehrViewService,"MHC_BabyVisitInfo",uuid,data.get("BABYID").toString());//获取相应条件下的Xml
					if (map == null)//没有访视信息
					{
						str = getNoRecordStr();
					}
					else //有访视信息
					{
						str = thymeleaf.getComplicatedHtml(getTemplateName(data), detailInfoMap, xml.getBytes(), map.get("DOCCONTENT").toString().getBytes());
					}
				}			
				else
				{
					str = thymeleaf.getHtml(getTemplateName(data), detailInfoMap, xml.getBytes());
				}
			}
			catch (DocumentException e)
			{
				// Template and master-index failures end the request with a 404 JSON message and
				// return early, so no "html" body is written.
				logger.error("Failed to get data display template", e);
				HttpHelper.writeJSON(404, "Failed to get data display template", null, response);
				return;
			}
			catch (MPIServiceException e)
			{
				logger.error("Failed to get mpi information.", e);
				HttpHelper.writeJSON(404, "Failed to get mpi information.", null, response);
				return;
			}			
		}
		// Every path that reaches here, the empty case included, answers with a JSON body whose
		// "html" key holds the page.
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("html", str);
		HttpHelper.writeJSON(body, response);
	}

	/**
	 * 分页获取文档列表Html
	 * 
	 * @param request
	 * @param response
	 * @param uuid
	 * @param entryNames
	 */
	@RequestMapping("/getHtmllist/{entryNames}/{uuid}")
	public void getlistHtml(HttpServletRequest request, HttpServletResponse response, @PathVariable("uuid") String uuid,
			@PathVariable("entryNames") String entryNames, @RequestParam(value = "pageNo", required = true) String pageNo,
			@RequestParam(value = "pageSize", required = true) String pageSize,
			@RequestParam(value = "order", required = true) String order, @RequestParam(value = "desc", required = true) String desc)
	{
		Map<String, Object> data = new HashMap<String, Object>();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> convertlist = new ArrayList<Map<String, Object>>();
		String str = null;
		// Empty paging parameters fall back to page 1 and 25 rows; a value that is not a number
		// makes Integer.valueOf throw NumberFormatException.
		Integer no = StringUtils.isEmpty(pageNo) == true ? 1 : Integer.valueOf(pageNo);
		Integer size = StringUtils.isEmpty(pageSize) == true ? 25 : Integer.valueOf(pageSize);
		String[] entnms = entryNames.split("&&");
		// Only the exact string "1" requests descending order; any other value sorts ascending.
		boolean isDesc = "1".equals(desc);
		list = getListData(uuid, entnms, no, size, order, isDesc);
		if (list.size() == 0)
		{
			str = getNoRecordStr();
		}
		else
		{
			try
			{
				for (Map<String, Object> dt : list)
				{
					// Reassigning the loop variable only changes the local reference; the parsed
					// map reaches the model through convertlist.
					dt = thymeleaf.xmlParseMap(dt.get("DOCCONTENT").toString());
					convertlist.add(dt);
				}
				data.put("datas", convertlist);
				data.put("data_size", list.size());
				// The first row's classification and version choose the template for the whole
				// page, and data_size is the number of rows on this page.
				str = thymeleaf.getHtml(getTemplateName(list.get(0)), data);
			}
			catch (DocumentException e)
			{
				logger.error("Get htmlTemplate error:", e);
				// Unlike getHtml, a parse failure here still answers with the no-record page
				// instead of an error code.
				str = getNoRecordStr();
			}
		}

		Map<String, Object> body = new HashMap<String, Object>();
		body.put("html", str);
		HttpHelper.writeJSON(body, response);
	}

	@RequestMapping("/getXml/{entryNames}/{uuid}")
	public void getXml(HttpServletRequest request, HttpServletResponse response, @PathVariable("uuid") String uuid,
			@PathVariable("entryNames") String entryNames)
	{
		String str = null;
		String[] entnms = entryNames.split("&&");
		Map<String, Object> data = new HashMap<String, Object>();
		getData(data, uuid, entnms);
		if (data.size() == 0 || data.get("DOCCONTENT") == null)
		{
			str = getNoRecordStr();
		}
		else
		{
			// The stored XML is passed as the platform's default-charset bytes of the DOCCONTENT
			// string.
			byte[] xml = data.get("DOCCONTENT").toString().getBytes();
			try
			{
				str = thymeleaf.getXml(getTemplateName(data), xml);
			}
			catch (DocumentException e)
			{
				logger.error("Failed to get data display template", e);
				HttpHelper.writeJSON(404, "Failed to get data display template", null, response);
				return;
			}
		}
		// The query result map is replaced, so the response carries only the "CDA" key.
		data = new HashMap<String, Object>();
		data.put("CDA", str);
		HttpHelper.writeJSON(data, response);
	}

	/**
	 * 获取具有同一个标识的最新一条文档信息
	 * 
	 * @param data
	 * @param uuid
	 * @param entnms
	 *            从entnms[1]开始查询条件
	 */
	private void getData(Map<String, Object> data, String uuid, String[] entnms)
	{
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Every query starts from the person's MPIID plus EffectiveFlag 0; entnms[0] is the entity
		// name, and it is not a condition.
		String where = HqlComposor.conectWhere(HqlComposor.createWhereQueryByField("a.MPIID", uuid), "a.EffectiveFlag = 0");
		int size = entnms.length;
		for (int i = 1; i < size; i++)
		{
			where = HqlComposor.conectWhere(where, HqlComposor.exp2string(entnms[i]));
		}
		try
		{
			// The rows are ordered by EFFECTIVETIME with the descending flag set, so the first row
			// is taken as the newest record.
			list = ehrViewService.find(entnms[0], where, "EFFECTIVETIME", true);
			if (list.size() > 0)
			{
				// 从最新的数据中取value
				data.putAll(list.get(0));
			}
		}
		catch (Exception e)
		{
			logger.error("Get template data error:", e);
			// Query failures are logged and then re-thrown to the endpoint instead of being turned
			// into an empty result.
			throw e;
		}

	}
	
	/**
	 * 获取具有同一个孕产妇主索引和同一次怀孕的孕产妇指标信息
	 * @param pregnantIndexMap
	 * @param uuid
	 * @param pregnantID
	 */
	private Map<String, Object> getPregnantIndexMap(Map<String, Object> pregnantIndexMap, String uuid,String pregnantID)
	{
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// This lookup has no EffectiveFlag condition: it matches on the mother's MPIID and on the
		// pregnancy id only.
		String where1 = HqlComposor.createWhereQueryByField("a.MPIID", uuid);
		String where2 = HqlComposor.createWhereQueryByField("a.PREGNANTID", pregnantID);
		String where = HqlComposor.conectWhere(where1, where2);
		// The template map from getPregnantIndex is the starting value, and each matching index
		// row is then folded into it in query order.
		pregnantIndexMap = tvs.getPregnantIndex("pregnantIndex");
		try
		{
			list = ehrViewService.find("MHC_PregnantWomanIndex", where);
			for (int i = 0; i < list.size(); i++)
			{
				pregnantIndexMap = tvs.getIndexValue(pregnantIndexMap,list.get(i));
			}
		}
		catch (Exception e)
		{
			// Errors are only logged, so the caller gets whatever was built before the failure, at
			// least the template map.
			logger.error("Get template data error:", e);
		}
		return pregnantIndexMap;
	}

	/**
	 * 获取具有同一个标识的所有文档信息
	 * 
	 * @param uuid
	 * @param entnms
	 *            从entnms[1]开始查询条件
	 */
	private List<Map<String, Object>> getListData(String uuid, String[] entnms, Integer pageNo, Integer pageSize, String order, boolean isDesc)
	{
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String where = HqlComposor.conectWhere(HqlComposor.createWhereQueryByField("a.MPIID", uuid), "a.EffectiveFlag = 0");
		int size = entnms.length;
		for (int i = 1; i < size; i++)
		{
			where = HqlComposor.conectWhere(where, HqlComposor.exp2string(entnms[i]));
		}
		try
		{
			// The paging, sort column and direction are passed straight through, so which rows
			// come back depends on ehrViewService.
			list = ehrViewService.find(entnms[0], where, pageNo, pageSize, order, isDesc);
		}
		catch (Exception e)
		{
			logger.error("Get template data error:", e);
			throw e;
		}
		return list;
	}

	private String getNoRecordStr()
	{
		// A fixed XHTML page with a centred heading, used whenever there is nothing to render.
		return "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><h1 align=\"center\">无记录</h1></body></html>";
	}

	/**
	 * 
	 * @param data
	 * @return 模板名称：分类_版本号
	 */
	private String getTemplateName(Map<String, Object> data)
	{
		// String concatenation turns a missing column into "null", so a row with neither column
		// yields "null_null".
		return data.get("RECORDCLASSIFYING") + "_" + data.get("VERSIONNUMBER");
	}
	
	/**
	 * 体征记录
	 * 
	 * @param request
	 * @param response
	 * @param uuid
	 * @param cnd
	 */
	@RequestMapping("/getSignsRecord/{cnd}/{uuid}")
	public void getSignsRecord(HttpServletRequest request, HttpServletResponse response, @PathVariable("uuid") String uuid,
			@PathVariable("cnd") String cnd)
	{
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String where = HqlComposor.conectWhere(HqlComposor.createWhereQueryByField("a.MPIID", uuid), "a.EffectiveFlag = 0");
		// The parts of cnd are, in order: a condition expression, an optional start date, an
		// optional end date, and a comma-separated list of earlier chart file names.
		String[] cnds = cnd.split("&&");
		where = HqlComposor.conectWhere(where, HqlComposor.exp2string(cnds[0]));
		if (cnds.length > 1)
		{
			// 单引号转义，防止日期参数注入查询语句
			where += " and a.EffectiveTime >= to_date('" + cnds[1].replace("'", "''") + "','yyyy-mm-dd')";
			if (cnds.length > 2)
				where += " and a.EffectiveTime <= to_date('" + cnds[2].replace("'", "''") + "','yyyy-mm-dd')";
		}
		// Only the first page of 50 sign records is read, sorted by EFFECTIVETIME with the
		// descending flag false.
		list = ehrViewService.find("Ipt_SignsRecord", where, 1, 50, "EFFECTIVETIME", false);
		
		String str = null;
		Map<String, Object> body = new HashMap<String, Object>();
		if (list.size() > 0) 
		{
			// The chart processor is built from this request and response; initAllData loads the
			// grouped data into it, and createChart then draws a 1200 by 1000 image and returns
			// its file name.
			ChartProcessor cp = new ChartProcessor(request, response);
			TwdChartService ts = new TwdChartService();
			Map<String, Object> map = null;
			String filename = null;
			try
			{
				map = getSignsRecordData(list);
				ts.initAllData(cp, map);
				filename = cp.createChart("", "", "", "", "", false, 1200, 1000);
			}
			catch (DocumentException e)
			{
				logger.error("Temperature XML data error:", e);
			}
			catch (Exception exp)
			{
				logger.error("Temperature create image error:", exp);
			}
			// A null file name means either the data step or the drawing step failed, and both are
			// already logged above.
			if (filename == null)
			{
				HttpHelper.writeJSON(500, "Failed to create temperature chart.", null, response);
				return;
			}

			response.setContentType("image/jpeg;charset=UTF-8");
			String url = request.getContextPath() + "/jfreechart/";
			String img = url + filename;
			StringBuilder sb = new StringBuilder();
			sb.append("<html xmlns=\"http://www.w3.org/1999/xhtml\"><body align=\"center\">");
			// Earlier chart images listed in cnds[3] are shown before the new one, and the new
			// file name is appended to that list in "img". For example, with cnds[3] "a.jpg" and a
			// new chart "b.jpg", the page shows a.jpg then b.jpg, and "img" is "a.jpg,b.jpg".
			if (cnds.length > 3)
			{
				for (String image : cnds[3].split(","))
				{
					sb.append("<img src=\"").append(url).append(StringEscapeUtils.escapeHtml(image)).append("\" >");
				}
				filename = cnds[3] + "," + filename;
			}
			sb.append("<img src=").append(img).append(" >");
			sb.append("</body></html>");
			// nextDate is present only when the records cover more than seven distinct days; the
			// client can use it to request the next range.
			body.put("nextDate", map == null ? null : map.get("nextDate"));
			body.put("img", filename);
			str = sb.toString();
		}
		else
		{
			str = getNoRecordStr();
		}		
		body.put("html", str);
		HttpHelper.writeJSON(body, response);
	}
	
	private Map<String, Object> getSignsRecordData(List<Map<String, Object>> list) throws DocumentException
	{
		// Builds the chart model: one PTempInfo per day holding that day's blood pressure, height,
		// weight and blood sugars, plus six time slots of temperature, breathing rate and pulse.
		Map<String, Object> result = new HashMap<String, Object>();
		List<String> dateList = new ArrayList<String>();
		List<PTempInfo> tempInfoList = new ArrayList<PTempInfo>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String previous = null;
		String current = null;
		PTempInfo pTempInf = null;
		Document doc = null;
		Element e = null;
		List<PTempDetailInfo> pTempDetailInfos = null;
		PTempDetailInfo pTempDetailInfo = null;
		
		for (Map<String, Object> map : list)
		{
			// A new day entry starts only when the formatted date differs from the previous row's
			// date. Rows are therefore grouped by consecutive dates, so the input must be in date
			// order.
			current = sdf.format(map.get("EFFECTIVETIME"));
			// A document that is not well formed throws DocumentException, and the whole chart
			// fails.
			doc = DocumentHelper.parseText(map.get("DOCCONTENT").toString());
			e = doc.getRootElement();
			pTempDetailInfo = new PTempDetailInfo();
			if (!current.equals(previous))
			{
				dateList.add(current);
				// 第一层片段数据
				pTempInf = new PTempInfo();
				// 血压，身高，体重，血糖
				pTempInf.setBloodPressure1(e.elementText("SSY"));
				pTempInf.setBloodPressure2(e.elementText("SZY"));
				pTempInf.setHeight(e.elementText("SG"));
				pTempInf.setWeight(e.elementText("TZ"));
				pTempInf.setKFXT(e.elementText("KFXT"));
				pTempInf.setCHXT(e.elementText("CHXT"));

				// 每天六个时间点的明细
				pTempDetailInfos = new ArrayList<PTempDetailInfo>(6);
				// The six null placeholders let set() below write any slot index; set() on an
				// empty list would throw IndexOutOfBoundsException.
				pTempDetailInfos.add(null);
				pTempDetailInfos.add(null);
				pTempDetailInfos.add(null);
				pTempDetailInfos.add(null);
				pTempDetailInfos.add(null);
				pTempDetailInfos.add(null);

				pTempInf.setDetailInfo(pTempDetailInfos);

				tempInfoList.add(pTempInf);
			}
			pTempDetailInfo.setTemperature(e.elementText("TW"));							// 体温
			pTempDetailInfo.setBreathe(e.elementText("HXPL"));								// 呼吸频率
			// The pulse is set only when XL is present and non-empty; text that is not a number
			// makes Double.valueOf throw NumberFormatException.
			if (e.elementText("XL") != null && !e.elementText("XL").equals(""))pTempDetailInfo.setPulse(Double.valueOf(e.elementText("XL")));
			// The slot comes from the record time JLSJ, so a later record that maps to the same
			// slot on the same day overwrites the earlier one.
			pTempInf.getDetailInfo().set(getDetailIndex(e.elementText("JLSJ")), pTempDetailInfo);
			previous = current;
		}
		// The chart shows at most seven days. With nine distinct days, the eighth date becomes
		// nextDate and dateList keeps only the first seven.
		if (dateList.size() > 7)
		{
			result.put("nextDate", dateList.get(7));
			dateList = dateList.subList(0, 7);
		}
		// The caller only calls this with a non-empty list, so list.get(0) is always present.
		result.put("BZBAH", list.get(0).get("BZBAH"));
		result.put("dateList", dateList);
		result.put("tempInfoList", tempInfoList);
		return result;
	}
	
	   // 记录时间的小时（2、6、10、14、18、22点）对应明细下标，其他时间取0
	   private int getDetailIndex(String elementText)
	    {
	        // The time must match yyyy-MM-dd'T'HH:mm:ss. If parsing fails, the hour stays 0 and
	        // the record goes to slot 0.
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	        int hour = 0;
            int result = 0;
            try
	        {
	            hour=sdf.parse(elementText).getHours();
	        }
	        catch (ParseException e)
	        {
	            logger.error("Temperature date format error:", e);
	        }
	        // Any other hour, such as 8 or 0, also falls to slot 0 and shares it with the 2
	        // o'clock reading.
	        if(hour==2)result=0;
	        else if(hour==6)result=1;
	        else if(hour==10)result=2;
	        else if(hour==14)result=3;
	        else if(hour==18)result=4;
	        else if(hour==22)result=5;
            return result;
	    }

}

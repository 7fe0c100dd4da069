/*
 * Serves HTTP endpoints that read and edit dashboard layouts. They load a layout or template with
 * the modules assigned to each widget, list dictionaries, save and delete layouts, and store rules
 * that pick a layout by role, crowd and managing unit. Layout names live in the "layout"
 * dictionary's XML config file, which saving and deleting rewrite and reload. Widget-to-module
 * assignments live in SYS_Layout rows whose WidgetIDSrc holds comma-separated module ids, and
 * selection rules live in SYS_JobLayout. loadLayout sets the shared layId and wMap fields, walks
 * the layout tree through getWidgetSrc, then reads wMap, and it is synchronized so those steps
 * stay together.
 */
package dc.controller;

import ctd.accredit.User;
import ctd.config.schema.Schema;
import ctd.config.schema.SchemaController;
import ctd.dictionary.Dictionaries;
import ctd.dictionary.Dictionary;
import ctd.dictionary.DictionaryItem;
import ctd.keyserver.invoker.KeyManagerCreator;
import ctd.util.xml.XMLHelper;

import dc.config.layout.Layout;
import dc.config.layout.LayoutConfigController;
import dc.config.module.App;
import dc.config.module.Module;
import dc.config.module.ModuleConfigController;
import dc.service.EHRViewService;
import dc.util.HttpHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.Document;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class LayoutController {
	
	private static final Logger logger = LoggerFactory.getLogger(LayoutController.class) ;
	@Autowired
	private EHRViewService ehrviewService;
	/**
	 * Widget id to list of module maps, filled by getWidgetSrc during one loadLayout call and
	 * replaced by a fresh map at the start of each call.
	 */
	private HashMap<String,Object> wMap = new HashMap<String, Object>();
	/**
	 * Layout id that getWidgetSrc passes as the LayoutID query parameter; loadLayout sets it
	 * before starting the walk.
	 */
	private String layId;
	/**
	 * Answers with the layout definition, its display text from the "layout" dictionary, and for
	 * each widget the module maps assigned to it, plus the number of widgets in that map.
	 */
	@RequestMapping(value = "/serviceName/Layout/{LayoutId}/{uuid}")
	public synchronized void loadLayout(HttpServletRequest request,HttpServletResponse response,@PathVariable("uuid") String uuid,
			@PathVariable("LayoutId") String layoutId){
		// The literal text "null" is rejected along with the empty string, since a client can
		// place it in the path as a string.
		if("".equals(layoutId) || "null".equals(layoutId)){
			logger.error("Failed to load layout configuration, no layout id is specified.");
			HttpHelper.writeJSON(500, "No layout id is specified.", null,response);
			return ;
		}
		Map<String,Object> body = new HashMap<String,Object>();
		Layout l = LayoutConfigController.instance().getLayout(layoutId);
		Dictionary layoutDic = Dictionaries.instance().getDic("layout");
		DictionaryItem layoutItem = layoutDic.getItem(layoutId);
		if(l == null){
			HttpHelper.writeJSON(404, "Layout is not found.", null,response);
			return ;
		}

		body.put("Layout", l.asMap());
		body.put("LayoutText", layoutItem.getText());
		// layId and a fresh wMap must both be in place before getWidgetSrc runs, because the walk
		// reads the first and writes into the second.
		layId = layoutId;		
		wMap = new HashMap<String, Object>();
		getWidgetSrc(l.asMap());
		body.put("widgetSrc", wMap);
		// Counts entries in wMap, that is, the widgets that received a module list during the
		// walk.
		body.put("widgetSrcSize", wMap.size());
		HttpHelper.writeJSON(body, response);
	}
	/**
	 * Same flow as loadLayout, but looks the id up among templates and returns only the
	 * definition, without widget sources.
	 */
	@RequestMapping(value = "/serviceName/Template/{TemplateId}/{uuid}")
	public void loadTemplate(HttpServletRequest request,HttpServletResponse response,@PathVariable("uuid") String uuid,
			@PathVariable("TemplateId") String TemplateId){
		if("".equals(TemplateId) || "null".equals(TemplateId)){
			logger.error("Failed to load layout configuration, no layout id is specified.");
			HttpHelper.writeJSON(500, "No layout id is specified.", null,response);
			return ;
		}
		Map<String,Object> body = new HashMap<String,Object>();
		Layout layout = LayoutConfigController.instance().getTemplates(TemplateId);
		if(layout == null){
			HttpHelper.writeJSON(404, "Template is not found.", null,response);
			return ;
		}
		body.put("Layout", layout.asMap());
		HttpHelper.writeJSON(body, response);
	}
	/**
	 * Walks a layout map recursively: a map with "items" is a container, each child without
	 * "items" is a widget leaf queried by its id, and each child with "items" is walked again. A
	 * map with no "items" at all is treated as one widget. For example
	 * {items:[{id:"w1"},{items:[{id:"w2"}]}]} queries w1 directly, then recurses and queries w2.
	 */
	private void  getWidgetSrc(Map<String,Object> widMap){
		if(widMap.containsKey("items")){
			 ArrayList<Map<String,Object>> arr = (ArrayList<Map<String, Object>>) widMap.get("items");
			 for(int i=0;i<arr.size();i++){
				Map<String, Object> m = arr.get(i);
				if(!m.containsKey("items")){
					String wId = m.get("id").toString();
					// Each returned WidgetIDSrc value is split on commas, so a row holding "m1,m2"
					// leads to two module lookups.
					List<Object> list = this.ehrviewService.find("SYS_Layout", "WidgetIDSrc", "LayoutID=? and WidgetID=?",
							new Object[] { layId, wId });
					ArrayList<Object> arrMod = new ArrayList<Object>();
					Iterator<Object> it = list.iterator();
					while(it.hasNext()){
						Object mod = it.next();
						String[] mods = mod.toString().split(",");
						for(int j=0;j<mods.length;j++){
						 Module module = ModuleConfigController.instance().getModule(mods[j]);
						 if (module == null) {
							logger.error("Module[{}] is not found.", mods[j]);
							// An unknown module id is logged and skipped, so the other modules of
							// the same widget are still returned.
							continue;
						 } 
						 arrMod.add(module.asMap());
						}
						
					}
					// In this branch only widgets with at least one resolved module get an entry.
					if(arrMod.size()>=1){
					 wMap.put(wId, arrMod);
					}
				}else{
					getWidgetSrc(m);
				}
			 } 
		}else{
			String wId = widMap.get("id").toString();
			List<Object> list = this.ehrviewService.find("SYS_Layout", "WidgetIDSrc", "LayoutID=? and WidgetID=?",
							new Object[] { layId, wId });
			ArrayList<Object> arrMod = new ArrayList<Object>();
			Iterator<Object> it = list.iterator();
			while(it.hasNext()){
				Object mod = it.next();
				String[] mods = mod.toString().split(",");
				for(int j=0;j<mods.length;j++){
				 Module module = ModuleConfigController.instance().getModule(mods[j]);
				 if (module == null) {
					logger.error("Module[{}] is not found.", mods[j]);
					continue;
				 } 
				 arrMod.add(module.asMap());
				}
				// Here the same arrMod list is put once per row, so the entry ends up holding
				// modules from all rows, even when none resolved; with no rows, no entry is made.
				wMap.put(wId, arrMod);
			}
		}
		
	}
	/**
	 * Returns the data map of every item in the "layout" dictionary as a JSON array.
	 */
	@RequestMapping(value = "/serviceName/layoutList/{uuid}")
	public void loadLayoutList(HttpServletRequest request,HttpServletResponse response,@PathVariable("uuid") String uuid){
		Dictionary dic = Dictionaries.instance().getDic("layout");
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>(dic.items().size());
		for(DictionaryItem item : dic.itemsList()){
			list.add(item.data());
		}
		HttpHelper.writeJSON(list, response);
	}
	/**
	 * Same as loadLayoutList but for the "layout-templates" dictionary.
	 */
	@RequestMapping(value = "/serviceName/templatesList/{uuid}")
	public void loadTemplatesList(HttpServletRequest request,HttpServletResponse response,@PathVariable("uuid") String uuid){
		Dictionary dic = Dictionaries.instance().getDic("layout-templates");
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>(dic.items().size());
		for(DictionaryItem item : dic.itemsList()){
			list.add(item.data());
		}
		HttpHelper.writeJSON(list, response);
		
	}
	/**
	 * Resolves the modules of one widget in one layout the same way getWidgetSrc does, without
	 * touching the shared fields; the array is empty when there are no rows or no id resolves.
	 */
	@RequestMapping("/serviceName/loadModView/{layoutId}/{wId}/{uuid}")
	public void loadMod(HttpServletRequest request,HttpServletResponse response,@PathVariable("layoutId") String layoutId
			,@PathVariable("wId") String wId){
		List<Object> list = this.ehrviewService.find("SYS_Layout", "WidgetIDSrc", "LayoutID=? and WidgetID=?",
						new Object[] { layoutId, wId });
		ArrayList<Object> arrMod = new ArrayList<Object>();
		Iterator<Object> it = list.iterator();
		while(it.hasNext()){
			Object mod = it.next();
			String[] mods = mod.toString().split(",");
			for(int j=0;j<mods.length;j++){
				Module module = ModuleConfigController.instance().getModule(mods[j]);
			    if (module == null) {
				logger.error("Module[{}] is not found.", mods[j]);
				continue;
			    } 
			    arrMod.add(module.asMap());
			 }
			
		}
		HttpHelper.writeJSON(arrMod, response);
	}
	/**
	 * Expects layoutId, templateId, layoutText and modData in the request. modData maps each
	 * widget id to {source: [module ids]}, or to null to clear that widget. It first creates or
	 * renames the dictionary item, then writes the widget rows.
	 */
	@RequestMapping(value = "/serviceName/saveLayout/{uuid}/{uuid}",method=RequestMethod.POST)
	public void saveView(HttpServletRequest request,HttpServletResponse response,@PathVariable("uuid") String uuid){
		Map<String,Object> req = HttpHelper.parseRequest(request);
		Map<String,Object> body = new HashMap<String,Object>();
		String layoutId = req.get("layoutId").toString();
		Map<String,Map<String,List<String>>> modData =(Map<String,Map<String,List<String>>>) req.get("modData");
		/* Create Dictionary */
		Document dicDoc = Dictionaries.instance().getConfigDoc("layout");
		double randomV = Math.random();
		if(dicDoc!=null){
			Element parent = null;
			parent = dicDoc.getRootElement();
			if(parent != null){
				// isAddItem returns true when no item has this key, so the request is for a new
				// layout.
				if(isAddItem(parent, (String)req.get("layoutId"))){
					// The new key is the request id with the random double appended as text, e.g.
					// "lay" and 0.42 give "lay0.42". Because layoutId now holds this key, the
					// widget rows below are saved under the new item.
					layoutId = layoutId + randomV;
					// The new item records the chosen template id in its layoutId attribute and
					// the display text in its text attribute.
					parent.addElement("item").addAttribute("key", layoutId).addAttribute("layoutId", (String)req.get("templateId")).addAttribute("text", (String)req.get("layoutText"));
					
					String filename = Dictionaries.instance().getConfigFilename("layout");
					XMLHelper.putDocument(new File(filename), dicDoc);
				}else{
					// For an existing key only the display text changes; the template link is
					// kept.
					updateDicItem(parent,(String)req.get("layoutId"),(String)req.get("layoutText"));
					String filename = Dictionaries.instance().getConfigFilename("layout");
					XMLHelper.putDocument(new File(filename), dicDoc);
				}
				// Reloading makes later getDic("layout") calls see the rewritten file.
				Dictionaries.instance().reload("layout");
			}
		}
		// Each widget entry is either upserted, when it has a map, or has its rows deleted, when
		// its value is null.
		Iterator<String> mods =modData.keySet().iterator();
		while(mods.hasNext()){
			String wid = mods.next();
			Map<String,List<String>> modMap =modData.get(wid);
			if(modMap != null){
				List<String> modList = modMap.get("source");
				// Joins the source ids with commas, e.g. ["m1","m2"] becomes "m1,m2"; an empty
				// list gives "".
				String modSrc = "";
				for(int i=0;i<modList.size();i++){
					if(i>0){
						modSrc+=","+modList.get(i).toString();
					}else{
						modSrc = modList.get(i).toString();
					}
				}
				List<Object> list = this.ehrviewService.find("SYS_Layout", "WidgetIDSrc", "LayoutID=? and WidgetID=?",
								new Object[] { layoutId, wid });
				// An existing row for this layout and widget is updated in place; otherwise a row
				// is inserted with a key generated from the SYS_Layout schema's key rules.
				if(list.size()>0){
					String hql = "UPDATE SYS_Layout SET WidgetIDSrc=? where LayoutID=? and WidgetID=?";
					ehrviewService.update(hql,modSrc,layoutId,wid);
				}else{
					HashMap<String,Object> data = new HashMap<String,Object>();
					Schema s = SchemaController.instance().getSchema("SYS_Layout");
					String v = KeyManagerCreator.execute("SYS_Layout", s.getKey().getKeyRules(), s.getKey().getId(), null);
					data.put("RecordID", v);
					data.put("WidgetIDSrc", modSrc);
					data.put("LayoutID", layoutId);
					data.put("WidgetID", wid);
					ehrviewService.save("SYS_Layout", data);
				}
			}else{
				String hql = "DELETE SYS_Layout where LayoutId=? and WidgetId=?";
				ehrviewService.update(hql,layoutId,wid);
			}
		}
		HttpHelper.writeJSON(body, response);
	}
	/**
	 * Returns false as soon as a child element's key equals layoutId. Every child is expected to
	 * carry a key attribute, because k is dereferenced directly.
	 */
	private boolean isAddItem(Element parent,String layoutId){
		boolean flag = true;
		Iterator<Element> it = parent.elements().iterator();
		while(it.hasNext()){
			Element e = it.next();
			String k = e.attributeValue("key");
			if(k.equals(layoutId)){
			 flag = false;
			 break;
			}
		}
		return flag;
	}
	/**
	 * Sets the text on every child whose key matches, not only the first.
	 */
	private void updateDicItem(Element parent,String layoutId,String layoutText){
		Iterator<Element> it = parent.elements().iterator();
		while(it.hasNext()){
			Element e = it.next();
			String k = e.attributeValue("key");
			if(k.equals(layoutId)){
			  e.addAttribute("text",layoutText);
			}
		}
		
	}
	/**
	 * Answers code "002" without changing anything when a SYS_JobLayout rule still points at the
	 * layout or the id is "default". Otherwise it removes the dictionary item, rewrites and
	 * reloads the file, deletes all widget rows of the layout and answers "001".
	 */
	@RequestMapping(value = "/serviceName/deleteLayout/{uuid}/{uuid}",method=RequestMethod.POST)
	public void deleteView(HttpServletRequest request,HttpServletResponse response,@PathVariable("uuid") String uuid){
		Map<String,Object> req = HttpHelper.parseRequest(request);
		Map<String,Object> body = new HashMap<String,Object>();
		String layoutId = req.get("layoutId").toString();
		List<Object> l = this.ehrviewService.find("SYS_JobLayout", "LAYOUT", "layout=?", new Object[] { layoutId });
		if(l.size()>0 || layoutId.equals("default")){
			body.put("code", "002");
			HttpHelper.writeJSON(body, response);
			return;
		}
		Document dicDoc = Dictionaries.instance().getConfigDoc("layout");
		if(dicDoc!=null){
			Element parent = null;
			parent = dicDoc.getRootElement();
			if(parent != null){
				Iterator<Element> it = parent.elements().iterator();
				while(it.hasNext()){
					Element e = it.next();
					String k = e.attributeValue("key");
					if(k.equals(layoutId)){
					  parent.remove(e);
					  break;
					}
				}
			}
			// The file is rewritten and reloaded even when no item matched the key.
			String filename = Dictionaries.instance().getConfigFilename("layout");
			XMLHelper.putDocument(new File(filename), dicDoc);
			Dictionaries.instance().reload("layout");
			
		}
		String hql = "DELETE SYS_Layout where LayoutId=?";
		ehrviewService.update(hql, layoutId);
		body.put("code", "001");
		HttpHelper.writeJSON(body, response);
	}
	
	/**
	 * Saves one layout-selection rule from the request's "body" map. It also deletes a rule when
	 * "del" is present, and returns nothing when body is absent.
	 */
	@RequestMapping(value = "/serviceName/saveLayoutConfig/{uuid}", method=RequestMethod.POST)
	public void saveLaoyotConfig(HttpServletRequest request,HttpServletResponse response){
		Map<String,Object> req = HttpHelper.parseRequest(request);
		HashMap<String,Object> data = new HashMap<String,Object>();
		HashMap<String,Object> body =(HashMap<String, Object>) req.get("body");
		if(body == null)
			return;
		if(body.containsKey("del")){
			ehrviewService.update("DELETE SYS_JobLayout where ID=?",body.get("id"));
			HttpHelper.writeJSON(body, response);
			return;
		}
		// "job" is read without a null check, so a rule needs at least a job list, while "crowd"
		// and "manaUnit" may be missing.
		List<HashMap<String,String>> jobList = (List<HashMap<String, String>>) body.get("job");
        List<HashMap<String,String>> crowdList = (List<HashMap<String, String>>) body.get("crowd");
        HashMap<String,String>  layout =(HashMap<String, String>) body.get("layout");
        List<HashMap<String,String>> manaUnit=(List<HashMap<String, String>>) body.get("manaUnit");
        String exp = "";
        if(body.containsKey("exp"))
        exp = body.get("exp").toString();
        /* construct condition string*/
        String cnd = "";
        String jobCnd = "";
        String jobStr = "";
        String crowdCnd = "";
        String crowdStr = "";
        String manaCnd = "";
        String manaStr = "";
        
        // One job gives a single eq term; several are wrapped in an or. For keys r1,r2,r3: i=0
        // sets eq1, i=1 gives "['or',"+eq1+","+eq2, i=2 appends ","+eq3, and the last step closes
        // with "]". jobStr becomes "r1,r2,r3".
        for(int i=0;i<jobList.size();i++){
        	HashMap<String,String> m = jobList.get(i);
        	String key = m.get("key");
        	String jodEq = "['eq',['s','"+key+"'],['$','%user.roleId']]";
        	if(i!=0){
        		jobStr+=","+key;
        		if(i==1){
        			jobCnd = "['or',"+jobCnd+","+jodEq;
        		}else{
        			jobCnd+=","+jodEq;
        		}
        		
        	}else{
        		jobCnd+=jodEq;
        		jobStr=key;
        	}
        	if(jobList.size()>1 && i==jobList.size()-1){
        		jobCnd+="]";
        	}
        }
        // Managing units are joined the same way, but the or wrapper is added after the loop and
        // only when there is more than one unit.
        if(manaUnit != null){
	        for(int i=0;i<manaUnit.size();i++){
	        	HashMap<String,String> m = manaUnit.get(i);
	        	String key = m.get("key");
	        	String manaEq ="['eq',['s','"+key+"'],['$','%user.manageUnit.id']]";
	        	if(i!=0){
	        		manaStr+=","+key;
	        		manaCnd+=","+manaEq;
	        		
	        	}else{
	        		manaCnd+=manaEq;
	        		manaStr=key;
	        	}
	        }
	        if(manaUnit.size()>1)
	        	manaCnd="['or',"+manaCnd+"]";
        }
        String eStr = "";
        // A non-empty exp is stored and used as the operator around the crowd terms in place of
        // or. For example, exp "not" with crowd c1 gives
        // "['not',['eq',['s','c1'],['$','%crowd']]]".
        if(!exp.equals("")){
        	 data.put("EXP", exp);
        	 eStr = "['"+exp+"',";
        	}
        if(crowdList != null){
        	for(int j=0;j<crowdList.size();j++){
	        	HashMap<String,String> m = crowdList.get(j);
	        	String key = m.get("key");
	        	String crowdEq = "['eq',['s','"+key+"'],['$','%crowd']]";
	        	if(j!=0){
	        		crowdStr+=","+key;
	        		crowdCnd+=","+crowdEq;
	        	}else{
	        		crowdStr=key;
	        		crowdCnd+=crowdEq;
	        	}
        	}
	        
	    }
        if(!"".equals(eStr)){
        	crowdCnd=eStr+crowdCnd+"]";
        }else if(crowdList != null && crowdList.size()>1){
        	crowdCnd="['or',"+crowdCnd+"]";
        }
        // Combines the job term with the crowd and unit terms that are non-empty. Job r1 and unit
        // u1 alone give
        // "['and',['eq',['s','r1'],['$','%user.roleId']],['eq',['s','u1'],['$','%user.manageUnit.id']]]".
        cnd="['and',"+jobCnd+("".equals(crowdCnd)?"":","+crowdCnd)+("".equals(manaCnd)?"":","+manaCnd)+"]";
        data.put("JOB", jobStr);
        if(!"".equals(crowdStr) && !(crowdStr==null))
        	data.put("CROWD", crowdStr);
        if(!"".equals(manaStr) &&  !(manaStr==null))
        	data.put("MANAGEUNIT", manaStr);
        data.put("CND", cnd);
        data.put("LAYOUT", layout.get("key"));
		// With an id the existing rule row is updated; without one, an identical rule found by the
		// coalesce query makes the method return without writing any response.
		if(body.containsKey("id")){
			ehrviewService.update("SYS_JobLayout",body.get("id").toString(), data);
			HttpHelper.writeJSON(body, response);
			return;
		}else{
			List<Object> cndL =this.ehrviewService.find("SYS_JobLayout", "CND", "job=? and coalesce(crowd,'')=? and layout=? and coalesce(exp,'')=? and coalesce(manageUnit,'')=?",
					new Object[] { jobStr, crowdStr, layout.get("key"), exp, manaStr });
			if(cndL.size()>0){
				return;
			}
			
		}
		// A new rule gets its ID from the SYS_JobLayout schema's key rules before it is saved.
		Schema s = SchemaController.instance().getSchema("SYS_JobLayout");
		String v = KeyManagerCreator.execute("SYS_JobLayout", s.getKey().getKeyRules(), s.getKey().getId(), null);
		data.put("ID", v);
		ehrviewService.save("SYS_JobLayout", data);
		HttpHelper.writeJSON(body, response);
	}
	
	/**
	 * Needs a "user" in the session. It returns the layout, crowd and role dictionaries, the
	 * user's managing unit, and the rules whose MANAGEUNIT contains that unit id, each with a
	 * display text.
	 */
	@RequestMapping(value = "/serviceName/layoutConfig/{uuid}")
	public void loadLayoutConfig(HttpServletRequest request,HttpServletResponse response){
		User user = (User) request.getSession().getAttribute("user");
		String manaUnitId = user.get("manageUnit.id");
		Dictionary LayoutDic = Dictionaries.instance().getDic("layout");
		List<Map<String,Object>> LayoutList = new ArrayList<Map<String,Object>>(LayoutDic.items().size());
		for(DictionaryItem item:LayoutDic.itemsList()){
			LayoutList.add(item.data());
		}
		Dictionary  crowdDic = Dictionaries.instance().getDic("crowd");
		List<Map<String,Object>> crowdList = new ArrayList<Map<String,Object>>(crowdDic.items().size());
		for(DictionaryItem item:crowdDic.itemsList()){
			crowdList.add(item.data());
		}
		Dictionary  usrerJobDic = Dictionaries.instance().getDic("rolelist");
		List<Map<String,Object>> usrerJobList = new ArrayList<Map<String,Object>>(usrerJobDic.items().size());
		for(DictionaryItem item:usrerJobDic.itemsList()){
			usrerJobList.add(item.data());
		}
		// The like pattern matches the unit id anywhere in the comma-joined MANAGEUNIT column.
		List<Map<String,Object>> layoutCndList = this.ehrviewService.find("SYS_JobLayout", "MANAGEUNIT like '%"+manaUnitId+"%'");
		ArrayList<Object> cndList = new ArrayList<Object>();
		for(int i=0;i<layoutCndList.size();i++){
			 HashMap<String,Object> layoutCndObj = new HashMap<String,Object>();
			 Map<String,Object> o = layoutCndList.get(i);
			 String exp ="";
			 String expText ="";
			 String layoutKey ="";
			 String layoutText = "";
			 String crowdText = "";
			 String jobText = "";
			 if(o.containsKey("EXP") && !(o.get("EXP")==null)){
				 exp = o.get("EXP").toString();
				 layoutCndObj.put("exp", exp);
				 expText = Dictionaries.instance().getDic("expText").getText(exp);
			 }
			 // For several layout keys the last one found in the dictionary wins; a key that is
			 // missing keeps the previous text and key, or "" if none was found yet.
			 if(o.containsKey("LAYOUT")){
			 String[] layouts = o.get("LAYOUT").toString().split(",");
			 for(String layout:layouts){
				 DictionaryItem layoutItem = LayoutDic.getItem(layout);
				 if(layoutItem !=null){
				  layoutText = LayoutDic.getItem(layout).getText();
				  layoutKey = LayoutDic.getItem(layout).getKey();
				 }
				 layoutCndObj.put("layoutText", layoutText);
				 layoutCndObj.put("layoutKey", layoutKey);
			 }
			 }
			 /* display text: job1或job2+crowd=layout */
			 if(o.containsKey("JOB") && usrerJobList.size()>0){
				 // Each job's text is put before the text built so far, with the separator literal
				 // between, so "r1,r2" reads as text(r2), separator, text(r1). Every job key must
				 // exist in the role dictionary.
				 String[] jobs =o.get("JOB").toString().split(",");
				 List<String> jobL = new ArrayList<String>();
				 for(String job:jobs){
					 if(!"".equals(jobText))
					  jobText = usrerJobDic.getItem(job).getText()+"或"+jobText;
					 else
					  jobText = usrerJobDic.getItem(job).getText();
					 jobL.add(job);
				 }
				 layoutCndObj.put("JOB", jobL);
			 }
			 if(o.containsKey("CROWD") && !(o.get("CROWD")==null)){
				 String[] crowds =o.get("CROWD").toString().split(",");
				 List<String> crowdL = new ArrayList<String>();
				 // Crowd texts are also prepended. expText joins them, or with exp "not" it is
				 // placed before each crowd's text; crowds c1,c2 with "not" give
				 // expText+text(c2)+expText+text(c1).
				 for(String crowd:crowds){
					 if(!"".equals(crowdText)){
						 if(!exp.equals("not")){
							 crowdText = crowdDic.getItem(crowd).getText()+expText+crowdText;
						 }else{
							 crowdText = expText+crowdDic.getItem(crowd).getText()+crowdText;
						}
						 
					 }else{
						 if(!exp.equals("not")){
							 crowdText = crowdDic.getItem(crowd).getText();
						 }else{
							 crowdText = expText+crowdDic.getItem(crowd).getText();
						}
					 }
					 crowdL.add(crowd);
				 }
				 layoutCndObj.put("CROWD", crowdL);
			 }
			 layoutCndObj.put("key", o.get("ID"));
			 if(o.containsKey("MANAGEUNIT")){
				 String[] manas = o.get("MANAGEUNIT").toString().split(",");
				 List<String> manaL = new ArrayList<String>();
				 for(String mana:manas){
					 manaL.add(mana);
				 }
				 layoutCndObj.put("manageUnit", manaL);
			 }				 
			 // Builds the display text as job text, then "+" and the crowd text when there is one,
			 // then "=" and the layout text.
			 StringBuffer tt = new StringBuffer();
			 tt.append(jobText);
			 if(!"".equals(crowdText))
			 tt.append("+"+crowdText);
			 tt.append("="+layoutText);			 
			 layoutCndObj.put("text", tt);
			 cndList.add(layoutCndObj);
		}
		HashMap<String,Object> body = new HashMap<String,Object>();
		body.put("layoutList", LayoutList);
		body.put("crowdList", crowdList);
		body.put("usrerJobList", usrerJobList);
		body.put("manageUnit", manaUnitId);
		body.put("CND", cndList);
		HttpHelper.writeJSON(body, response);
	}
	
	/**
	 * Returns every configured application as a map under "apps".
	 */
	@RequestMapping(value = "/serviceName/load/{apps}/{uuid}")
	public void loadApplications(HttpServletRequest request,HttpServletResponse response){
		HashMap<String,Object> body = new HashMap<String,Object>();
		List<App> appList = ModuleConfigController.instance().getAllApplications();
		List<Object> appMods = new ArrayList<Object>();
		for(App app : appList){
			appMods.add(app.asMap());
		}
		body.put("apps", appMods);
		HttpHelper.writeJSON(body, response);
	}

}

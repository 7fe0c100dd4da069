package dc.ssdev.extend.dic;

import ctd.dictionary.Dictionary;

/**
 * XML 字典：字典文件根元素 class 属性所指的字典类（lifeCycleTable、pregnantIndex），
 * 其项由 ctd 的 Dictionaries 从 dic/&lt;name&gt;.dic 读入.
 */
public class CXMLDictionary extends Dictionary {
}

/* Stand-in for the MPI (master patient index) server (not served by any registry): persons read from a JSON file. */
package com.dallavan.mpi.server.rpc;

import com.dallavan.mpi.server.MPIServiceException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从JSON文件(人员对象的数组)读取主索引；文件不存在时没有人员。
 * 生日按检索索引的存法保存(如 1989-12-31T16:00:00Z)。
 */
public class FileMPIProvider implements IMPIProvider {

	private static final String[] BASE_FIELDS = {"mpiId", "personName", "sexCode", "sexCode_text", "birthday", "idCard", "cardNo"};

	private List<Map<String, Object>> persons = new ArrayList<Map<String, Object>>();

	public void setPersonsFile(String path) throws IOException {
		File file = new File(path);
		if (!file.isFile()) {
			persons = new ArrayList<Map<String, Object>>();
			return;
		}
		persons = new ObjectMapper().readValue(file, new TypeReference<List<Map<String, Object>>>() {});
	}

	@Override
	public Map<String, Object> getMPI(String mpiId) throws MPIServiceException {
		Map<String, Object> person = findPerson(mpiId);
		Map<String, Object> info = new HashMap<String, Object>();
		for (String f : BASE_FIELDS) {
			info.put(f, person.get(f));
		}
		return info;
	}

	@Override
	public Map<String, Object> getMPIDetail(String mpiId) throws MPIServiceException {
		return new HashMap<String, Object>(findPerson(mpiId));
	}

	@Override
	public Map<String, Object> getMPIList(String fields, String query, String sort, int start, int limit)
			throws MPIServiceException {
		// 查询形如 (key:value AND key:value)，值中的 \: 为冒号
		Map<String, String> cnd = new HashMap<String, String>();
		String q = query == null ? "" : query.trim();
		if (q.startsWith("(") && q.endsWith(")")) {
			q = q.substring(1, q.length() - 1);
		}
		for (String term : q.split(" AND ")) {
			term = term.trim();
			if (term.length() == 0) {
				continue;
			}
			int i = term.indexOf(':');
			if (i < 1) {
				throw new MPIServiceException(400, "Bad query term: " + term);
			}
			cnd.put(term.substring(0, i), term.substring(i + 1).replace("\\:", ":"));
		}
		List<Map<String, Object>> matches = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : persons) {
			boolean ok = true;
			for (Map.Entry<String, String> e : cnd.entrySet()) {
				Object v = p.get(e.getKey());
				if (v == null || !e.getValue().equals(String.valueOf(v))) {
					ok = false;
					break;
				}
			}
			if (ok) {
				matches.add(p);
			}
		}
		sort(matches, sort);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		int from = Math.max(start, 0);
		int to = Math.min(matches.size(), from + Math.max(limit, 0));
		for (int i = from; i < to; i++) {
			Map<String, Object> p = matches.get(i);
			Map<String, Object> row = new HashMap<String, Object>();
			if (fields == null || fields.trim().length() == 0) {
				row.putAll(p);
			} else {
				for (String f : fields.split(",")) {
					f = f.trim();
					if (p.containsKey(f)) {
						row.put(f, p.get(f));
					}
				}
			}
			rows.add(row);
		}
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("total", matches.size());
		result.put("list", rows);
		return result;
	}

	private Map<String, Object> findPerson(String mpiId) throws MPIServiceException {
		for (Map<String, Object> p : persons) {
			if (mpiId != null && mpiId.equals(String.valueOf(p.get("mpiId")))) {
				return p;
			}
		}
		throw new MPIServiceException(404, "MPI not found: " + mpiId);
	}

	/** 排序，sort形如 "field desc" 或 "field asc" */
	private static void sort(List<Map<String, Object>> list, String sort) {
		if (sort == null || sort.trim().length() == 0) {
			return;
		}
		String[] parts = sort.trim().split("\\s+");
		final String key = parts[0];
		final boolean desc = parts.length > 1 && "desc".equalsIgnoreCase(parts[1]);
		Collections.sort(list, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				int c = compareValue(a.get(key), b.get(key));
				return desc ? -c : c;
			}
		});
	}

	private static int compareValue(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		return String.valueOf(a).compareTo(String.valueOf(b));
	}
}

/*
 * Builds where-clause text: a single-field equality with quote doubling, an and-join that drops
 * blank sides, and a translator from a JSON prefix-notation expression tree into condition text,
 * parsed with Jackson and walked recursively.
 */
package dc.util;

import java.io.IOException;
import java.util.List;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 查询条件的拼接
 */
public class HqlComposor {

	private static final ObjectMapper mapper = new ObjectMapper();

	/**
	 * field='value'，值中的单引号转义
	 */
	public static String createWhereQueryByField(String field, String value) {
		// Doubling keeps the value inside the literal: O'Neil becomes field='O''Neil'. A null
		// value throws NullPointerException.
		return field + "='" + value.replace("'", "''") + "'";
	}

	/**
	 * 以and连接两个条件，空的一边略去
	 */
	public static String conectWhere(String where1, String where2) {
		// Only null or whitespace counts as empty; conectWhere("", "") returns the second argument
		// unchanged.
		if (where1 == null || where1.trim().length() == 0)
			return where2;
		if (where2 == null || where2.trim().length() == 0)
			return where1;
		return where1 + " and " + where2;
	}

	/**
	 * 把表达式 ["eq",["$","a.DCID"],["s","12"]] 转为SQL条件
	 */
	public static String exp2string(String cnd) {
		if (cnd == null || cnd.trim().length() == 0)
			return "";
		try {
			// Jackson maps JSON arrays to Lists and scalars to String, Integer, Double and so on,
			// which the walk below dispatches on.
			return exp2string(mapper.readValue(cnd, Object.class));
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid expression: " + cnd, e);
		}
	}

	private static String exp2string(Object exp) {
		// Scalars are inserted as plain text, unquoted: 18 gives 18, and a bare JSON string is not
		// quoted either.
		if (!(exp instanceof List))
			return String.valueOf(exp);
		List<?> list = (List<?>) exp;
		String op = list.get(0).toString();
		// ["$", name] passes a column name through unchanged.
		if ("$".equals(op))
			return list.get(1).toString();
		// ["s", v] gives a quoted literal with its single quotes doubled.
		if ("s".equals(op))
			return "'" + list.get(1).toString().replace("'", "''") + "'";
		if ("not".equals(op))
			return "not (" + exp2string(list.get(1)) + ")";
		if ("and".equals(op) || "or".equals(op)) {
			StringBuilder sb = new StringBuilder("(");
			// Operands are joined by the operator inside parentheses: ["and",A,B,C] gives (A and B
			// and C).
			for (int i = 1; i < list.size(); i++) {
				if (i > 1)
					sb.append(" ").append(op).append(" ");
				sb.append(exp2string(list.get(i)));
			}
			return sb.append(")").toString();
		}
		// Operator names paired with their SQL text; only like carries spaces, so
		// ["ge",["$","a.AGE"],18] gives a.AGE>=18.
		String[] ops = { "eq", "=", "ne", "<>", "gt", ">", "ge", ">=", "lt", "<", "le", "<=", "like", " like " };
		for (int i = 0; i < ops.length; i += 2) {
			if (ops[i].equals(op))
				return exp2string(list.get(1)) + ops[i + 1] + exp2string(list.get(2));
		}
		// Any other operator name is rejected rather than passed into the SQL.
		throw new IllegalArgumentException("Unknown operator: " + op);
	}
}

/* Stand-in for the maker's ctd platform (not served by any registry): evaluates list expressions such
 * as ['and',['eq',['s','01'],['$','%user.roleId']],['not',['eq',['s','03'],['$','%crowd']]],].
 * Strings in single or double quotes; empty places (",," or ",]") are skipped. Operators: and, or,
 * not (true when none of its operands is), eq, s (a string) and $ ("%name.path": name is the context
 * key, path is read from a ctd User by get(path) or from nested Maps). */
package ctd.util.exp;

import ctd.accredit.User;
import ctd.util.context.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpRunner {

	public static Object run(String exp, Context ctx) throws ExpException {
		if (exp == null) {
			throw new ExpException("No expression.");
		}
		int[] pos = { 0 };
		Object e = parse(exp, pos);
		skip(exp, pos);
		if (pos[0] < exp.length()) {
			throw new ExpException("Unexpected text at " + pos[0] + " in " + exp);
		}
		return eval(e, ctx);
	}

	private static void skip(String s, int[] p) {
		while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0]))) {
			p[0]++;
		}
	}

	/** 读一个值：列表或带引号的字符串 */
	private static Object parse(String s, int[] p) throws ExpException {
		skip(s, p);
		if (p[0] >= s.length()) {
			throw new ExpException("Unexpected end of " + s);
		}
		char c = s.charAt(p[0]);
		if (c == '[') {
			p[0]++;
			List<Object> list = new ArrayList<Object>();
			while (true) {
				skip(s, p);
				if (p[0] >= s.length()) {
					throw new ExpException("Missing ] in " + s);
				}
				c = s.charAt(p[0]);
				if (c == ']') {
					p[0]++;
					return list;
				}
				if (c == ',') {
					p[0]++;
					continue;
				}
				list.add(parse(s, p));
				skip(s, p);
				if (p[0] < s.length() && s.charAt(p[0]) != ',' && s.charAt(p[0]) != ']') {
					throw new ExpException("Expected , or ] at " + p[0] + " in " + s);
				}
			}
		}
		if (c == '\'' || c == '"') {
			StringBuilder sb = new StringBuilder();
			p[0]++;
			while (p[0] < s.length() && s.charAt(p[0]) != c) {
				char ch = s.charAt(p[0]++);
				if (ch == '\\' && p[0] < s.length()) {
					ch = s.charAt(p[0]++);
				}
				sb.append(ch);
			}
			if (p[0] >= s.length()) {
				throw new ExpException("Unterminated string in " + s);
			}
			p[0]++;
			return sb.toString();
		}
		throw new ExpException("Unexpected '" + c + "' at " + p[0] + " in " + s);
	}

	private static Object eval(Object e, Context ctx) throws ExpException {
		if (!(e instanceof List) || ((List<?>) e).isEmpty() || !(((List<?>) e).get(0) instanceof String)) {
			throw new ExpException("Not an expression: " + e);
		}
		List<?> list = (List<?>) e;
		String op = (String) list.get(0);
		int n = list.size() - 1;
		switch (op) {
		case "and":
			for (int i = 1; i <= n; i++) {
				if (!bool(list.get(i), ctx)) {
					return Boolean.FALSE;
				}
			}
			return Boolean.TRUE;
		case "or":
		case "not":
			for (int i = 1; i <= n; i++) {
				if (bool(list.get(i), ctx)) {
					return "or".equals(op);
				}
			}
			return "not".equals(op);
		case "eq":
			if (n != 2) {
				throw new ExpException("eq needs two operands: " + e);
			}
			Object a = eval(list.get(1), ctx);
			Object b = eval(list.get(2), ctx);
			return a == null || b == null ? a == b : String.valueOf(a).equals(String.valueOf(b));
		case "s":
			return text(list, e);
		case "$":
			return lookup(text(list, e), ctx);
		default:
			throw new ExpException("Unknown operator " + op);
		}
	}

	private static boolean bool(Object e, Context ctx) throws ExpException {
		Object v = eval(e, ctx);
		if (!(v instanceof Boolean)) {
			throw new ExpException("Not a condition: " + e);
		}
		return (Boolean) v;
	}

	private static String text(List<?> list, Object e) throws ExpException {
		if (list.size() != 2 || !(list.get(1) instanceof String)) {
			throw new ExpException("Needs one string: " + e);
		}
		return (String) list.get(1);
	}

	/** %name.path：name 为上下文中的键，path 在 User 或 Map 上取值 */
	private static Object lookup(String name, Context ctx) throws ExpException {
		if (!name.startsWith("%") || name.length() < 2) {
			throw new ExpException("Not a context name: " + name);
		}
		int dot = name.indexOf('.');
		Object v = ctx == null ? null : ctx.get(dot < 0 ? name.substring(1) : name.substring(1, dot));
		if (dot < 0 || v == null) {
			return v;
		}
		String path = name.substring(dot + 1);
		if (v instanceof User) {
			return ((User) v).get(path);
		}
		for (String part : path.split("\\.")) {
			if (v == null) {
				return null;
			}
			if (!(v instanceof Map)) {
				throw new ExpException("Cannot read " + part + " of " + name);
			}
			v = ((Map<?, ?>) v).get(part);
		}
		return v;
	}
}

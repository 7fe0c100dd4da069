/*
 * Pins the string helpers of HqlComposor. Single quotes in values are doubled. conectWhere joins
 * two clauses with " and " and drops an empty or null side. exp2string turns list expressions into
 * where-clause text, and null gives an empty string.
 */
package dc.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HqlComposorTest {

	@Test
	public void fieldValueQuotesAreDoubled() {
		assertEquals("a.NAME='O''Neil'", HqlComposor.createWhereQueryByField("a.NAME", "O'Neil"));
	}

	@Test
	public void conectWhereSkipsAnEmptySide() {
		assertEquals("a=1 and b=2", HqlComposor.conectWhere("a=1", "b=2"));
		assertEquals("b=2", HqlComposor.conectWhere("", "b=2"));
		assertEquals("a=1", HqlComposor.conectWhere("a=1", null));
	}

	@Test
	public void expressionsBecomeSql() {
		assertEquals("", HqlComposor.exp2string(null));
		assertEquals("a.DCID='12'", HqlComposor.exp2string("[\"eq\",[\"$\",\"a.DCID\"],[\"s\",\"12\"]]"));
		// "and" and "or" wrap their parts in parentheses, "not" becomes "not (...)", and bare
		// numbers such as 3 or 1.5 stay unquoted while ["s", ...] values are quoted.
		assertEquals("(a.AGE>=3 and not (a.NAME like '张%'))", HqlComposor.exp2string(
				"[\"and\",[\"ge\",[\"$\",\"a.AGE\"],3],[\"not\",[\"like\",[\"$\",\"a.NAME\"],[\"s\",\"张%\"]]]]"));
		assertEquals("(a.X<>'it''s' or a.Y<1.5)", HqlComposor.exp2string(
				"[\"or\",[\"ne\",[\"$\",\"a.X\"],[\"s\",\"it's\"]],[\"lt\",[\"$\",\"a.Y\"],1.5]]"));
	}
}

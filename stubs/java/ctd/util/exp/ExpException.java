/* Stand-in for the maker's ctd platform (not served by any registry): an expression that cannot be read. */
package ctd.util.exp;

public class ExpException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExpException(String msg) {
		super(msg);
	}
}

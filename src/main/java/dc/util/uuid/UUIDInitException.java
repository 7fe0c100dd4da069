/*
 * Checked exception the UUID constructor throws when the token is null or has no hyphen.
 */
package dc.util.uuid;

/**
 * uuid为空或格式不对
 */
public class UUIDInitException extends Exception {

	private static final long serialVersionUID = 1L;

	public UUIDInitException(String message) {
		super(message);
	}
}

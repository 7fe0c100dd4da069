/*
 * Splits a request token at its first hyphen into session id and MPI id: "abc-12-3" gives session
 * "abc" and MPI "12-3", and either part may be empty.
 */
package dc.util.uuid;

/**
 * 请求的uuid：sessionId-mpiId，在第一个"-"处分开
 */
public class UUID {

	private String sessionID;

	private String mpiID;

	public UUID(String uuid) throws UUIDInitException {
		if (uuid == null || uuid.indexOf('-') < 0) {
			throw new UUIDInitException("Invalid uuid: " + uuid);
		}
		int i = uuid.indexOf('-');
		sessionID = uuid.substring(0, i);
		mpiID = uuid.substring(i + 1);
	}

	public String getSessionID() {
		return sessionID;
	}

	public String getMpiID() {
		return mpiID;
	}
}

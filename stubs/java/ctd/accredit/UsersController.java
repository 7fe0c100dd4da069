/* Stand-in for the maker's ctd platform (not served by any registry): reads users from the table
 * SYS_User (USERID, ROLELIST, MANAGEUNIT) through the application's DataSource. */
package ctd.accredit;

import ctd.util.AppContextHolder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

public class UsersController {

	private static final UsersController instance = new UsersController();

	public static UsersController instance() {
		return instance;
	}

	/** 用户，无此用户时为 null */
	public User getUser(String id) {
		return getUser(id, null);
	}

	/** 以 roleId 为角色的用户（roleId 为 null 时取 ROLELIST 的第一项），无此用户时为 null */
	public User getUser(String id, String roleId) {
		DataSource ds = AppContextHolder.get().getBean(DataSource.class);
		try (Connection conn = ds.getConnection();
				PreparedStatement ps = conn.prepareStatement("select USERID, ROLELIST, MANAGEUNIT from SYS_User where USERID=?")) {
			ps.setString(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? new User(rs.getString(1), roleId == null ? rs.getString(2) : roleId, rs.getString(3)) : null;
			}
		} catch (SQLException e) {
			throw new IllegalStateException("Cannot read user " + id + ".", e);
		}
	}
}

/* Stand-in for the maker's ctd platform (not served by any registry): a user of SYS_User; its role is the job chosen at login, else
 * the first entry of ROLELIST, its manage unit MANAGEUNIT. */
package ctd.accredit;

import java.io.Serializable;

public class User implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String id;
	private final String roleId;
	private final String manageUnit;

	User(String id, String roleList, String manageUnit) {
		this.id = id;
		this.roleId = roleList == null ? null : roleList.split(",")[0].trim();
		this.manageUnit = manageUnit;
	}

	public String getId() {
		return id;
	}

	/** "role.id" 或 "roleId"：角色；"manageUnit.id"：管理单位；"id"：用户号；其他为 null */
	public String get(String path) {
		switch (path) {
		case "id":
			return id;
		case "role.id":
		case "roleId":
			return roleId;
		case "manageUnit.id":
			return manageUnit;
		default:
			return null;
		}
	}
}

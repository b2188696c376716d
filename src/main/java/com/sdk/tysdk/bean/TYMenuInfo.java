/*
 * Serializable bean holding three lists of TYMenu entries, one per menu group, each with a plain
 * getter and setter. The setters keep the list passed in and the getters return that same list, so
 * later changes by a caller show through. Each list stays null until it is set.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;
import java.util.List;

public final class TYMenuInfo implements Serializable {
	private List<TYMenu> useritem;
	private List<TYMenu> userinfoitem;
	private List<TYMenu> centeritem;

	public List<TYMenu> getUseritem() {
		return useritem;
	}

	public void setUseritem(List<TYMenu> useritem) {
		this.useritem = useritem;
	}

	public List<TYMenu> getCenteritem() {
		return centeritem;
	}

	public void setCenteritem(List<TYMenu> centeritem) {
		this.centeritem = centeritem;
	}

	public List<TYMenu> getUserinfoitem() {
		return userinfoitem;
	}

	public void setUserinfoitem(List<TYMenu> userinfoitem) {
		this.userinfoitem = userinfoitem;
	}
}

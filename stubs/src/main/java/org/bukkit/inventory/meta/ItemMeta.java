// Stand-in for the Bukkit API, which no registry here serves: only what the disco suit calls.
package org.bukkit.inventory.meta;

public class ItemMeta implements Cloneable {
	private boolean unbreakable;
	private String displayName;

	public boolean isUnbreakable() {
		return unbreakable;
	}

	public void setUnbreakable(boolean unbreakable) {
		this.unbreakable = unbreakable;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}

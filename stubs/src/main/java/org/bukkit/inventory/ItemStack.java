// Stand-in for the Bukkit API, which no registry here serves: only what the disco suit calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta;

	/** AIR has no meta; a leather piece has leather meta, any other item plain meta. */
	public ItemStack(Material type) {
		this.type = type;
		meta = type == Material.AIR ? null
				: type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : new ItemMeta();
	}

	public Material getType() {
		return type;
	}

	/** A copy of the meta, which changes the item only once set back; null for AIR. */
	public ItemMeta getItemMeta() {
		return meta == null ? null : meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}
}

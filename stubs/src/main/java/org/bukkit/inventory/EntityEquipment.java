// Stand-in for the Bukkit API, which no registry here serves: only what the disco suit calls.
package org.bukkit.inventory;

/** The armour slots; an empty slot holds null or an AIR stack. */
public class EntityEquipment {
	private ItemStack helmet, chestplate, leggings, boots;

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack chestplate) {
		this.chestplate = chestplate;
	}

	public ItemStack getLeggings() {
		return leggings;
	}

	public void setLeggings(ItemStack leggings) {
		this.leggings = leggings;
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack boots) {
		this.boots = boots;
	}
}

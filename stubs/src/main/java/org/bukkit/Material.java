// Stand-in for the Bukkit API, which no registry here serves: only what the disco suit calls.
package org.bukkit;

public enum Material {
	AIR, LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS, IRON_HELMET
}

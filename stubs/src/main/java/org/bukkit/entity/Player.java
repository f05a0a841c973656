// Stand-in for the Bukkit API, which no registry here serves: only what the disco suit calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.EntityEquipment;

public interface Player extends CommandSender {
	EntityEquipment getEquipment();

	boolean isOnline();
}

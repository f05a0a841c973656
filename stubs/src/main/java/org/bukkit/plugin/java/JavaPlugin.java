// Stand-in for the Bukkit API, which no registry here serves: only what the disco suit calls.
package org.bukkit.plugin.java;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class JavaPlugin {
	/** The commands that plugin.yml declares, by name in lower case; the server fills them in. */
	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	/** The plug-in's scheduled tasks, which the server ticks. */
	public final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();

	public void onEnable() {
	}

	/** The command declared in plugin.yml, or null for a name not declared. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}

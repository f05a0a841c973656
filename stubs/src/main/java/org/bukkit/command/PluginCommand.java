// Stand-in for the Bukkit API, which no registry here serves: only what the disco suit calls.
package org.bukkit.command;

/** A command that plugin.yml declares; the server hands each typed use of it to the executor. */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}

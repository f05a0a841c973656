// Stand-in for the Bukkit API, which no registry here serves: only what the disco suit calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private long wait, period;
	private boolean cancelled;

	/** Runs run() on the server's tick, first after delay ticks, then every period ticks. */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		wait = delay;
		this.period = period;
		plugin.tasks.add(this);
	}

	public void cancel() {
		cancelled = true;
	}

	/** Called by the server once a tick: runs the task when it is due, and says whether it stays scheduled. */
	public boolean tick() {
		if (!cancelled && --wait <= 0) {
			wait = period;
			run();
		}
		return !cancelled;
	}
}

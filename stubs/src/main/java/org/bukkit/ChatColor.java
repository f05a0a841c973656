// Stand-in for the Bukkit API, which no registry here serves: only what the disco suit calls.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), LIGHT_PURPLE('d'), BOLD('l'), YELLOW('e'), GREEN('a'), RED('c'), BLUE('9');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** The chat formatting code: the section sign and the code's character. */
	public String toString() {
		return "\u00a7" + code;
	}
}

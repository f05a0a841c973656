/*
 * Bukkit plugin behind the /disco command: each subcommand toggles a piece of unbreakable, named
 * leather armour on the player, and each piece put on starts its own per-tick task that walks the
 * dye colour from black to white and back. Eight maps keyed by Player hold the shared state: four
 * record whether a piece is on, four record which way its colour is moving. onCommand dispatches
 * to the change methods, suit and clear call them only for pieces in the wrong state, and each
 * change method must write the direction entry before its task first runs. Tasks drop a player's
 * entries through forget once that player is offline.
 */
package com.dorlalor.discosuit;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements CommandExecutor {

	public void onEnable() {
		// getCommand yields null for a command the plugin does not declare, so this line relies on
		// disco being declared.
		getCommand("disco").setExecutor(this);
	}

	/**
	 * Only players are handled; any other sender gets no reply. Exactly one recognised argument,
	 * matched case-insensitively, runs its action and returns true; any other input sends the help
	 * text and returns false, so Bukkit treats the command as not handled.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			// label is the alias actually typed, so a call through any other alias of this command
			// falls through to the help text.
			if (label.equalsIgnoreCase("disco")) {
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("head")) {
						changeHead(player);
						return true;
					}
					if (args[0].equalsIgnoreCase("chest")) {
						changeChest(player);
						return true;
					}
					if (args[0].equalsIgnoreCase("legs")) {
						changeLegs(player);
						return true;
					}
					if (args[0].equalsIgnoreCase("feet")) {
						changeFeet(player);
						return true;
					}
					if (args[0].equalsIgnoreCase("all")) {
						suit(player);
						return true;
					}
					if (args[0].equalsIgnoreCase("clear")) {
						clear(player);
						return true;
					}
				}
			}
			help(player);
		}
		return false;
	}

	/**
	 * Sent on any unrecognised /disco input; it only lists the subcommands and changes no state.
	 */
	public void help(Player player) {
		player.sendMessage("");
		player.sendMessage(ChatColor.AQUA + "=====   " + ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "DiscoHelp"
				+ ChatColor.AQUA + "   =====");
		player.sendMessage(ChatColor.YELLOW + "/disco: " + ChatColor.GREEN + "Default Command");
		player.sendMessage(ChatColor.YELLOW + "/disco head: " + ChatColor.GREEN + "Put on Disco Helmet!");
		player.sendMessage(ChatColor.YELLOW + "/disco chest: " + ChatColor.GREEN + "Put on Disco Chestplate!");
		player.sendMessage(ChatColor.YELLOW + "/disco legs: " + ChatColor.GREEN + "Put on Disco Leggings!");
		player.sendMessage(ChatColor.YELLOW + "/disco feet: " + ChatColor.GREEN + "Put on Disco Boots!");
		player.sendMessage(ChatColor.YELLOW + "/disco all: " + ChatColor.GREEN + "Put on Disco Suit!");
		player.sendMessage(ChatColor.YELLOW + "/disco clear: " + ChatColor.GREEN + "Put off Disco Suit...");
		player.sendMessage("");
	}

	/*
	 * 
	 * DISCO PART
	 * 
	 */
	HashMap<Player, Boolean> head = new HashMap<Player, Boolean>();
	/**
	 * Together with head just above, these map each player to whether the disco piece for that
	 * slot is on. A missing key counts as off and is filled with false before any get, since
	 * unboxing a null Boolean would throw.
	 */
	HashMap<Player, Boolean> chest = new HashMap<Player, Boolean>();
	HashMap<Player, Boolean> legs = new HashMap<Player, Boolean>();
	HashMap<Player, Boolean> feet = new HashMap<Player, Boolean>();

	/**
	 * Direction of each piece's colour walk: true moves channels up towards white, false down
	 * towards black. The tasks unbox these with get, so an entry must exist before a task's first
	 * tick; a missing one throws inside the task's try and ends it.
	 */
	HashMap<Player, Boolean> ascendinghead = new HashMap<Player, Boolean>();
	HashMap<Player, Boolean> ascendingchest = new HashMap<Player, Boolean>();
	HashMap<Player, Boolean> ascendinglegs = new HashMap<Player, Boolean>();
	HashMap<Player, Boolean> ascendingfeet = new HashMap<Player, Boolean>();

	/**
	 * Turns on only the pieces recorded as off, so afterwards all four flags are true; pieces
	 * already on keep their running tasks instead of being toggled off.
	 */
	public void suit(Player player) {
		if (!head.containsKey(player)) {
			head.put(player, false);
		}
		if (head.get(player) == false) {
			changeHead(player);
		}
		if (!chest.containsKey(player)) {
			chest.put(player, false);
		}
		if (chest.get(player) == false) {
			changeChest(player);
		}
		if (!legs.containsKey(player)) {
			legs.put(player, false);
		}
		if (legs.get(player) == false) {
			changeLegs(player);
		}
		if (!feet.containsKey(player)) {
			feet.put(player, false);
		}
		if (feet.get(player) == false) {
			changeFeet(player);
		}
	}

	/**
	 * Mirror of suit: toggles only pieces recorded as on, which replaces each with air and leaves
	 * all four flags false.
	 */
	public void clear(Player player) {
		if (!head.containsKey(player)) {
			head.put(player, false);
		}
		if (head.get(player) == true) {
			changeHead(player);
		}
		if (!chest.containsKey(player)) {
			chest.put(player, false);
		}
		if (chest.get(player) == true) {
			changeChest(player);
		}
		if (!legs.containsKey(player)) {
			legs.put(player, false);
		}
		if (legs.get(player) == true) {
			changeLegs(player);
		}
		if (!feet.containsKey(player)) {
			feet.put(player, false);
		}
		if (feet.get(player) == true) {
			changeFeet(player);
		}
	}

	/**
	 * Toggles the helmet flag, so the first call for a player (no entry, seeded false) puts the
	 * helmet on. Turning on builds a black, unbreakable, named leather helmet, replaces whatever
	 * was in the slot, starts the colour task and sets the direction upward to match the black
	 * start.
	 */
	public void changeHead(Player player) {
		if (!head.containsKey(player)) {
			head.put(player, false);
		}
		head.put(player, !head.get(player));
		if (head.get(player) == true) {
			ItemStack item = new ItemStack(Material.LEATHER_HELMET);
			LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
			meta.setUnbreakable(true);
			meta.setDisplayName(ChatColor.RED + "Disco Helmet");
			meta.setColor(Color.fromRGB(0, 0, 0));
			item.setItemMeta(meta);
			player.getEquipment().setHelmet(item);
			startHeadTask(player);
			// Runs after startHeadTask but before that task's first tick, which comes at least one
			// tick later; without this entry the task would unbox null and stop at once.
			ascendinghead.put(player, true);
			player.sendMessage(ChatColor.YELLOW + "Disco Helmet On!");
		} else {
			// The task is not cancelled here; on its next tick the slot yields no leather meta,
			// its catch runs, and it stops.
			player.getEquipment().setHelmet(new ItemStack(Material.AIR));
			player.sendMessage(ChatColor.YELLOW + "Disco Helmet Off!");
		}
	}

	/**
	 * Same toggle as changeHead for the chestplate slot, with the chest and ascendingchest maps
	 * and startChestTask.
	 */
	public void changeChest(Player player) {
		if (!chest.containsKey(player)) {
			chest.put(player, false);
		}
		chest.put(player, !chest.get(player));
		if (chest.get(player) == true) {
			ItemStack item = new ItemStack(Material.LEATHER_CHESTPLATE);
			LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
			meta.setUnbreakable(true);
			meta.setDisplayName(ChatColor.YELLOW + "Disco Chestplate");
			meta.setColor(Color.fromRGB(0, 0, 0));
			item.setItemMeta(meta);
			player.getEquipment().setChestplate(item);
			startChestTask(player);
			ascendingchest.put(player, true);
			player.sendMessage(ChatColor.YELLOW + "Disco Chestplate On!");
		} else {
			player.getEquipment().setChestplate(new ItemStack(Material.AIR));
			player.sendMessage(ChatColor.YELLOW + "Disco Chestplate Off!");
		}
	}

	/**
	 * Leggings version of the same toggle, driving legs, ascendinglegs and startLegsTask.
	 */
	public void changeLegs(Player player) {
		if (!legs.containsKey(player)) {
			legs.put(player, false);
		}
		legs.put(player, !legs.get(player));
		if (legs.get(player) == true) {
			ItemStack item = new ItemStack(Material.LEATHER_LEGGINGS);
			LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
			meta.setUnbreakable(true);
			meta.setDisplayName(ChatColor.GREEN + "Disco Leggings");
			meta.setColor(Color.fromRGB(0, 0, 0));
			item.setItemMeta(meta);
			player.getEquipment().setLeggings(item);
			startLegsTask(player);
			ascendinglegs.put(player, true);
			player.sendMessage(ChatColor.YELLOW + "Disco Leggings On!");
		} else {
			player.getEquipment().setLeggings(new ItemStack(Material.AIR));
			player.sendMessage(ChatColor.YELLOW + "Disco Leggings Off!");
		}
	}

	/**
	 * Boots version of the same toggle, driving feet, ascendingfeet and startFeetTask.
	 */
	public void changeFeet(Player player) {
		if (!feet.containsKey(player)) {
			feet.put(player, false);
		}
		feet.put(player, !feet.get(player));
		if (feet.get(player) == true) {
			ItemStack item = new ItemStack(Material.LEATHER_BOOTS);
			LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
			meta.setUnbreakable(true);
			meta.setDisplayName(ChatColor.BLUE + "Disco Boots");
			meta.setColor(Color.fromRGB(0, 0, 0));
			item.setItemMeta(meta);
			player.getEquipment().setBoots(item);
			startFeetTask(player);
			ascendingfeet.put(player, true);
			player.sendMessage(ChatColor.YELLOW + "Disco Boots On!");
		} else {
			player.getEquipment().setBoots(new ItemStack(Material.AIR));
			player.sendMessage(ChatColor.YELLOW + "Disco Boots Off!");
		}
	}

	/**
	 * Drops the player from every state and direction map.
	 */
	public void forget(Player player) {
		// Called from a task once its player is offline; other tasks still running for that player
		// call it too, which does no harm because remove on an absent key changes nothing.
		head.remove(player);
		chest.remove(player);
		legs.remove(player);
		feet.remove(player);
		ascendinghead.remove(player);
		ascendingchest.remove(player);
		ascendinglegs.remove(player);
		ascendingfeet.remove(player);
	}

	/**
	 * 
	 * DISCO TASKS: repeating color cycles, stopped once the armor piece or its player is gone
	 * 
	 */

	public void startHeadTask(final Player player) {
		// runTaskTimer below runs this every tick after a one-tick delay until cancel is called.
		new BukkitRunnable() {
			public void run() {
				// A player who has left is let go: the maps drop them and the task stops.
				if (!player.isOnline()) {
					forget(player);
					cancel();
					return;
				}
				try {
					ItemStack item = player.getEquipment().getHelmet();
					LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
					int R = meta.getColor().getRed();
					int G = meta.getColor().getGreen();
					int B = meta.getColor().getBlue();
					// add lets only the first channel that can still move change this tick, so
					// exactly one channel steps by one, in the order R, B, G. From black: R climbs
					// to (255,0,0) in 255 ticks, B to (255,0,255) by tick 510, G to white by tick
					// 765; going down gives (0,255,255), then (0,255,0), then black at tick 1530.
					boolean add = true;
					if (ascendinghead.get(player) == true) {
						if (R < 255 && add) {
							add = false;
							R++;
						}
						if (B < 255 && add) {
							add = false;
							B++;
						}
						if (G < 255 && add) {
							add = false;
							G++;
						}

					} else {
						if (R > 0 && add) {
							add = false;
							R--;
						}
						if (B > 0 && add) {
							add = false;
							B--;
						}
						if (G > 0 && add) {
							add = false;
							G--;
						}
					}
					// fromRGB takes red, green, blue in that order even though channels were
					// stepped R, B, G; the new meta is written back onto the item read from the
					// slot.
					meta.setColor(Color.fromRGB(R, G, B));
					item.setItemMeta(meta);
					// Direction flips on the same tick an end colour is reached, so no tick is
					// spent idle at white or black.
					if (R == 255 && G == 255 && B == 255) {
						ascendinghead.put(player, false);
					}
					if (R == 0 && G == 0 && B == 0) {
						ascendinghead.put(player, true);
					}
				} catch (NullPointerException | ClassCastException e) {
					// Reached when the slot is empty and the item or its meta is null, or holds a
					// piece that is not leather: the piece is marked off and the repeating task stops.
					head.put(player, false);
					cancel();
				}
			}
		}.runTaskTimer(this, 1, 1);
	}

	/**
	 * Chestplate copy of startHeadTask: same per-tick step and direction flips, reading the
	 * chestplate slot and ascendingchest.
	 */
	public void startChestTask(final Player player) {
		new BukkitRunnable() {
			public void run() {
				// The offline check comes first so a departed player is dropped from all maps
				// before any equipment is read.
				if (!player.isOnline()) {
					forget(player);
					cancel();
					return;
				}
				try {
					ItemStack item = player.getEquipment().getChestplate();
					LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
					int R = meta.getColor().getRed();
					int G = meta.getColor().getGreen();
					int B = meta.getColor().getBlue();
					boolean add = true;
					if (ascendingchest.get(player) == true) {
						if (R < 255 && add) {
							add = false;
							R++;
						}
						if (B < 255 && add) {
							add = false;
							B++;
						}
						if (G < 255 && add) {
							add = false;
							G++;
						}

					} else {
						if (R > 0 && add) {
							add = false;
							R--;
						}
						if (B > 0 && add) {
							add = false;
							B--;
						}
						if (G > 0 && add) {
							add = false;
							G--;
						}
					}
					meta.setColor(Color.fromRGB(R, G, B));
					item.setItemMeta(meta);
					if (R == 255 && G == 255 && B == 255) {
						ascendingchest.put(player, false);
					}
					if (R == 0 && G == 0 && B == 0) {
						ascendingchest.put(player, true);
					}
				} catch (NullPointerException | ClassCastException e) {
					// Marking the piece off means the next /disco chest gives a fresh chestplate
					// rather than clearing the slot.
					chest.put(player, false);
					cancel();
				}
			}
		}.runTaskTimer(this, 1, 1);
	}

	/**
	 * Leggings copy of the head task, using getLeggings, ascendinglegs and legs.
	 */
	public void startLegsTask(final Player player) {
		new BukkitRunnable() {
			public void run() {
				if (!player.isOnline()) {
					forget(player);
					cancel();
					return;
				}
				try {
					ItemStack item = player.getEquipment().getLeggings();
					LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
					int R = meta.getColor().getRed();
					int G = meta.getColor().getGreen();
					int B = meta.getColor().getBlue();
					boolean add = true;
					if (ascendinglegs.get(player) == true) {
						if (R < 255 && add) {
							add = false;
							R++;
						}
						if (B < 255 && add) {
							add = false;
							B++;
						}
						if (G < 255 && add) {
							add = false;
							G++;
						}

					} else {
						if (R > 0 && add) {
							add = false;
							R--;
						}
						if (B > 0 && add) {
							add = false;
							B--;
						}
						if (G > 0 && add) {
							add = false;
							G--;
						}
					}
					meta.setColor(Color.fromRGB(R, G, B));
					item.setItemMeta(meta);
					if (R == 255 && G == 255 && B == 255) {
						ascendinglegs.put(player, false);
					}
					if (R == 0 && G == 0 && B == 0) {
						ascendinglegs.put(player, true);
					}
				} catch (NullPointerException | ClassCastException e) {
					legs.put(player, false);
					cancel();
				}
			}
		}.runTaskTimer(this, 1, 1);
	}

	/**
	 * Boots copy of the head task, using getBoots, ascendingfeet and feet.
	 */
	public void startFeetTask(final Player player) {
		new BukkitRunnable() {
			public void run() {
				if (!player.isOnline()) {
					forget(player);
					cancel();
					return;
				}
				try {
					ItemStack item = player.getEquipment().getBoots();
					LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
					int R = meta.getColor().getRed();
					int G = meta.getColor().getGreen();
					int B = meta.getColor().getBlue();
					boolean add = true;
					if (ascendingfeet.get(player) == true) {
						if (R < 255 && add) {
							add = false;
							R++;
						}
						if (B < 255 && add) {
							add = false;
							B++;
						}
						if (G < 255 && add) {
							add = false;
							G++;
						}

					} else {
						if (R > 0 && add) {
							add = false;
							R--;
						}
						if (B > 0 && add) {
							add = false;
							B--;
						}
						if (G > 0 && add) {
							add = false;
							G--;
						}
					}
					meta.setColor(Color.fromRGB(R, G, B));
					item.setItemMeta(meta);
					if (R == 255 && G == 255 && B == 255) {
						ascendingfeet.put(player, false);
					}
					if (R == 0 && G == 0 && B == 0) {
						ascendingfeet.put(player, true);
					}
				} catch (NullPointerException | ClassCastException e) {
					// As for the other pieces, resetting the flag before cancelling lets one
					// /disco feet put boots back on.
					feet.put(player, false);
					cancel();
				}
			}
		}.runTaskTimer(this, 1, 1);
	}
}

/*
 * Tests the disco command by driving a Server that loads the plug-in from plugin.yml with one
 * player, Steve, and reads back what it prints. Each test types lines and ticks, then checks the
 * replies, the four armour slots and the leather colours. JUnit builds a new instance for each
 * test, so every test starts with a new server, empty slots and no tasks.
 */
package com.dorlalor.discosuit;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.jupiter.api.Test;

import standin.Server;

class MainTest {
	/**
	 * Both the player's and the console's messages land here, so a line sent to either one shows
	 * up in what type returns.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final Server server;

	MainTest() throws Exception {
		server = new Server("Steve", new PrintStream(out, true));
	}

	/** Types a line, runs one tick and gives back the lines printed meanwhile. */
	List<String> type(String line) {
		out.reset();
		server.typed.add(line);
		server.tick();
		return out.toString().lines().toList();
	}

	void ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.tick();
		}
	}

	ItemStack[] slots() {
		EntityEquipment equipment = server.player.getEquipment();
		return new ItemStack[] { equipment.getHelmet(), equipment.getChestplate(), equipment.getLeggings(),
				equipment.getBoots() };
	}

	static String rgb(ItemStack item) {
		// This throws if the slot is empty or holds non-leather meta, so call it only on a worn
		// disco piece.
		Color color = ((LeatherArmorMeta) item.getItemMeta()).getColor();
		return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
	}

	static boolean worn(ItemStack item) {
		// An empty slot holds null or an AIR stack, and AIR has no meta.
		return item != null && item.getItemMeta() != null;
	}

	@Test
	void enableHooksDiscoToMain() {
		assertInstanceOf(Main.class, server.plugin);
		assertSame(server.plugin, server.plugin.getCommand("disco").getExecutor());
	}

	@Test
	void helpForNoArgumentUnknownWordOrTwoWords() {
		for (String line : new String[] { "/disco", "/disco dance", "/disco head feet" }) {
			assertTrue(type(line).contains("[Steve] =====   DiscoHelp   ====="), line);
		}
		// Two words give help instead of the head piece, so nothing is put on.
		assertFalse(worn(slots()[0]));
	}

	@Test
	void eachCommandTogglesItsPiece() {
		String[] words = { "head", "chest", "legs", "feet" };
		String[] names = { "Disco Helmet", "Disco Chestplate", "Disco Leggings", "Disco Boots" };
		Material[] types = { Material.LEATHER_HELMET, Material.LEATHER_CHESTPLATE, Material.LEATHER_LEGGINGS,
				Material.LEATHER_BOOTS };
		for (int i = 0; i < 4; i++) {
			assertEquals(List.of("[Steve] " + names[i] + " On!"), type("/disco " + words[i]));
			ItemStack item = slots()[i];
			LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
			assertEquals(types[i], item.getType());
			assertTrue(meta.isUnbreakable());
			assertTrue(meta.getDisplayName().endsWith(names[i]));
			// Black because the new task first runs on the next tick.
			assertEquals("0,0,0", rgb(item));
			assertEquals(List.of("[Steve] " + names[i] + " Off!"), type("/disco " + words[i]));
			assertFalse(worn(slots()[i]));
		}
	}

	@Test
	void allPutsOnOnlyThePiecesNotOn() {
		type("/disco head");
		ticks(10);
		ItemStack helmet = slots()[0];
		assertEquals(List.of("[Steve] Disco Chestplate On!", "[Steve] Disco Leggings On!", "[Steve] Disco Boots On!"),
				type("/disco all"));
		assertSame(helmet, slots()[0]);
		// The helmet's task is scheduled on tick 1 and first runs on tick 2. Ticks 2 to 11 give 10
		// steps, and tick 12 gives one more, so red is 11.
		assertEquals("11,0,0", rgb(helmet));
	}

	@Test
	void clearTakesOffOnlyThePiecesOn() {
		type("/disco head");
		type("/disco feet");
		assertEquals(List.of("[Steve] Disco Helmet Off!", "[Steve] Disco Boots Off!"), type("/disco clear"));
		for (ItemStack item : slots()) {
			assertFalse(worn(item));
		}
	}

	@Test
	void everyPieceFadesThroughTheCycle() {
		type("/disco all");
		String[] colors = { "255,0,0", "255,0,255", "255,255,255", "0,255,255", "0,255,0", "0,0,0", "1,0,0" };
		for (int i = 0; i < colors.length; i++) {
			// Six legs of 255 steps each come back to black, and one more step starts the cycle
			// again at 1,0,0.
			ticks(i < 6 ? 255 : 1);
			for (ItemStack item : slots()) {
				assertEquals(colors[i], rgb(item), "step " + i);
			}
		}
	}

	@Test
	void pieceTakenOffFromOutsideCountsAsOff() {
		type("/disco head");
		ticks(5);
		server.player.getEquipment().setHelmet(new ItemStack(Material.AIR));
		ticks(1);
		assertEquals(List.of("[Steve] Disco Helmet On!"), type("/disco head"));
		ticks(1);
		// Only the new helmet's task steps its colour: the old one stopped.
		assertEquals("1,0,0", rgb(slots()[0]));
		// An iron helmet is not a disco piece, so the next command still reports On.
		server.player.getEquipment().setHelmet(new ItemStack(Material.IRON_HELMET));
		ticks(1);
		assertEquals(List.of("[Steve] Disco Helmet On!"), type("/disco head"));
	}

	@Test
	void playerWhoLeftIsLetGo() {
		type("/disco all");
		// This takes the helmet off again, so the maps hold both true and false entries when the
		// player leaves.
		type("/disco head");
		server.online = false;
		ticks(1);
		assertEquals(List.of(), server.plugin.tasks);
		Main main = (Main) server.plugin;
		for (Map<Player, Boolean> map : List.of(main.head, main.chest, main.legs, main.feet, main.ascendinghead,
				main.ascendingchest, main.ascendinglegs, main.ascendingfeet)) {
			assertEquals(Map.of(), map);
		}
	}

	@Test
	void consoleGetsNoReply() {
		// Without a slash the line goes to the console, and nothing at all may be printed.
		assertEquals(List.of(), type("disco"));
	}
}

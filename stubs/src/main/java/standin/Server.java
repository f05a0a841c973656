// Stand-in for the Minecraft server that loads plug-ins, which no registry here serves: it enables the
// plug-in that plugin.yml names, lets one player and the console type commands, and ticks its tasks.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.Color;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/** Lines typed since the last tick. */
	public final Queue<String> typed = new ConcurrentLinkedQueue<String>();
	public final JavaPlugin plugin;
	public final Player player;
	/** Whether the player is still on the server; false once they have left. */
	public boolean online = true;
	private final CommandSender console;
	private final String name;
	private final PrintStream out;
	private long ticks;

	/** Enables the plug-in with one player online, called name; what the server shows prints to out. */
	public Server(String name, PrintStream out) throws Exception {
		this.name = name;
		this.out = out;
		Map<String, Object> yml = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		for (Object command : ((Map<?, ?>) yml.getOrDefault("commands", Map.of())).keySet()) {
			plugin.commands.put(command.toString().toLowerCase(), new PluginCommand());
		}
		console = message -> out.println(strip(message));
		final EntityEquipment equipment = new EntityEquipment();
		player = new Player() {
			public EntityEquipment getEquipment() {
				return equipment;
			}

			public boolean isOnline() {
				return online;
			}

			public void sendMessage(String message) {
				out.println("[" + name + "] " + strip(message));
			}
		};
		plugin.onEnable();
	}

	static String strip(String text) {
		return text.replaceAll("\u00a7.", "");
	}

	/** One line: the player's when it begins with /, else the console's. The first word picks the command. */
	void type(String line) {
		CommandSender sender = line.startsWith("/") ? player : console;
		String[] words = line.substring(sender == player ? 1 : 0).trim().split("\\s+");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** One tick: the lines typed since the last, then the due tasks; once a second, what the player wears. */
	public void tick() {
		// Tasks scheduled by this tick's lines first run on the next tick.
		List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>(plugin.tasks);
		for (String line; (line = typed.poll()) != null;) {
			type(line);
		}
		for (BukkitRunnable task : tasks) {
			if (!task.tick()) {
				plugin.tasks.remove(task);
			}
		}
		if (++ticks % 20 == 0) {
			EntityEquipment equipment = player.getEquipment();
			StringJoiner worn = new StringJoiner(", ", name + " wears: ", "").setEmptyValue("");
			for (ItemStack item : new ItemStack[] { equipment.getHelmet(), equipment.getChestplate(),
					equipment.getLeggings(), equipment.getBoots() }) {
				if (item != null && item.getItemMeta() instanceof LeatherArmorMeta meta) {
					Color color = meta.getColor();
					worn.add(String.format("%s #%02X%02X%02X", strip(meta.getDisplayName()), color.getRed(),
							color.getGreen(), color.getBlue()));
				}
			}
			if (worn.length() > 0) {
				out.println(worn);
			}
		}
	}

	/** Starts the server with the player named by the first argument; it stops when standard input ends. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(args[0], System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		Thread reader = new Thread(() -> in.lines().forEach(server.typed::add));
		reader.start();
		for (long next = System.nanoTime(); reader.isAlive() || !server.typed.isEmpty();) {
			server.tick();
			next += 50_000_000;
			Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000));
		}
	}
}

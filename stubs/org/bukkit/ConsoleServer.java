//* Stand-in for the server, not a real one: loads the plug-in from its plugin.yml and runs it from console lines.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {

	final Map<String, Command> commands = new HashMap<String, Command>();
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final CommandSender console = new Sender("console", List.of());
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final PrintStream out;

	//! Loads the plug-in that plugin.yml names, with its data folder under root, enables it and runs a tick.
	@SuppressWarnings("unchecked")
	public ConsoleServer(File root, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for(String name : ((Map<String, Object>) yml.get("commands")).keySet()){
			commands.put(name, new Command());
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(root, "plugins/" + yml.get("name")));
		plugin.onEnable();
		tick();
	}

	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task){
		tasks.add(task);
	}

	private void tick(){
		List<Runnable> due = new ArrayList<Runnable>(tasks);
		tasks.clear();
		due.forEach(Runnable::run);
	}

	//? Reads "join NAME [PERMISSION ...]", "NAME /LABEL [ARG ...]" (NAME may be console) or "NAME TEXT".
	public void line(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		String text = line.trim().substring(words[0].length()).trim();
		CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
		if(words[0].equals("join")){
			players.put(words[1], new Online(words[1], Arrays.asList(words).subList(2, words.length)));
		} else if(text.startsWith("/")){
			String[] args = text.substring(1).split("\\s+");
			commands.get(args[0].toLowerCase()).execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
		} else{
			AsyncPlayerChatEvent e = new AsyncPlayerChatEvent((Player) sender, text);
			for(Listener l : listeners){
				for(Method m : l.getClass().getMethods()){
					if(m.isAnnotationPresent(EventHandler.class)){
						m.invoke(l, e);
					}
				}
			}
			//? Unless a listener cancelled it, every online player sees the line.
			if(!e.isCancelled()){
				for(Player p : players.values()){
					p.sendMessage("<" + sender.getName() + "> " + text);
				}
			}
		}
		tick();
	}

	//* The console, or a player below; each message it gets is printed as "[NAME] TEXT".
	class Sender implements CommandSender {

		final String name;
		private final List<String> permissions;

		Sender(String name, List<String> permissions){
			this.name = name;
			this.permissions = permissions;
		}

		public void sendMessage(String message){
			out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String permission){
			return permissions.contains(permission);
		}

		public String getName(){
			return name;
		}
	}

	//* An online player, its display name its name.
	class Online extends Sender implements Player {

		private final UUID id = UUID.randomUUID();

		Online(String name, List<String> permissions){
			super(name, permissions);
		}

		public String getDisplayName(){
			return name;
		}

		public UUID getUniqueId(){
			return id;
		}
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File("."), System.out);
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()){
			String line = in.nextLine();
			try{
				if(!line.isBlank()){
					server.line(line);
				}
			} catch(Exception e){
				//? A mistyped line (an unknown player or command) is reported, and the server goes on.
				System.err.println("Not run: " + line + " (" + e + ")");
			}
		}
	}
}

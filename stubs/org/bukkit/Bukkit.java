//* Stand-in for the Bukkit API, not the real one: hands the plug-in the parts of the running ConsoleServer.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {

	//? The server that is running; set when it starts.
	static ConsoleServer server;

	//? The server registers listeners and schedules tasks itself.
	public static ConsoleServer getPluginManager(){
		return server;
	}

	public static ConsoleServer getScheduler(){
		return server;
	}

	public static Command getPluginCommand(String name){
		return server.commands.get(name);
	}

	public static Collection<? extends Player> getOnlinePlayers(){
		return server.players.values();
	}

	public static CommandSender getConsoleSender(){
		return server.console;
	}
}

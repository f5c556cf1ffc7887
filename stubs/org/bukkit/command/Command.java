//* Stand-in for the Bukkit API, not the real one: a command named in plugin.yml.
package org.bukkit.command;

public class Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor){
		this.executor = executor;
	}

	//? Hands the command to the executor that the plug-in bound.
	public boolean execute(CommandSender sender, String label, String[] args){
		return executor.onCommand(sender, this, label, args);
	}
}

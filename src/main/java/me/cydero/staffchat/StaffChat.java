package me.cydero.staffchat;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class StaffChat extends JavaPlugin {
		
	/**
	 * Maps a player's UUID to the chat name they toggled on; no key means their chat goes to
	 * public chat. Concurrent, as the command writes it on the main thread while chat events read it
	 * on their own threads.
	 */
	public static ConcurrentHashMap<UUID, String> chat = new ConcurrentHashMap<UUID, String>();
	
	/**
	 * Set in onEnable before the delayed task runs, so the command executor below never receives
	 * null.
	 */
	public static StaffChat instance;
	
	//* onEnable Method
	public void onEnable(){
	
		//! Register the events in the StaffChatHandler class.
		Bukkit.getPluginManager().registerEvents(new StaffChatHandler(this), this);
		
		//! Sets up the config.
		setupConfig();
		
		//* Register the instance variable as the main plugin class.
		instance = this;
		
		//! Register the command in a delayed task, once the server has started ticking.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
			
			@Override
			public void run(){
				
				// Runs on the first server tick after enable, with no extra delay.
				Bukkit.getPluginCommand("staffchat").setExecutor(new StaffChatCMD(instance));
				
			}
		});
	}
	
	//#############################################
	
	
	//* ---------------------- COLOR METHOD ----------------------
	/**
	 * @param s A string to be translated
	 * @return A colored string
	 * Used to translate the color codes of a string
	 */
	public String cc(String s){
		
		// Uses '&' as the colour prefix, e.g. "&cError" becomes red "Error".
		return  ChatColor.translateAlternateColorCodes('&', s);
		
	}// cc
	
	//#############################################
	
	
	//! ---------------------- CONFIG SETTINGO 'EM UP METHOD ----------------------
	/**
	 * Sets up the config.
	 */
	public void setupConfig(){
		
		//? Create a FileConfiguration variable. Set it as the current config.
		FileConfiguration c = getConfig();
		
		//? Options variable: Add the comments for the config.
		c.options().header("" 
				+ "##################################\n"
				+ "\n"
				+ "  Staff Chat v:[1.0.2]\n"
				+ "\n"
				+ "##################################"
				);
		
		//? Add the different options.
		c.addDefault("staffchat.consoleSender", "&cError: You must be a player to perform this command!");
		// addDefault only fills keys the file lacks, so edited values in config.yml survive each
		// restart.
		c.addDefault("staffchat.invalidArgs", "&cError: Invalid Arguments: Try /staffchat [Level]");
		// Order matters: the chat handler picks the last name in this list the player has
		// permission for. Every name here needs matching perm, noPerm, success, chatformats and
		// logToConsole keys.
		c.addDefault("staffchat.chats", Arrays.asList("helper", "mod", "admin"));
		c.addDefault("staffchat.character", "@");
		c.addDefault("staffchat.invalidChat", "&cError: Invalid Chat!");
		c.addDefault("staffchat.perm.helper", "staffchats.helperchat");
		c.addDefault("staffchat.perm.mod", "staffchats.modchat");
		c.addDefault("staffchat.perm.admin", "staffchats.adminchat");
		c.addDefault("staffchat.noPerm.helper", "&cYou do not have permission to use the helper chat!");
		c.addDefault("staffchat.noPerm.mod", "&cYou do not have permission to use the mod chat!");
		c.addDefault("staffchat.noPerm.admin", "&cYou do not have permission to use the admin chat!");
		c.addDefault("staffchat.success.helper", "&bSuccessfully toggled helper chat!");
		c.addDefault("staffchat.success.mod", "&bSuccessfully toggled mod chat!");
		c.addDefault("staffchat.success.admin", "&bSuccessfully toggled admin chat!");
		c.addDefault("staffchat.chatformats.helper", "&7[&e&lHelperChat&7] &d%dname%&r: %message%");
		c.addDefault("staffchat.chatformats.mod", "&7[&d&lModChat&7] &e%dname%&r: %message%");
		c.addDefault("staffchat.chatformats.admin", "&7[&4&lAdminChat&7] &4%dname%&r: %message%");
		c.addDefault("staffchat.logToConsole.helper", false);
		c.addDefault("staffchat.logToConsole.mod", false);
		// Console logging applies only to toggled chat, never to messages sent with the prefix
		// character.
		c.addDefault("staffchat.logToConsole.admin", true);
		
		//? Copy the defaults into the config.
		c.options().copyDefaults(true);
		
		//? Save the config
		saveConfig();
	}
	
	
}// StaffChat

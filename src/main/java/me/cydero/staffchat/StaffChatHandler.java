package me.cydero.staffchat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Sends staff messages to holders of the chat's permission, either one prefixed message or every
 * message while a chat is toggled on.
 */
public class StaffChatHandler implements Listener {
	
	//* Create the StaffChat variable.
	StaffChat pl;
	
	//* Constructor
	public StaffChatHandler(StaffChat instance){
		
		//? Set the Main class to the instance variable.
		pl = instance;
	}


	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		
		//? Check if the message starts with the config's special character.
		if(e.getMessage().startsWith(pl.getConfig().getString("staffchat.character"))){
			
			//! Create the String variable chatLevel. This variable will be used to determine what chat the player is talking in.
			String chatLevel = null;
					
			//? Use a foreach loop to loop through all potential levels of chats in the config.
			for(final String l : pl.getConfig().getStringList("staffchat.chats")){
						
				/*
				 * ? Check if the player has permission to the chat. If he or she does have the permission, 
				 * ?	make the chatLevel the current loop iteration. If they don't, Keep the level the same 
				 * ?	to prevent loss of any previous chat level's detection.
				 */
				chatLevel = e.getPlayer().hasPermission(pl.getConfig().getString("staffchat.perm." + l)) ? l : chatLevel;
			}// foreach loop
			
			//? If a chat level cannot be found, then the player indeed does not have permission; let the message through.
			if(chatLevel == null){
				
				// The event is left alone, so the message reaches public chat with its prefix
				// still on.
				return;
			}
			
			//! Cancel event to prevent leak of staff conversations.
			e.setCancelled(true);
					
			//! Grab the format for the specific chat the player is talking in.
			String message = pl.cc(pl.getConfig().getString("staffchat.chatformats." + chatLevel));
			message = message.replace("%name%", e.getPlayer().getName());
			message = message.replace("%dname%", e.getPlayer().getDisplayName());
			//! The first character is cut off to prevent it sending in the message.
			message = message.replace("%message%", e.getMessage().substring(1));
					
			//? Send message to all online players that have the permission of the chat.
			for(final Player p : Bukkit.getOnlinePlayers()){
						
				// The sender also holds this permission, so they see their own message.
				if(p.hasPermission(pl.getConfig().getString("staffchat.perm." + chatLevel))){
							
					p.sendMessage(message);
				}
			}// foreach loop | Online Players
		} else {
			
			//? The key is the UUID of a player. Read once, as the command may toggle it off meanwhile.
			String chatLevel = StaffChat.chat.get(e.getPlayer().getUniqueId());
			
			//? If the player is not in the hashmap, this means he has not toggled to talk in a specific chat; don't run the rest of code.
			if(chatLevel == null)
				return;
			
			//! Cancel event to prevent leak of staff conversations.
			e.setCancelled(true);
			
			//! Grab the format for the specific chat the player is talking in.
			String message = pl.getConfig().getString("staffchat.chatformats." + chatLevel);
			message = message.replace("%name%", e.getPlayer().getName());
			message = message.replace("%dname%", e.getPlayer().getDisplayName());
			message = message.replace("%message%", e.getMessage());
			// Colours are translated after the text is inserted, so '&' codes typed by the player
			// show as colours here, but not in prefixed messages.
			message = pl.cc(message);
					
			//? Send message to all online players that have the permission of the chat.
			for(final Player p : Bukkit.getOnlinePlayers()){
						
				if(p.hasPermission(pl.getConfig().getString("staffchat.perm." + chatLevel))){
							
					p.sendMessage(message);
				}
			}// foreach loop | Online Players
			
			//? Check if it is enabled in the config to log to console. Send the message if it is true; don't send message if false.
			if(pl.getConfig().getBoolean("staffchat.logToConsole." + chatLevel)){
				
				// The console gets the same formatted, coloured line as the players.
				Bukkit.getConsoleSender().sendMessage(message);
			}
		}
	}// onChat Event
}// StaffChatHandler

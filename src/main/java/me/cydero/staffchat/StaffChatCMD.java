package me.cydero.staffchat;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /staffchat <name>. Every branch returns true, so Bukkit never shows its usage text.
 */
public class StaffChatCMD implements CommandExecutor{

	//* Create the StaffChat variable.
	StaffChat pl;
	
	//* Constructor
	public StaffChatCMD(StaffChat instance){
		
		//? Set the Main class to the instance variable.
		pl = instance;
	}
	
	//* onCommand Method
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//? Make sure the sender is a player
		if(!(sender instanceof Player)){
			
			sender.sendMessage(pl.cc(pl.getConfig().getString("staffchat.consoleSender")));
			return true;
		}
		//? Make sure a arg was provided
		if(args.length <= 0){
			
			sender.sendMessage(pl.cc(pl.getConfig().getString("staffchat.invalidArgs")));
			return true;
		}
		
		//! Turn the arg provided to lower case. Easy access.
		String chat = args[0].toLowerCase();
		
		//? Check if the chat name is valid/exists
		if(!pl.getConfig().getStringList("staffchat.chats").contains(chat)){
			
			// The argument is lower-cased before this check, so list entries with capitals can
			// never match.
			sender.sendMessage(pl.cc(pl.getConfig().getString("staffchat.invalidChat")));
			return true;
		}
		//? Check if the sender does not have permission to use the chat
		if(!sender.hasPermission(pl.getConfig().getString("staffchat.perm." + chat))){
			
			sender.sendMessage(pl.cc(pl.getConfig().getString("staffchat.noPerm." + chat)));
			return true;
		}
		//! The sender is good to go.
		sender.sendMessage(pl.cc(pl.getConfig().getString("staffchat.success." + chat)));
		
		//! Grab the UUID from the sender.
		UUID id = ((Player)sender).getUniqueId();
		
		//? If the chat-types hashmap doesn't contain the player, add them to the map.
		if(!StaffChat.chat.containsKey(id)){
			
			// First use of a chat name turns it on.
			StaffChat.chat.put(id, chat);
		}
		//? If the chat-types hashmap contains the player and the type of chat is the same as last type, toggle the chat off.
		else if(StaffChat.chat.get(id).equals(chat)){
			
			// Repeating the current chat name turns staff chat off.
			StaffChat.chat.remove(id);	
		}
		//! If the chat-types hashmap contains the player but the type of chat is DIFFERENT than last type, update the map.
		else{
			// A different name switches chats directly, without turning off first.
			StaffChat.chat.put(id, chat);
		}
		
		return true;
	}
}// StaffChatCMD

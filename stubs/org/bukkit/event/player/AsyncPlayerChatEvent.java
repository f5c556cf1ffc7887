//* Stand-in for the Bukkit API, not the real one: a player's chat line, before the server sends it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent {

	private final Player player;
	private final String message;
	private boolean cancelled;

	public AsyncPlayerChatEvent(Player player, String message){
		this.player = player;
		this.message = message;
	}

	public Player getPlayer(){
		return player;
	}

	public String getMessage(){
		return message;
	}

	public void setCancelled(boolean cancel){
		cancelled = cancel;
	}

	//? A cancelled line is not sent to public chat.
	public boolean isCancelled(){
		return cancelled;
	}
}

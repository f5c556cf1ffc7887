//* Stand-in for the Bukkit API, not the real one: colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

	//! The given char before a colour or format code becomes the server's '§'; all other text stays.
	public static String translateAlternateColorCodes(char altColorChar, String text){
		return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "§");
	}
}

//* Stand-in for the Bukkit API, not the real one: a plug-in's main class, with its config.yml.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	private File configFile;
	private FileConfiguration config;

	//? The server gives the plug-in its data folder, plugins/<name>/, before onEnable.
	public void setDataFolder(File dataFolder){
		configFile = new File(dataFolder, "config.yml");
	}

	public abstract void onEnable();

	//? Loads config.yml where it exists, once.
	public FileConfiguration getConfig(){
		if(config == null){
			config = new FileConfiguration();
			config.load(configFile);
		}
		return config;
	}

	public void saveConfig(){
		getConfig().save(configFile);
	}
}

//* Stand-in for the Bukkit API, not the real one: a YAML config, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	//? The file's values as nested sections, and the defaults by their dotted paths.
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final Options options = new Options();

	public Options options(){
		return options;
	}

	public void addDefault(String path, Object value){
		defaults.put(path, value);
	}

	public String getString(String path){
		return Objects.toString(get(path), null);
	}

	public List<String> getStringList(String path){
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if(value instanceof List){
			for(Object o : (List<?>) value){
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}

	//? A path that the file lacks reads its default.
	private Object get(String path){
		Object value = find(path);
		return value != null ? value : defaults.get(path);
	}

	//! Each part of a dotted path is a nested section.
	private Object find(String path){
		Object o = values;
		for(String key : path.split("\\.")){
			o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		}
		return o;
	}

	@SuppressWarnings("unchecked")
	private void set(String path, Object value){
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++){
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
		}
		section.put(keys[keys.length - 1], value);
	}

	public void load(File file){
		if(!file.exists()){
			return;
		}
		try(Reader in = Files.newBufferedReader(file.toPath())){
			Map<String, Object> loaded = new Yaml().load(in);
			values = loaded != null ? loaded : values;
		} catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	//! Writes the header as '# ' lines, then the values, with the defaults the file lacks when copyDefaults is on.
	public void save(File file){
		defaults.forEach((path, value) -> {
			if(options.copyDefaults && find(path) == null){
				set(path, value);
			}
		});
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String head = options.header == null ? "" : options.header.replaceAll("(?m)^", "# ") + "\n";
		try{
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), head + new Yaml(dump).dump(values));
		} catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public static class Options {

		private String header;
		private boolean copyDefaults;

		public Options header(String header){
			this.header = header;
			return this;
		}

		public Options copyDefaults(boolean copyDefaults){
			this.copyDefaults = copyDefaults;
			return this;
		}
	}
}

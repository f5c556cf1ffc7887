/*
 * Drives the plug-in end to end through ConsoleServer by feeding it join, chat and command lines,
 * then compares the captured "[NAME] TEXT" output and the written config.yml against exact
 * strings. Each test calls start() to enable the plug-in in its own temporary root, then run() to
 * send lines. A second start() on the same root reloads the config.yml that the first one left
 * behind.
 */
package me.cydero.staffchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.ConsoleServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Each test starts the plug-in through the stand-in server, as the start does, in a folder of its own.
 */
class StaffChatTest {

	@TempDir
	Path root;
	/**
	 * Every sendMessage, whether to a player or the console, prints into this one buffer, so it
	 * holds the whole interleaved transcript.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	ConsoleServer start() throws Exception {
		// Autoflush is on, so each println is already in the buffer when run() reads it.
		return new ConsoleServer(root.toFile(), new PrintStream(out, true, "UTF-8"));
	}

	//? Runs the lines and gives what reached players and the console.
	String run(ConsoleServer server, String... lines) throws Exception {
		// Clearing the buffer keeps the result to just these lines and drops any startup output.
		out.reset();
		for(String line : lines){
			server.line(line);
		}
		return out.toString("UTF-8");
	}

	Path config(){
		return root.resolve("plugins/StaffChat/config.yml");
	}

	@Test
	@SuppressWarnings("unchecked")
	void enableWritesConfigAndBindsCommand() throws Exception {
		ConsoleServer server = start();
		String yml = Files.readString(config());
		assertTrue(yml.startsWith("# ##################################\n# \n#   Staff Chat v:[1.0.2]\n"), yml);
		// The key order check works because SnakeYAML keeps mapping order in the maps it loads.
		Map<String, Object> sc = (Map<String, Object>) ((Map<String, Object>) new Yaml().load(yml)).get("staffchat");
		assertEquals(List.of("consoleSender", "invalidArgs", "chats", "character", "invalidChat", "perm", "noPerm", "success",
				"chatformats", "logToConsole"), List.copyOf(sc.keySet()));
		for(String key : List.of("perm", "noPerm", "success", "chatformats", "logToConsole")){
			assertEquals(Set.of("helper", "mod", "admin"), ((Map<String, Object>) sc.get(key)).keySet(), key);
		}
		// The expected refusal shows that the console is turned away even when it names a valid
		// level.
		assertEquals("[console] §cError: You must be a player to perform this command!\n", run(server, "console /staffchat mod"));
	}

	@Test
	void editedConfigSurvivesRestart() throws Exception {
		start();
		// Only the prefix char changes, and the check after the run shows that the restart kept
		// this edit rather than rewriting it.
		Files.writeString(config(), Files.readString(config()).replace("character: '@'", "character: '!'"));
		// bob holds no permission, so "!hi" reaches alice alone, while "@hi" is no longer a prefix
		// and goes public.
		String lines = run(start(), "join alice staffchats.modchat", "join bob", "alice !hi", "alice @hi");
		assertTrue(Files.readString(config()).contains("character: '!'"));
		assertEquals("[alice] §7[§d§lModChat§7] §ealice§r: hi\n"
				+ "[alice] <alice> @hi\n[bob] <alice> @hi\n", lines);
	}

	@Test
	void commandRefusesThenTogglesSwitchesAndOff() throws Exception {
		// The lines cover, in order, a missing argument, an unknown level, a missing permission
		// and an accepted mixed-case level. A second toggle of helper turns private chat off, so
		// "c" goes public.
		String lines = run(start(), "join alice staffchats.modchat staffchats.helperchat", "join bob",
				"alice /staffchat", "alice /staffchat owner", "bob /staffchat mod",
				"alice /staffchat MOD", "alice a", "alice /staffchat helper", "alice b", "alice /staffchat helper", "alice c");
		assertEquals("[alice] §cError: Invalid Arguments: Try /staffchat [Level]\n"
				+ "[alice] §cError: Invalid Chat!\n"
				+ "[bob] §cYou do not have permission to use the mod chat!\n"
				+ "[alice] §bSuccessfully toggled mod chat!\n"
				+ "[alice] §7[§d§lModChat§7] §ealice§r: a\n"
				+ "[alice] §bSuccessfully toggled helper chat!\n"
				+ "[alice] §7[§e§lHelperChat§7] §dalice§r: b\n"
				+ "[alice] §bSuccessfully toggled helper chat!\n"
				+ "[alice] <alice> c\n[bob] <alice> c\n", lines);
	}

	@Test
	void prefixGoesToLastHeldChatOnly() throws Exception {
		// alice holds both helper and mod, yet her line reaches mod chat only, so bob never sees
		// it, and "&c" stays untranslated. dave has no chat permission, so "@yo" goes public.
		String lines = run(start(), "join alice staffchats.helperchat staffchats.modchat", "join bob staffchats.helperchat",
				"join carol staffchats.modchat", "join dave", "alice @hi &c", "dave @yo");
		assertEquals("[alice] §7[§d§lModChat§7] §ealice§r: hi &c\n"
				+ "[carol] §7[§d§lModChat§7] §ealice§r: hi &c\n"
				+ "[alice] <dave> @yo\n[bob] <dave> @yo\n[carol] <dave> @yo\n[dave] <dave> @yo\n", lines);
	}

	@Test
	void toggledChatColoursAndLogsAdminToConsole() throws Exception {
		// Toggled chat turns "&c" into "§c", and admin chat also sends a copy of each line to the
		// console.
		String lines = run(start(), "join alice staffchats.modchat staffchats.adminchat", "join bob staffchats.modchat",
				"alice /staffchat mod", "alice &ca", "alice /staffchat admin", "alice &cb");
		assertEquals("[alice] §bSuccessfully toggled mod chat!\n"
				+ "[alice] §7[§d§lModChat§7] §ealice§r: §ca\n"
				+ "[bob] §7[§d§lModChat§7] §ealice§r: §ca\n"
				+ "[alice] §bSuccessfully toggled admin chat!\n"
				+ "[alice] §7[§4§lAdminChat§7] §4alice§r: §cb\n"
				+ "[console] §7[§4§lAdminChat§7] §4alice§r: §cb\n", lines);
	}
}

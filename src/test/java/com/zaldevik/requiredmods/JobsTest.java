/*
 * Runs the mod end to end: each test starts a separate JVM whose main class is
 * net.minecraft.server.MinecraftServer from the test classpath, in a fresh game directory that may
 * be seeded with config/requiredmods.json. Tests type console lines such as join, leave, op, as
 * and requiredmods into its standard input and compare what it prints, with error output merged
 * in. Joining players list their mods as id@version after the name. A Console takes any number of
 * readLine calls, then one finish, which closes the input for good.
 */
package com.zaldevik.requiredmods;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

// Each job run through the stand-in server console, as the README starts it, in its own game directory
class JobsTest {
    private static final String TITLE = Constants.MOD_TITLE_FORMATTED;

    /**
     * JUnit injects a new empty directory for each test method, so a config written by one test is
     * never seen by another.
     */
    @TempDir
    Path gameDir;

    private static final class Console {
        private final PrintStream input;
        private final BufferedReader output;

        Console(Path gameDir, String config) throws IOException {
            if (config != null) {
                // Files.writeString does not create parent directories, so config/ has to exist
                // first.
                Files.createDirectories(gameDir.resolve("config"));
                Files.writeString(gameDir.resolve("config/requiredmods.json"), config);
            }
            // The child uses this JVM's own java binary and classpath, so it loads the same
            // compiled classes; its working directory is gameDir, so relative paths such as
            // config/ resolve inside it.
            var process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", System.getProperty("java.class.path"), "net.minecraft.server.MinecraftServer")
                    .directory(gameDir.toFile()).redirectErrorStream(true).start();
            // Autoflush pushes each println to the process at once; without it a command could sit
            // in the buffer while readLine waits for its answer.
            input = new PrintStream(process.getOutputStream(), true, StandardCharsets.UTF_8);
            output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        }

        /**
         * Blocks until the process ends one output line and returns just that line; anything
         * printed after it stays in the pipe for the next read.
         */
        String readLine(String... lines) throws IOException {
            for (String line : lines)
                input.println(line);
            return output.readLine();
        }

        // Types the lines, ends the input and returns all that the console still prints
        String finish(String... lines) {
            for (String line : lines)
                input.println(line);
            // Closing the input tells the process no more lines are coming; lines() below returns
            // only once the process closes its output, and joining drops the last line ending.
            input.close();
            return output.lines().collect(Collectors.joining("\n"));
        }
    }

    private String run(String config, String... lines) throws IOException {
        return new Console(gameDir, config).finish(lines);
    }

    @Test
    void serverStartWritesTheDefaultConfigAndRegistersTheCommands() throws IOException {
        // The list reply comes first; the file is then compared as parsed JSON, so key order and
        // spacing in it do not matter.
        assertEquals("No players are online", run(null, "requiredmods list"));
        assertEquals(JsonParser.parseString("{\"enabled\": true, \"mode\": \"STRICT\", \"allowMods\": [], \"denyMods\": [], \"requiredMods\": [],"
                        + " \"allowExtraMods\": true, \"allowIncorrectMods\": false, \"kickWithoutMod\": true}"),
                JsonParser.parseString(Files.readString(gameDir.resolve("config/requiredmods.json"))));
    }

    @Test
    void joinWithoutTheModIsKickedOnlyWhenKickWithoutModIsSet() throws IOException {
        // With {} every default applies, including kickWithoutMod, so Bob, who lists no mods, is
        // disconnected and never shown as joined.
        assertEquals("Disconnecting Bob: " + TITLE + "\nYou do not have RequiredMods installed.", run("{}", "join Bob"));
        assertEquals("Bob joined the game\nRequiredMods\n\n✖ Bob (Not using RequiredMods)",
                run("{\"kickWithoutMod\": false}", "join Bob", "requiredmods list"));
    }

    @Test
    void joinWithAnOutdatedModIsKicked() throws IOException {
        assertEquals("Disconnecting Carl: " + TITLE + "\nRequiredMods is outdated! Please update to the latest version.",
                run("{}", "join Carl requiredmods@0.9"));
    }

    @Test
    void denyModeKicksWithTenIncorrectModsButNoDefaultOneThenHowManyMore() throws IOException {
        String output = run("{\"mode\": \"DENY\", \"denyMods\": [\"minecraft\", \"m01\", \"m02\", \"m03\", \"m04\", \"m05\", \"m06\","
                        + " \"m07\", \"m08\", \"m09\", \"m10\", \"m11\", \"m12\"]}",
                "join Dan requiredmods@1.0 minecraft@1.21 m01@1 m02@1 m03@1 m04@1 m05@1 m06@1 m07@1 m08@1 m09@1 m10@1 m11@1 m12@1",
                "join Eve requiredmods@1.0 sodium@0.5", "requiredmods list");
        // Worked count: minecraft is left out, leaving 12 denied mods; the first 10 are listed and
        // the rest appear as 12 - 10 = 2 more. Dan never reaches the list, and Eve shows her 2
        // mods.
        assertEquals("Disconnecting Dan: " + TITLE + "\n\nYou have the following mods that are not allowed: \n\n"
                + "m01\nm02\nm03\nm04\nm05\nm06\nm07\nm08\nm09\nm10\nand 2 more...\n"
                + "Eve joined the game\nRequiredMods\n\n✔ Eve (2 mods)", output);
    }

    @Test
    void strictModeWithoutExtraModsKicksWithModsToAddAndRemove() throws IOException {
        // Fay lacks sodium and has both iris and fabricloader beyond the required three, yet only
        // iris is expected under -, so fabricloader is not counted as extra.
        assertEquals("Disconnecting Fay: " + TITLE + "\n\nYou have some incorrect mods, please remove (-) or add (+) mods as following: \n\n"
                        + "+ sodium\n- iris",
                run("{\"requiredMods\": [\"requiredmods\", \"minecraft\", \"sodium\"], \"allowExtraMods\": false}",
                        "join Fay requiredmods@1.0 minecraft@1.21 fabricloader@0.16 iris@1.6"));
    }

    @Test
    void checksOffLetEveryoneInAndTheCommandsSaySo() throws IOException {
        String output = run("{\"enabled\": false}", "join Bob", "join Carl requiredmods@0.9", "requiredmods list", "requiredmods query Bob");
        assertTrue(output.startsWith("Bob joined the game\nCarl joined the game\n"), output);
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // occurrence, even one at the very end: two expected, from list and from query.
        assertEquals(2, output.split("RequiredMods is disabled", -1).length - 1, output);
    }

    @Test
    void listShowsEveryPlayerToOperatorsOnly() throws IOException {
        // The closing delimiter ends the last line, so there is no trailing newline. The first
        // list finds nobody; the console's list is plain while operator Alex gets the title and §
        // colour codes; Carl joins with 1 mod despite missing sodium because allowIncorrectMods is
        // on; Bob, not an operator, gets the unknown-command error.
        assertEquals("""
                        No players are online
                        Alex joined the game
                        Carl joined the game
                        Bob joined the game
                        RequiredMods

                        ✔ Alex (2 mods)
                        ✖ Carl (1 mods)
                        ✖ Bob (Not using RequiredMods)
                        [to Alex] %s

                        §a✔ Alex (2 mods)§r
                        §c✖ Carl (1 mods)§r
                        §c✖ Bob (Not using RequiredMods)§r
                        [to Bob] Unknown or incomplete command""".formatted(TITLE),
                run("{\"requiredMods\": [\"sodium\"], \"allowIncorrectMods\": true, \"kickWithoutMod\": false}",
                        "requiredmods list", "join Alex requiredmods@1.0 sodium@0.5", "join Carl requiredmods@1.0", "join Bob",
                        "requiredmods list", "op Alex", "as Alex requiredmods list", "as Bob requiredmods list"));
    }

    @Test
    void queryColoursThePlayersModsAndListsMissingOnes() throws IOException {
        // Alex has four mods against required sodium and lithium; the expected reply leaves out
        // requiredmods and minecraft, shows sodium green (§a), extra iris gold (§6), missing
        // lithium red with a dash, and a red header.
        String output = run("{\"requiredMods\": [\"sodium\", \"lithium\"], \"allowIncorrectMods\": true, \"kickWithoutMod\": false}",
                "join Alex requiredmods@1.0 minecraft@1.21 sodium@0.5 iris@1.6", "join Bob", "op Alex",
                "as Alex requiredmods query Alex", "requiredmods query Bob", "requiredmods query Nobody");
        assertTrue(output.contains("[to Alex] " + TITLE + "\n\n§c✖ Alex (4 mods)§r\n§a   sodium§r\n§6   iris§r\n§c - lithium§r\n"), output);
        assertTrue(output.contains("Bob is not using RequiredMods."), output);
        assertTrue(output.endsWith("\nNo player was found"), output);
    }

    @Test
    void reloadAppliesTheNewConfigToLaterJoins() throws IOException {
        var console = new Console(gameDir, "{\"requiredMods\": [\"sodium\"]}");
        // readLine returns only the first line of the kick; the rest of that message opens what
        // finish returns, so the two are joined with \n before comparing.
        String kicked = console.readLine("join Alex requiredmods@1.0");
        Files.writeString(gameDir.resolve("config/requiredmods.json"), "{\"requiredMods\": [\"sodium\"], \"allowIncorrectMods\": true}");
        assertEquals("Disconnecting Alex: " + TITLE + "\n\nYou are missing the following required mods: \n\nsodium\n"
                        + "RequiredMods\n\n✔ Config reloaded!\nAlex joined the game",
                kicked + "\n" + console.finish("requiredmods reload", "join Alex requiredmods@1.0"));
    }

    @Test
    void leavingDropsThePlayersStoredMods() throws IOException {
        // Rejoining without mods after leave lists Alex as not using the mod, so the first join's
        // mods are not kept.
        assertEquals("Alex joined the game\nAlex left the game\nAlex joined the game\nRequiredMods\n\n✖ Alex (Not using RequiredMods)",
                run("{\"kickWithoutMod\": false}", "join Alex requiredmods@1.0 sodium@0.5", "leave Alex", "join Alex", "requiredmods list"));
    }
}

/*
 * Calls ModsValidator directly on plain id arrays after writing a config file and loading it
 * through ConfigManager, one test per mode: ALLOW, DENY and STRICT with and without extra mods.
 * validateModList gives the verdict and getIncorrectMods the offending ids; in STRICT without
 * extra mods, false as its second argument marks missing ids with + and extra ones with -, while
 * true lists them bare.
 */
package com.zaldevik.requiredmods.utils;

import com.zaldevik.requiredmods.managers.ConfigManager;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ModsValidatorTest {
    // The config is read from config/ in the working directory (target/ under Surefire)
    private static void configure(String json) throws Exception {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config", "requiredmods.json"), json);
        // The config is static and shared by all tests in the JVM, so each test writes and loads
        // its own before validating.
        ConfigManager.load();
    }

    private static String[] mods(String... ids) {
        return ids;
    }

    @Test
    void allowRejectsModsOutsideTheAllowListAndAnEmptyList() throws Exception {
        configure("{\"mode\": \"ALLOW\", \"allowMods\": [\"a\", \"b\"]}");
        assertTrue(ModsValidator.validateModList(mods("a", "b")));
        assertFalse(ModsValidator.validateModList(mods("a", "c")));
        // An empty list is refused in ALLOW mode even though it holds no mod outside the list.
        assertFalse(ModsValidator.validateModList(mods()));
        assertArrayEquals(mods("c"), ModsValidator.getIncorrectMods(mods("a", "c"), false));
    }

    @Test
    void denyRejectsModsInTheDenyList() throws Exception {
        configure("{\"mode\": \"DENY\", \"denyMods\": [\"x\"]}");
        assertTrue(ModsValidator.validateModList(mods("a")));
        assertFalse(ModsValidator.validateModList(mods("a", "x")));
        assertArrayEquals(mods("x"), ModsValidator.getIncorrectMods(mods("a", "x"), false));
    }

    @Test
    void strictWithExtraModsOnlyWantsTheRequiredOnes() throws Exception {
        configure("{\"mode\": \"STRICT\", \"requiredMods\": [\"a\", \"b\"], \"allowExtraMods\": true}");
        assertTrue(ModsValidator.validateModList(mods("a", "b", "c")));
        assertFalse(ModsValidator.validateModList(mods("a", "c")));
        // Required a and b against a and c: b is missing, c is an allowed extra, so only b comes
        // back, unmarked.
        assertArrayEquals(mods("b"), ModsValidator.getIncorrectMods(mods("a", "c"), false));
    }

    @Test
    void strictWithoutExtraModsMarksMissingWithPlusAndExtraWithMinusUnlessClean() throws Exception {
        configure("{\"mode\": \"STRICT\", \"requiredMods\": [\"a\", \"b\"], \"allowExtraMods\": false}");
        assertTrue(ModsValidator.validateModList(mods("b", "a")));
        assertFalse(ModsValidator.validateModList(mods("a", "b", "c")));
        // a is present, b missing gives "+ b", c extra gives "- c", with the missing entry first.
        assertArrayEquals(mods("+ b", "- c"), ModsValidator.getIncorrectMods(mods("a", "c"), false));
        assertArrayEquals(mods("b", "c"), ModsValidator.getIncorrectMods(mods("a", "c"), true));
    }
}

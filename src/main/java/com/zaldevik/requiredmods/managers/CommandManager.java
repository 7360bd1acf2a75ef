/*
 * Registers one /requiredmods command tree with list, query and reload subcommands, open only to
 * sources that pass method_9259(2). list and query read the mod ids that login stored in
 * PlayerManager and judge them with ModsValidator against the current ConfigManager settings, so
 * their verdicts follow the config at run time, not the config in force when the player joined.
 * Most replies start with Constants.MOD_TITLE_FORMATTED. When method_43737 is false, list, query
 * and reload pass their text through FormatUtil.formatForConsole before sending it as feedback.
 */
package com.zaldevik.requiredmods.managers;

import com.zaldevik.requiredmods.Constants;
import com.zaldevik.requiredmods.config.Config;
import com.zaldevik.requiredmods.utils.FormatUtil;
import com.zaldevik.requiredmods.utils.ModsValidator;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class CommandManager {
    public static void registerCommands() {
        // The tree is built inside the registration callback, so it is added each time that
        // callback fires, not once when registerCommands runs.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("requiredmods")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("list").executes(context -> {
                        // With validation disabled, list and query answer with a notice only and
                        // skip PlayerManager, since logins record no new entries while disabled.
                        if (ConfigManager.isDisabled()) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(Constants.MOD_TITLE_FORMATTED).append("\n\n");
                            builder.append("§c✖ ").append(" RequiredMods is disabled").append("§r\n");
                            context.getSource().method_9226(() -> class_2561.method_43470(builder.toString()), false);
                            return 1;
                        }

                        // List online players with their mods
                        List<class_3222> players = context.getSource().method_9211().method_3760().method_14571();
                        // An empty server gets one plain line with no title.
                        if (players.isEmpty()) {
                            context.getSource().method_9226(() -> class_2561.method_43470("No players are online"), false);
                        } else {
                            StringBuilder builder = new StringBuilder();
                            builder.append(Constants.MOD_TITLE_FORMATTED).append("\n\n");
                            for (var player : players) {
                                var mods = PlayerManager.getPlayer(player.method_5667());
                                // A null entry means login stored no list for this player:
                                // validation was off when they joined, or their decoded response
                                // was null and kickWithoutMod was false.
                                if (mods == null) {
                                    builder.append("§c✖ ").append(player.method_5477().getString()).append(" (Not using RequiredMods)").append("§r\n");
                                } else {
                                    // The whole stored list, default mods included, is validated
                                    // here, whereas query validates it with DEFAULT_MODS removed;
                                    // the count shown includes default mods in both.
                                    boolean valid = ModsValidator.validateModList(mods);
                                    builder.append(valid ? "§a✔ " : "§c✖ ").append(player.method_5477().getString()).append(" (").append(mods.length).append(" mods)").append("§r\n");
                                }
                            }

                            String feedback = context.getSource().method_43737() ? builder.toString() : FormatUtil.formatForConsole(builder.toString());
                            context.getSource().method_9226(() -> class_2561.method_43470(feedback), false);
                        }
                        // Returning 1 reports one successful run to the dispatcher.
                        return 1;
                    }))
                    .then(class_2170.method_9247("query").then(class_2170.method_9244("player", class_2186.method_9305()).executes(context -> {

                        if (ConfigManager.isDisabled()) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(Constants.MOD_TITLE_FORMATTED).append("\n\n");
                            builder.append("§c✖ ").append(" RequiredMods is disabled").append("§r\n");
                            context.getSource().method_9226(() -> class_2561.method_43470(builder.toString()), false);
                            return 1;
                        }

                        var player = class_2186.method_9315(context, "player");
                        var playerId = player.method_5667();
                        var mods = PlayerManager.getPlayer(playerId);

                        StringBuilder builder = new StringBuilder();
                        builder.append(Constants.MOD_TITLE_FORMATTED).append("\n\n");

                        // Players with no stored list get a single line, sent without console
                        // formatting.
                        if (mods == null) {
                            builder.append("§c✖ ").append(player.method_5477().getString()).append(" is not using RequiredMods.").append("§r\n");
                            context.getSource().method_9226(() -> class_2561.method_43470(builder.toString()), false);
                        } else {
                            // We filter out default mods, see Constants.DEFAULT_MODS for more information.
                            var modsDefaultRemoved = Arrays.stream(mods).filter(mod -> !Arrays.asList(Constants.DEFAULT_MODS).contains(mod)).toArray(String[]::new);

                            // Check if mods are all correct
                            var isCorrect = ModsValidator.validateModList(modsDefaultRemoved);
                            // incorList is built from the unfiltered list; only its entries that
                            // the client does not have are printed later, marked with a minus.
                            var incorList = ModsValidator.getIncorrectMods(mods, true);

                            // The tick or cross follows the check with default mods removed, while
                            // the count still includes them.
                            builder.append(isCorrect ? "§a✔ " : "§c✖ ").append(player.method_5477().getString()).append(" (").append(mods.length).append(" mods)").append("§r\n");

                            // Loop through mods list and add feedback according to config mode
                            var mode = ConfigManager.getMode();
                            var allowExtra = ConfigManager.shouldAllowExtraMods();
                            // Each non-default client mod gets one line coloured by mode. ALLOW
                            // marks listed mods green and others red. DENY marks listed mods red
                            // and others green. STRICT marks required mods green and any other mod
                            // gold when extras are allowed, or red with a plus otherwise. Example
                            // in STRICT with requiredMods [a, b] and allowExtraMods false: a
                            // client with [a, c] gets a green a and a red + c.
                            for (var mod : mods) {
                                if (Arrays.asList(Constants.DEFAULT_MODS).contains(mod))
                                    continue;

                                if (mode == Config.Mode.ALLOW) {
                                    if (Arrays.asList(ConfigManager.getAllowedMods()).contains(mod))
                                        builder.append("§a   ").append(mod).append("§r\n");
                                    else
                                        builder.append("§c   ").append(mod).append("§r\n");
                                } else if (mode == Config.Mode.DENY) {
                                    if (Arrays.asList(ConfigManager.getDeniedMods()).contains(mod))
                                        builder.append("§c   ").append(mod).append("§r\n");
                                    else
                                        builder.append("§a   ").append(mod).append("§r\n");
                                } else if (mode == Config.Mode.STRICT) {
                                    if (Arrays.asList(ConfigManager.getRequiredMods()).contains(mod))
                                        builder.append("§a   ").append(mod).append("§r\n");
                                    else {
                                        builder.append(allowExtra ?  "§6   " : ("§c + "))
                                                .append(mod).append("§r\n");
                                    }
                                }
                            }

                            // Loop through incorrect mods and list those missing from the client's mods list
                            for (var mod : incorList) {
                                // Continuing the example, if incorList holds b, b is absent from
                                // the client's mods and prints as - b; entries the client does
                                // have were already listed above.
                                if (!Arrays.asList(mods).contains(mod)) {
                                    builder.append("§c - ").append(mod).append("§r\n");
                                }
                            }

                            String feedback = context.getSource().method_43737() ? builder.toString() : FormatUtil.formatForConsole(builder.toString());
                            context.getSource().method_9226(() -> class_2561.method_43470(feedback), false);
                        }

                        return 1;

                    })))
                    .then(class_2170.method_9247("reload").executes(context -> {
                        // Re-reading the file replaces the cached Config for later logins and
                        // commands. Stored player lists are kept and are judged against the new
                        // settings the next time list or query runs. If reading fails, load throws
                        // and no success message is sent.
                        ConfigManager.load();

                        StringBuilder builder = new StringBuilder();
                        builder.append(Constants.MOD_TITLE_FORMATTED).append("\n\n");
                        builder.append("§a✔ ").append("Config reloaded!").append("§r\n");

                        String feedback = context.getSource().method_43737() ? builder.toString() : FormatUtil.formatForConsole(builder.toString());
                        context.getSource().method_9226(() -> class_2561.method_43470(feedback), false);
                        return 1;
                    }))
            );
        });
    }
}

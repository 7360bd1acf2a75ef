// Stands in for Fabric API's CommandRegistrationCallback: fired with the server's dispatcher to register commands.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>();

    // The stand-in has no registry access or registration environment to hand on
    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}

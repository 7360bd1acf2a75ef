// Stands in for the host's server player (Minecraft).
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public record class_3222(GameProfile profile) {
    public UUID method_5667() {
        return profile.getId();
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }
}

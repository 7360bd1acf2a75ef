/*
 * Mixin accessor that reads the "profile" field of class_3248 as a GameProfile through
 * getGameProfile.
 */
package com.zaldevik.requiredmods.mixin;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_3248;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3248.class)
public interface ServerLoginNetworkHandlerAccessor {
    @Accessor("profile")
    GameProfile getGameProfile();
}

// Stands in for the host's login handler (Minecraft); it implements the mod's accessor as Mixin would.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.zaldevik.requiredmods.mixin.ServerLoginNetworkHandlerAccessor;

public class class_3248 implements ServerLoginNetworkHandlerAccessor {
    private final GameProfile profile;
    private class_2561 disconnectReason;

    public class_3248(GameProfile profile) {
        this.profile = profile;
    }

    public void method_14380(class_2561 reason) {
        disconnectReason = reason;
    }

    public class_2561 getDisconnectReason() {
        return disconnectReason;
    }

    @Override
    public GameProfile getGameProfile() {
        return profile;
    }
}

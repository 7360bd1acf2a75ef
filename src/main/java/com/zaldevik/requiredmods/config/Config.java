package com.zaldevik.requiredmods.config;

/**
 * The config data object.
 */
public class Config {
    // Whether the mod is enabled
    public boolean enabled = true;

    // The mode for mod validation
    public Mode mode = Mode.STRICT;

    // The following configs are only used depending on the current mode.
    public String[] allowMods = new String[0];
    public String[] denyMods = new String[0];
    public String[] requiredMods = new String[0];
    public boolean allowExtraMods = true;
    public boolean allowIncorrectMods = false; // If true, clients with incorrect mods are still let in.

    // If true, the client will be kicked if they do not have RequiredMods installed.
    public boolean kickWithoutMod = true;

    // The mode for mod validation
    public enum Mode {
        ALLOW, // If the client has a mod that is not in the allow list, it will be rejected.
        DENY, // If the client has a mod that is in the deny list, it will be rejected.
        STRICT // Uses a specific list of mods that the client must have in order to connect.
    }

}

package com.zaldevik.requiredmods.client.utils;

import com.google.gson.Gson;

import java.util.Base64;
import java.util.Collection;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.ModContainer;

@Environment(EnvType.CLIENT)
public class ResponseEncoder {
    public static String encodeClientResponse(Collection<ModContainer> mods) {

        // List of mods the client has along with their versions
        var modList = mods.stream().map(m -> new String[] {m.getMetadata().getId(), m.getMetadata().getVersion().getFriendlyString()}).toList();

        // Transform the mod list into a base64-encoded string
        Gson gson = new Gson();
        var json = gson.toJson(modList);
        return Base64.getEncoder().encodeToString(json.getBytes());
    }
}

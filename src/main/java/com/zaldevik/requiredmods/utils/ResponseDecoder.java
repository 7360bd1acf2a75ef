/*
 * Reads a string from buf by calling method_10800 with 65536, Base64-decodes it, and parses the
 * UTF-8 text as a JSON String[][].
 */
package com.zaldevik.requiredmods.utils;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.class_2540;

public class ResponseDecoder {

    public static String[][] decodeClientResponse(class_2540 buf) {
        try {
            String response = buf.method_10800(65536);

            if (response.isEmpty()) return null;

            Gson gson = new Gson();
            byte[] decoded = Base64.getDecoder().decode(response);
            return gson.fromJson(new String(decoded, StandardCharsets.UTF_8), String[][].class);

        } catch (Exception e) {
            // An empty response, invalid Base64, invalid JSON or any other exception all give
            // null.
            return null;
        }
    }

}

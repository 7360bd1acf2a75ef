// Stands in for the host's text (Minecraft): a plain string.
package net.minecraft;

public record class_2561(String getString) {
    public static class_2561 method_30163(String text) {
        return new class_2561(text);
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }
}

// Stands in for Fabric Loader's ModContainer: a mod's id and version.
package net.fabricmc.loader.api;

public record ModContainer(Metadata getMetadata) {
    public record Metadata(String getId, Version getVersion) {
    }

    public record Version(String getFriendlyString) {
    }

    public static ModContainer of(String id, String version) {
        return new ModContainer(new Metadata(id, new Version(version)));
    }
}

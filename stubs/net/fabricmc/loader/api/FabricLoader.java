// Stands in for Fabric Loader: the mods of the game that is running and its config directory.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Collection<ModContainer> mods = List.of();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Collection<ModContainer> getAllMods() {
        return mods;
    }

    // The stand-in server sets the mods of the client that is answering
    public void setAllMods(Collection<ModContainer> mods) {
        this.mods = mods;
    }

    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

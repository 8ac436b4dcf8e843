// Stand-in for Forge's FMLJavaModLoadingContext (host not available here): given to a mod's constructor, registers its configs.
package net.minecraftforge.fml.javafmlmod;

import java.nio.file.Path;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final String modId;
    private final Path gameDir;

    public FMLJavaModLoadingContext(String modId, Path gameDir) {
        this.modId = modId;
        this.gameDir = gameDir;
    }

    // Loads <gameDir>/config/<modid>-<type>.toml into the spec (the directory is created as needed).
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        spec.load(gameDir.resolve("config").resolve(modId + "-" + type.extension() + ".toml"));
    }
}

// Stand-in for Forge 1.20.1: registers a mod's config, read from config/<file name> when that file exists.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(net.minecraftforge.fml.config.ModConfig.Type type, net.minecraftforge.common.ForgeConfigSpec spec, String fileName) {
        spec.load(new TomlParser().parse(java.nio.file.Path.of("config", fileName), FileNotFoundAction.READ_NOTHING));
    }
}

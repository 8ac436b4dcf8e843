/*
 * Loads the mods into a temporary game folder and checks that the common config file is written
 * with the health multiplier's comment, its 1.0 to 100.0 range line, its default 2.0, and a glide
 * speed of 1.8. It then edits both values in the file and loads the mods again.
 */
package com.quamebex.savageslimes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quamebex.savageslimes.config.SlimeConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SavageSlimesTest {
    @Test
    void writesDefaultConfigAndAppliesEditsOnNextStart(@TempDir Path game) throws Exception {
        ModLoader.loadMods(game);
        Path file = game.resolve("config/savageslimes-common.toml");
        String toml = Files.readString(file);
        assertTrue(Pattern.compile("#Multiplier on vanilla slime max health.*\\n\\s*#Range: 1.0 ~ 100.0\\n\\s*healthMultiplier = 2.0\\n")
                .matcher(toml).find(), toml);
        assertTrue(toml.contains("glideSpeed = 1.8"), toml);

        Files.writeString(file, toml.replace("healthMultiplier = 2.0", "healthMultiplier = 3.0")
                .replace("glideSpeed = 1.8", "glideSpeed = 999.0"));
        ModLoader.loadMods(game);
        assertEquals(3.0, SlimeConfig.HEALTH_MULTIPLIER.get());
        // 999.0 lies outside the allowed range, so the test expects the second load to turn it
        // into 20.0 and to save 20.0 back to the file.
        assertEquals(20.0, SlimeConfig.GLIDE_SPEED.get());
        toml = Files.readString(file);
        assertTrue(toml.contains("glideSpeed = 20.0") && toml.contains("healthMultiplier = 3.0"), toml);
    }
}

/*
 * Forge mod entry point whose constructor registers the SlimeConfig spec as the mod's COMMON
 * config under MODID.
 */
package com.quamebex.savageslimes;

import com.quamebex.savageslimes.config.SlimeConfig;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(SavageSlimes.MODID)
public class SavageSlimes {
    public static final String MODID = "savageslimes";

    public SavageSlimes(FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.COMMON, SlimeConfig.SPEC);
    }
}

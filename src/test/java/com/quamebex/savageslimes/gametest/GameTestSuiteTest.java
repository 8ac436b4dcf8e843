package com.quamebex.savageslimes.gametest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;

import com.quamebex.savageslimes.config.SlimeConfig;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestFactory;

/** Runs every game test on the game test server, one JUnit test each. */
class GameTestSuiteTest {
    @TestFactory
    Stream<DynamicTest> gameTests() {
        ModLoader.loadMods(Path.of("target"));
        // One JUnit test per game test, named after it; run gives null on a pass, else the failure
        // text.
        return GameTestServer.tests().stream().map(test -> DynamicTest.dynamicTest(test.getName(), () -> {
            String failure = GameTestServer.run(test);
            if (failure != null) fail(failure);
        }));
    }

    /** The lurk test forces ceilingLurkChance to 1.0 and must give the old chance back when it times out too. */
    @Test
    void lurkTestRestoresTheChanceWhenItTimesOut() throws NoSuchMethodException {
        ModLoader.loadMods(Path.of("target"));
        double chance = SlimeConfig.CEILING_LURK_CHANCE.get();
        SlimeConfig.GLIDE_SPEED.set(0.1); // the slowest glide: the slime can't reach the ceiling in time
        try {
            // The run must fail, so this checks the restore on the timeout path.
            assertNotNull(GameTestServer.run(SlimeGameTests.class.getMethod("idleSlimeClimbsUpToLurk", GameTestHelper.class)));
            assertEquals(chance, SlimeConfig.CEILING_LURK_CHANCE.get());
        } finally {
            // In finally so the mods load afresh even when an assertion above throws.
            ModLoader.loadMods(Path.of("target"));
        }
    }
}

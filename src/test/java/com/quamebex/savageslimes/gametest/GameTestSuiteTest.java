package com.quamebex.savageslimes.gametest;

import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.gametest.framework.GameTestServer;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/** Runs every game test on the game test server, one JUnit test each. */
class GameTestSuiteTest {
    @TestFactory
    Stream<DynamicTest> gameTests() {
        ModLoader.loadMods(Path.of("target"));
        return GameTestServer.tests().stream().map(test -> DynamicTest.dynamicTest(test.getName(), () -> {
            String failure = GameTestServer.run(test);
            if (failure != null) fail(failure);
        }));
    }
}

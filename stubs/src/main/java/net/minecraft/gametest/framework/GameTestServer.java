// Stand-in for Minecraft's game test server (host not available here): loads the mods, then runs every @GameTest of every @GameTestHolder class, each in a fresh level holding the arena.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.gametest.GameTestHolder;

public final class GameTestServer {
    private static final BlockPos ORIGIN = new BlockPos(0, 64, 0);

    private GameTestServer() {}

    public static void main(String[] args) {
        ModLoader.loadMods(Path.of(""));
        int passed = 0;
        int failed = 0;
        for (Method test : tests()) {
            String failure = run(test);
            String name = test.getDeclaringClass().getSimpleName() + "." + test.getName();
            System.out.println(name + (failure == null ? ": passed" : ": failed: " + failure));
            if (failure == null) passed++;
            else failed++;
        }
        System.out.println(passed + " passed, " + failed + " failed");
        if (failed > 0) System.exit(1);
    }

    /** Every static @GameTest method of every @GameTestHolder class, by class and name. */
    public static List<Method> tests() {
        List<Method> tests = new ArrayList<>();
        for (Class<?> type : ModLoader.classes()) {
            if (!type.isAnnotationPresent(GameTestHolder.class)) continue;
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(GameTest.class) && Modifier.isStatic(method.getModifiers())) tests.add(method);
            }
        }
        tests.sort(Comparator.comparing((Method m) -> m.getDeclaringClass().getName()).thenComparing(Method::getName));
        return tests;
    }

    /** Runs one game test until it succeeds, fails or times out; null when it passed, else why it failed. */
    public static String run(Method test) {
        GameTest spec = test.getAnnotation(GameTest.class);
        ServerLevel level = new ServerLevel(test.getName().hashCode());
        // The arena here is always a fixed 16 by 16 floor two blocks deep, unlike Minecraft, which
        // builds each test's arena from its structure template.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y < 2; y++) {
                    level.setBlock(new BlockPos(ORIGIN.m_123341_() + x, ORIGIN.m_123342_() + y, ORIGIN.m_123343_() + z),
                            Blocks.f_50069_.defaultBlockState());
                }
            }
        }
        GameTestHelper helper = new GameTestHelper(level, ORIGIN);
        try {
            test.setAccessible(true);
            test.invoke(null, helper);
            for (int tick = 0; !helper.isDone() && tick < spec.m_177042_(); tick++) {
                level.tick();
                helper.tick();
            }
        } catch (InvocationTargetException e) {
            helper.fail(describe(e.getCause()));
        } catch (RuntimeException | IllegalAccessException e) {
            helper.fail(describe(e));
        }
        if (helper.isDone()) return helper.failure();
        String last = helper.lastConditionFailure();
        return "timed out after " + spec.m_177042_() + " ticks" + (last == null ? "" : ": " + last);
    }

    private static String describe(Throwable e) {
        return e instanceof GameTestAssertException ? e.getMessage() : e.toString();
    }
}

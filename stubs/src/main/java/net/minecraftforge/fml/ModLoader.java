// Stand-in for Forge's mod loading (host not available here): finds @Mod classes on the classpath, constructs them and registers their event subscribers.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoader {
    // Every class under the classpath's directory entries (jars are skipped), loaded without initialising.
    public static List<Class<?>> classes() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Set<Class<?>> found = new LinkedHashSet<>();
        try {
            for (URL url : Collections.list(loader.getResources(""))) {
                if (!"file".equals(url.getProtocol())) {
                    continue;
                }
                Path root = Path.of(url.toURI());
                List<Path> files;
                try (Stream<Path> walk = Files.walk(root)) {
                    files = walk.filter(p -> p.toString().endsWith(".class")).sorted().toList();
                }
                for (Path file : files) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    name = name.substring(0, name.length() - ".class".length());
                    if (name.endsWith("module-info") || name.endsWith("package-info")) {
                        continue;
                    }
                    try {
                        found.add(Class.forName(name, false, loader));
                    } catch (ClassNotFoundException | LinkageError e) {
                        // not loadable here: skipped
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the classpath", e);
        }
        return new ArrayList<>(found);
    }

    public static void loadMods(Path gameDir) {
        MinecraftForge.EVENT_BUS.clear();
        List<Class<?>> classes = classes();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) {
                continue;
            }
            try {
                Constructor<?> constructor = type.getDeclaredConstructor(FMLJavaModLoadingContext.class);
                constructor.setAccessible(true);
                constructor.newInstance(new FMLJavaModLoadingContext(mod.value(), gameDir));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct mod " + type.getName(), e);
            }
        }
        for (Class<?> type : classes) {
            // Every class with @Mod.EventBusSubscriber goes onto the single game bus here,
            // whatever bus or sides the annotation names; Forge registers mod-bus subscribers on
            // the mod's own bus and skips those meant for other sides.
            if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
    }
}

// Stand-in for Minecraft's RegistryAccess (host not available here): the registries by key; the built-in one holds damage types.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class RegistryAccess {
    private static RegistryAccess builtin;

    private final Map<ResourceKey<?>, Registry<?>> registries;

    private RegistryAccess(Map<ResourceKey<?>, Registry<?>> registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return (Registry<T>) registry;
    }

    public static synchronized RegistryAccess builtin() {
        if (builtin == null) {
            Map<ResourceLocation, DamageType> types = new HashMap<>();
            // vanilla damage types the stand-in uses: id, message id, exhaustion
            String[][] vanilla = {{"generic", "generic", "0"}, {"generic_kill", "genericKill", "0"},
                    {"mob_attack", "mob", "0.1"}, {"player_attack", "player", "0.1"}, {"on_fire", "onFire", "0"},
                    {"in_fire", "inFire", "0.1"}, {"lava", "lava", "0.1"}, {"fall", "fall", "0"}, {"drown", "drown", "0"}};
            // Only these nine damage types are filled in here, while Minecraft's damage type
            // registry holds every vanilla type.
            for (String[] t : vanilla) {
                types.put(ResourceLocation.fromNamespaceAndPath("minecraft", t[0]), new DamageType(t[1], Float.parseFloat(t[2])));
            }
            Map<ResourceKey<?>, Registry<?>> map = new HashMap<>();
            map.put(Registries.f_268580_, new Registry<>(Registries.f_268580_, types, RegistryAccess::readDamageType));
            builtin = new RegistryAccess(map);
        }
        return builtin;
    }

    // data/<namespace>/damage_type/<path>.json on the classpath, or null
    private static DamageType readDamageType(ResourceKey<DamageType> key) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = RegistryAccess.class.getClassLoader();
        String file = "data/" + key.location().getNamespace() + "/damage_type/" + key.location().getPath() + ".json";
        try (InputStream in = loader.getResourceAsStream(file)) {
            if (in == null) return null;
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                // A missing exhaustion gives 0 here, and scaling, effects and death message type
                // are not read, whereas Minecraft's damage type format requires both scaling and
                // exhaustion.
                float exhaustion = json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0f;
                return new DamageType(json.get("message_id").getAsString(), exhaustion);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + file, e);
        }
    }
}

// Stand-in for Minecraft's Registry (host not available here): values by id for one registry key, with an optional fallback lookup.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A class here, while the real Registry is an interface.
 */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> entries;
    private final Function<ResourceKey<T>, T> fallback;
    private final Map<ResourceLocation, Holder<T>> holders = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, Map<ResourceLocation, T> entries, Function<ResourceKey<T>, T> fallback) {
        this.key = key;
        this.entries = new HashMap<>(entries);
        this.fallback = fallback;
    }

    public synchronized Holder<T> m_246971_(ResourceKey<T> key) {
        if (!key.registry().equals(this.key.location())) {
            throw new IllegalStateException("Key " + key + " does not belong to registry " + this.key.location());
        }
        Holder<T> holder = holders.get(key.location());
        if (holder == null) {
            T value = entries.get(key.location());
            // The real registry has no such fallback and throws for an unregistered key.
            if (value == null && fallback != null) value = fallback.apply(key);
            if (value == null) throw new IllegalStateException("Missing key in " + this.key.location() + ": " + key);
            holder = new Holder<>(key, value);
            holders.put(key.location(), holder);
        }
        return holder;
    }
}

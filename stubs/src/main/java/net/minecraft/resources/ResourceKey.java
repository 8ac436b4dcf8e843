// Stand-in for Minecraft's ResourceKey (host not available here): an id inside a named registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private static final ResourceLocation ROOT = ResourceLocation.fromNamespaceAndPath("minecraft", "root");

    private final ResourceLocation registry, location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation loc) {
        return new ResourceKey<>(registry.location(), loc);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation loc) {
        return new ResourceKey<>(ROOT, loc);
    }

    public ResourceLocation location() {
        return location;
    }

    public ResourceLocation registry() {
        return registry;
    }

    /**
     * Compares by registry and id here, while the real class interns its keys so that each pair
     * has one instance.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.location.equals(location);
    }

    @Override
    public int hashCode() {
        return registry.hashCode() * 31 + location.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}

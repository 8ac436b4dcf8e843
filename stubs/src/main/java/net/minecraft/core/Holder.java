// Stand-in for Minecraft's Holder (host not available here): a registry value together with its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;

    public Holder(ResourceKey<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public T value() {
        return value;
    }

    public ResourceKey<T> key() {
        return key;
    }

    public boolean is(ResourceKey<T> other) {
        return key.equals(other);
    }
}

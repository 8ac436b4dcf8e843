// Stand-in for Minecraft's ItemTags (host not available here): item tags read from data/<ns>/tags/items/<path>.json on the classpath.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ItemTags {
    private ItemTags() {}

    private static final ResourceKey<Registry<Item>> ITEM =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "item"));
    private static final Map<ResourceLocation, Set<Item>> CACHE = new HashMap<>();

    public static TagKey<Item> create(ResourceLocation location) {
        return new TagKey<>(ITEM, location);
    }

    public static synchronized boolean contains(TagKey<Item> tag, Item item) {
        return members(tag.location(), new HashSet<>()).contains(item);
    }

    // members of a tag, merged over every matching file; a tag met again while resolving adds nothing
    private static Set<Item> members(ResourceLocation tag, Set<ResourceLocation> resolving) {
        Set<Item> cached = CACHE.get(tag);
        if (cached != null) return cached;
        if (!resolving.add(tag)) return Collections.emptySet();
        Set<Item> items = new LinkedHashSet<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ItemTags.class.getClassLoader();
        String file = "data/" + tag.getNamespace() + "/tags/items/" + tag.getPath() + ".json";
        try {
            Enumeration<URL> urls = loader.getResources(file);
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream();
                        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    // Every matching file's values are merged and a replace flag is never read,
                    // unlike Minecraft, where replace set to true drops the entries from earlier
                    // files.
                    if (!json.has("values")) continue;
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                        if (id.startsWith("#")) {
                            items.addAll(members(ResourceLocation.parse(id.substring(1)), resolving));
                        } else {
                            Item item = Items.byId(ResourceLocation.parse(id));
                            // An unknown item id is silently dropped here even when the entry is
                            // required, whereas Minecraft fails to load a tag that has a missing
                            // required entry.
                            if (item != null) items.add(item);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + file, e);
        }
        resolving.remove(tag);
        CACHE.put(tag, items);
        return items;
    }
}

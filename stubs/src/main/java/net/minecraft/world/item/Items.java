// Stand-in for Minecraft's Items (host not available here): the items the stand-in knows, by id.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;

public final class Items {
    private Items() {}

    private static final Map<ResourceLocation, Item> BY_ID = new HashMap<>();

    public static final Item f_42416_ = register("iron_ingot", 0);
    public static final Item f_42468_ = register("iron_helmet", 0);
    public static final Item f_42485_ = register("porkchop", 3);
    public static final Item f_42486_ = register("cooked_porkchop", 8);
    public static final Item f_42518_ = register("slime_ball", 0);
    public static final Item f_42583_ = register("rotten_flesh", 4);

    // nutrition 0 means not food
    private static Item register(String path, int nutrition) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", path);
        Item item = new Item(id, nutrition > 0 ? new FoodProperties(nutrition) : null);
        BY_ID.put(id, item);
        return item;
    }

    /**
     * Only these six ids resolve; any other gives null, where Minecraft's defaulted item registry
     * gives air.
     */
    public static Item byId(ResourceLocation id) {
        return BY_ID.get(id);
    }
}

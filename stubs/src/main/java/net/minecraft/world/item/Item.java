// Stand-in for Minecraft's Item (host not available here): an item kind with its id and optional food.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;

public class Item {
    private final ResourceLocation id;
    private final FoodProperties food;

    public Item(ResourceLocation id, FoodProperties food) {
        this.id = id;
        this.food = food;
    }

    public ResourceLocation getId() {
        return id;
    }

    public FoodProperties getFoodProperties() {
        return food;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}

package com.quamebex.savageslimes.slime;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * What a savage slime will eat: items in the {@code savageslimes:organic} item tag.
 */
public final class OrganicMatter
{
    public static final TagKey<Item> ORGANIC = ItemTags.create(
            ResourceLocation.fromNamespaceAndPath("savageslimes", "organic"));

    private OrganicMatter() {}

    /** True for a non-empty stack in the organic tag. */
    public static boolean isOrganic(ItemStack stack)
    {
        // The empty check comes first, so an empty stack is never organic whatever its item.
        return !stack.m_41619_() && stack.m_204117_(ORGANIC);
    }

    /**
     * Biomass yield: the item's food nutrition (at least 1, or 1 for non-food) times stack size.
     */
    public static float biomassOf(ItemStack stack)
    {
        FoodProperties food = stack.getFoodProperties(null);
        // Zero-nutrition food still yields 1 per item. For example, 3 items of nutrition 4 give
        // 12, and 3 non-food items give 3.
        int perItem = food != null ? Math.max(1, food.m_38744_()) : 1;
        return (float) perItem * stack.m_41613_();
    }
}

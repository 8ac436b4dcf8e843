// Stand-in for Minecraft's ItemStack (host not available here): a count of one item.
package net.minecraft.world.item;

import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * No air check, unlike Minecraft.
     */
    public boolean m_41619_() {
        return this == EMPTY || item == null || count <= 0;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public ItemStack copy() {
        return m_41619_() ? EMPTY : new ItemStack(item, count);
    }

    /**
     * Matches even at count zero; Minecraft's empty stack matches only air.
     */
    public boolean m_150930_(Item other) {
        return item != null && item == other;
    }

    public boolean m_204117_(TagKey<Item> tag) {
        return !m_41619_() && ItemTags.contains(tag, item);
    }

    public FoodProperties getFoodProperties(LivingEntity entity) {
        return m_41619_() ? null : item.getFoodProperties();
    }

    @Override
    public String toString() {
        return m_41619_() ? "0 empty" : count + " " + item;
    }
}

// Stand-in for Minecraft's FoodProperties (host not available here): how nourishing a food item is.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;

    public FoodProperties(int nutrition) {
        this.nutrition = nutrition;
    }

    public int m_38744_() {
        return nutrition;
    }
}

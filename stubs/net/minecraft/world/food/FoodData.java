// Stand-in for Minecraft 1.20.1 (not obtainable here): a player's hunger.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturation = 5;

    public void m_38705_(int foodLevel) { this.foodLevel = foodLevel; }
    public void m_38717_(float saturation) { this.saturation = saturation; }
    public int m_38702_() { return foodLevel; }
}

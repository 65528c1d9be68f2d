// Stand-in for Minecraft 1.20.1's Ingredient: only the empty ingredient.
package net.minecraft.world.item.crafting;

public final class Ingredient {
    public static final Ingredient f_43901_ = new Ingredient();

    private Ingredient() {
    }
}

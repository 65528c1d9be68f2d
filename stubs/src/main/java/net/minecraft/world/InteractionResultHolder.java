// Stand-in for Minecraft 1.20.1's InteractionResultHolder: what a use leaves in the hand.
package net.minecraft.world;

public record InteractionResultHolder<T>(boolean consumed, T value) {
    public static <T> InteractionResultHolder<T> m_19100_(T value) {
        return new InteractionResultHolder<>(false, value);
    }

    public static <T> InteractionResultHolder<T> m_19096_(T value) {
        return new InteractionResultHolder<>(true, value);
    }
}

// Stand-in for Minecraft 1.20.1's SoundEvents: the three sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_11672_ = new SoundEvent("item.armor.equip_chain");
    public static final SoundEvent f_11677_ = new SoundEvent("item.armor.equip_iron");
    public static final SoundEvent f_12346_ = new SoundEvent("block.chain.break");

    private SoundEvents() {
    }
}

// Stand-in for Minecraft 1.20.1's Level: its side, and sounds printed to the console.
package net.minecraft.world.level;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class Level {
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    /**
     * Prints the sound's name, volume and pitch to the console instead of playing it to nearby
     * players.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println(String.format(Locale.ROOT, "[sound] %s %.2f %.2f", sound.name(), volume, pitch));
    }
}

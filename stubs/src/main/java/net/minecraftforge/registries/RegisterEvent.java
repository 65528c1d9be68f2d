// Stand-in for Forge's RegisterEvent: posted on the mod bus when registries take their entries.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Carries nothing, unlike Forge.
 */
public class RegisterEvent extends Event {
}

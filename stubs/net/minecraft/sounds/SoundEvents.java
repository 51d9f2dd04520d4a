// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = sound("entity.item.pickup");
    public static final SoundEvent PLAYER_LEVELUP = sound("entity.player.levelup");
    public static final Holder<SoundEvent> NOTE_BLOCK_PLING = new Holder<>(sound("block.note_block.pling"));

    private SoundEvents() {
    }

    private static SoundEvent sound(String name) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(name));
    }
}

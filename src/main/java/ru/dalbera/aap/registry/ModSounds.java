/*
 * Declares the mod's sound events in a Forge deferred register under the
 * "abandoned_amusement_park" namespace. Each constant calls register, which queues a supplier that
 * builds a variable-range sound event; Forge runs the suppliers later, during registration, and
 * exposes each result through its RegistryObject.
 */
package ru.dalbera.aap.registry;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    private ModSounds() {
    }

    /**
     * Must stay above the constants, since static fields initialize in textual order and register
     * reads this field.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "abandoned_amusement_park");

    /**
     * Each id is also the registry path, so this becomes
     * abandoned_amusement_park:entity.pennywise1.step; a repeated id would be rejected by the
     * register.
     */
    public static final RegistryObject<SoundEvent> PENNYWISE1_STEP = register("entity.pennywise1.step");
    public static final RegistryObject<SoundEvent> PENNYWISE1_RUN = register("entity.pennywise1.run");
    public static final RegistryObject<SoundEvent> PENNYWISE1_ATTACK = register("entity.pennywise1.attack");
    public static final RegistryObject<SoundEvent> PENNYWISE1_GRAB = register("entity.pennywise1.grab");
    public static final RegistryObject<SoundEvent> PENNYWISE1_SCREAM = register("entity.pennywise1.scream");
    public static final RegistryObject<SoundEvent> PENNYWISE1_LAUGH = register("entity.pennywise1.laugh");
    public static final RegistryObject<SoundEvent> PENNYWISE2_STEP = register("entity.pennywise2.step");
    public static final RegistryObject<SoundEvent> PENNYWISE2_RUN = register("entity.pennywise2.run");
    public static final RegistryObject<SoundEvent> PENNYWISE2_ATTACK = register("entity.pennywise2.attack");
    public static final RegistryObject<SoundEvent> PENNYWISE2_GRAB = register("entity.pennywise2.grab");
    public static final RegistryObject<SoundEvent> PENNYWISE2_SCREAM = register("entity.pennywise2.scream");
    public static final RegistryObject<SoundEvent> PENNYWISE2_LAUGH = register("entity.pennywise2.laugh");
    public static final RegistryObject<SoundEvent> PENNYWISE3_STEP = register("entity.pennywise3.step");
    public static final RegistryObject<SoundEvent> PENNYWISE3_ATTACK = register("entity.pennywise3.attack");
    public static final RegistryObject<SoundEvent> BIKE_RIDE = register("entity.bike.ride");

    private static RegistryObject<SoundEvent> register(String id) {
        // The namespace literal must match the one given to SOUND_EVENTS, or the event's location
        // would differ from its registry name.
        final Identifier location = Identifier.fromNamespaceAndPath("abandoned_amusement_park", id);
        // A variable-range event's audible distance scales with playback volume instead of being
        // fixed.
        return SOUND_EVENTS.register(id, () -> SoundEvent.createVariableRangeEvent(location));
    }
}

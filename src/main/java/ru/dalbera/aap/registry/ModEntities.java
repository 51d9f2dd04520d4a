/*
 * Registers five entity types: three Pennywise stage monsters, a bike ram monster and a thrown
 * stone. Two static handlers complete the setup. onEntityAttributes gives the four monster types
 * their attribute sets, and registerSpawnPlacements sets natural spawn rules for the three
 * Pennywise stages. Both call get() on the registry objects, so they rely on their events firing
 * after entity types are registered.
 */
package ru.dalbera.aap.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ru.dalbera.aap.entity.BikeRamEntity;
import ru.dalbera.aap.entity.PennywiseStage1Entity;
import ru.dalbera.aap.entity.PennywiseStage2Entity;
import ru.dalbera.aap.entity.PennywiseStage3Entity;
import ru.dalbera.aap.entity.projectile.ThrownStoneEntity;

public final class ModEntities {
    private ModEntities() {
    }

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "abandoned_amusement_park");

    /**
     * sized gives width and height in blocks, 0.8 by 2.3 here. clientTrackingRange is in chunks,
     * so clients within 12 chunks receive this entity.
     */
    public static final RegistryObject<EntityType<PennywiseStage1Entity>> PENNYWISE_STAGE1 =
            ENTITY_TYPES.register("pennywise_stage1",
                    () -> EntityType.Builder.of(PennywiseStage1Entity::new, MobCategory.MONSTER)
                            .sized(0.8F, 2.3F)
                            .clientTrackingRange(12)
                            .build(entityKey("pennywise_stage1")));

    public static final RegistryObject<EntityType<PennywiseStage2Entity>> PENNYWISE_STAGE2 =
            ENTITY_TYPES.register("pennywise_stage2",
                    () -> EntityType.Builder.of(PennywiseStage2Entity::new, MobCategory.MONSTER)
                            .sized(0.8F, 2.3F)
                            .clientTrackingRange(12)
                            .build(entityKey("pennywise_stage2")));

    public static final RegistryObject<EntityType<PennywiseStage3Entity>> PENNYWISE_STAGE3 =
            ENTITY_TYPES.register("pennywise_stage3",
                    () -> EntityType.Builder.of(PennywiseStage3Entity::new, MobCategory.MONSTER)
                            .sized(0.8F, 2.3F)
                            .clientTrackingRange(12)
                            .build(entityKey("pennywise_stage3")));

    public static final RegistryObject<EntityType<BikeRamEntity>> BIKE_RAM =
            ENTITY_TYPES.register("bike_ram",
                    () -> EntityType.Builder.of(BikeRamEntity::new, MobCategory.MONSTER)
                            .sized(1.0F, 1.0F)
                            .clientTrackingRange(8)
                            .build(entityKey("bike_ram")));

    /**
     * The explicit type argument lets the constructor reference resolve to ThrownStoneEntity.
     * updateInterval 10 sends position updates to tracking clients every 10 ticks, and the
     * tracking range is only 4 chunks.
     */
    public static final RegistryObject<EntityType<ThrownStoneEntity>> THROWN_STONE =
            ENTITY_TYPES.register("thrown_stone",
                    () -> EntityType.Builder.<ThrownStoneEntity>of(ThrownStoneEntity::new, MobCategory.MISC)
                            .sized(0.25F, 0.25F)
                            .clientTrackingRange(4)
                            .updateInterval(10)
                            .build(entityKey("thrown_stone")));

    /**
     * Each monster type must get its attributes here before its first spawn, since a living entity
     * created without registered attributes fails. build() turns each builder from
     * createAttributes into the final attribute map.
     */
    public static void onEntityAttributes(EntityAttributeCreationEvent event) {
        event.put(PENNYWISE_STAGE1.get(), PennywiseStage1Entity.createAttributes().build());
        event.put(PENNYWISE_STAGE2.get(), PennywiseStage2Entity.createAttributes().build());
        event.put(PENNYWISE_STAGE3.get(), PennywiseStage3Entity.createAttributes().build());
        event.put(BIKE_RAM.get(), BikeRamEntity.createAttributes().build());
    }

    /**
     * Each Pennywise stage spawns on solid ground at the height of the motion-blocking heightmap
     * that ignores leaves. It must also pass vanilla monster rules such as non-peaceful difficulty
     * and enough darkness. REPLACE overrides any placement already set for the type. The bike ram
     * gets no placement here.
     */
    public static void registerSpawnPlacements(SpawnPlacementRegisterEvent event) {
        event.register(PENNYWISE_STAGE1.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
        event.register(PENNYWISE_STAGE2.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
        event.register(PENNYWISE_STAGE3.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
    }

    /**
     * The key passed to build must name the same path the type is registered under.
     */
    private static ResourceKey<EntityType<?>> entityKey(String name) {
        return ResourceKey.create(Registries.ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("abandoned_amusement_park", name));
    }
}

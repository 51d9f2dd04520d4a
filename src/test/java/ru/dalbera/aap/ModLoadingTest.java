/*
 * Tests what loading the mod registers. Registry contents are compared by path within the mod's
 * namespace, and default attributes, spawn placement and the reload command are checked. The
 * creative tab's title, icon and item order are checked. On the client side, each animated entity,
 * block entity and block item gets its geckolib model through its renderer. The model, texture and
 * animation files that model names must be on the classpath, and each animation the code plays
 * must be in the animation file.
 */
package ru.dalbera.aap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

import ru.dalbera.aap.item.GeoBlockItem;
import ru.dalbera.aap.registry.ModBlocks;
import ru.dalbera.aap.registry.ModCreativeTabs;
import ru.dalbera.aap.registry.ModEntities;
import ru.dalbera.aap.registry.ModItems;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.GeoRenderState;

class ModLoadingTest extends ParkTestBase {

    /**
     * Keys from other namespaces, such as vanilla's, are dropped, leaving only paths like
     * "dynamometer".
     */
    private static Set<String> modIds(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.getNamespace().equals(AbandonedAmusementParkMod.MODID))
                .map(Identifier::getPath).collect(Collectors.toSet());
    }

    @Test
    void loaderRegistersTheModsContentAttributesPlacementsAndCommand() {
        assertEquals(Set.of("shooting_target", "shooting_target_head", "dynamometer", "slot_machine", "big_trash_bin_1",
                "big_trash_bin_2", "big_trash_bin_3", "small_trash_bin_1", "small_trash_bin_2", "small_trash_bin_3"),
                modIds(ForgeRegistries.BLOCKS));
        // Items are only counted here; the creative tab test names all 14.
        assertEquals(14, modIds(ForgeRegistries.ITEMS).size());
        assertEquals(Set.of("pennywise_stage1", "pennywise_stage2", "pennywise_stage3", "bike_ram", "thrown_stone"),
                modIds(ForgeRegistries.ENTITY_TYPES));
        // There are 15 sound events, and only the bike ride sound is named.
        assertEquals(15, modIds(ForgeRegistries.SOUND_EVENTS).size());
        assertTrue(modIds(ForgeRegistries.SOUND_EVENTS).contains("entity.bike.ride"));
        assertEquals(Set.of("shooting_target", "dynamometer", "slot_machine", "animated_trash_bin", "trash_bin"),
                modIds(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(Set.of("main"), modIds(ForgeRegistries.CREATIVE_MODE_TABS));

        // All three pennywise stages need default attributes and spawn on the ground; the bike is
        // checked only for attributes.
        for (EntityType<?> type : List.of(ModEntities.PENNYWISE_STAGE1.get(), ModEntities.PENNYWISE_STAGE2.get(),
                ModEntities.PENNYWISE_STAGE3.get())) {
            assertTrue(DefaultAttributes.hasSupplier(type));
            assertEquals(SpawnPlacementTypes.ON_GROUND, SpawnPlacements.getPlacementType(type));
        }
        assertTrue(DefaultAttributes.hasSupplier(ModEntities.BIKE_RAM.get()));
        // The reply only comes back if the command was registered during loading.
        assertEquals("Abandoned Amusement Park config reloaded.", this.command("aap reload"));
    }

    @Test
    void creativeTabIsTitledFromTheLangFileAndListsTheItemsInOrder() {
        CreativeModeTab tab = ModCreativeTabs.MAIN_TAB.get();
        assertEquals("Abandoned Amusement Park", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(ModItems.TICKET.get()));
        assertEquals(List.of("ticket", "throw_stone", "pennywise_stage1_spawn_egg", "pennywise_stage2_spawn_egg",
                "pennywise_stage3_spawn_egg", "shooting_target", "dynamometer", "slot_machine", "big_trash_bin_1",
                "big_trash_bin_2", "big_trash_bin_3", "small_trash_bin_1", "small_trash_bin_2", "small_trash_bin_3"),
                tab.getDisplayItems().stream().map(ItemStack::getItem).map(item -> ForgeRegistries.ITEMS.getKey(item).getPath()).toList());
    }

    @Test
    void clientRegistersRenderersWhoseModelFilesHoldWhatTheCodePlays() {
        // Keys are animation file names without ".animation.json", and values are the animations
        // the code plays from them. Every model checked below needs an entry here.
        Map<String, List<String>> played = Map.of(
                "pennywise_1_model", List.of("idle", "walk", "run", "punch", "hud_screamer"),
                "pennywise_2_model", List.of("idle", "walk", "run", "punch", "hud_screamer", "catch"),
                "pennywise_3_model", List.of("idle", "walk", "rnd_punch_1"),
                "bike.model", List.of("ride"),
                "big_urn_1_animated", List.of("closed", "open"),
                "dynamometer.model", List.of("idle", "1", "2", "3"),
                "slot_machine_left.model", List.of("1", "2", "3", "jackpot", "jackpot2", "jackpot3", "jackpot4", "jackpot5"),
                "stand.model", List.of("idle"));
        // The thrown stone is only checked for having a renderer; it takes no part in the
        // model-file checks.
        assertNotNull(EntityRenderers.RENDERERS.get(ModEntities.THROWN_STONE.get()));
        for (EntityType<?> type : List.of(ModEntities.PENNYWISE_STAGE1.get(), ModEntities.PENNYWISE_STAGE2.get(),
                ModEntities.PENNYWISE_STAGE3.get(), ModEntities.BIKE_RAM.get())) {
            // The entity is created but not added to the level; its model is found through the
            // renderer for its type.
            Entity entity = type.create(this.level, EntitySpawnReason.EVENT);
            this.assertModelFiles(modelOf((GeoAnimatable) entity), (GeoAnimatable) entity, played);
        }
        int x = 0;
        for (Block block : List.of(ModBlocks.SHOOTING_TARGET.get(), ModBlocks.DYNAMOMETER.get(), ModBlocks.SLOT_MACHINE.get(),
                ModBlocks.BIG_TRASH_BIN_1.get())) {
            // The blocks go 3 apart, at x = 3, 6, 9 and 12. setBlock with flag 3 places each block
            // and creates its block entity, and the shooting target also puts its head at y -59.
            BlockPos pos = new BlockPos(x += 3, -60, 0);
            this.level.setBlock(pos, block.defaultBlockState(), 3);
            GeoAnimatable blockEntity = (GeoAnimatable) this.level.getBlockEntity(pos);
            assertNotNull(BlockEntityRenderers.RENDERERS.get(this.level.getBlockEntity(pos).getType()));
            this.assertModelFiles(modelOf(blockEntity), blockEntity, played);
        }
        // Exactly four block entity renderers are registered, one per block checked above, so one
        // of the five registered block entity types has none.
        assertEquals(4, BlockEntityRenderers.RENDERERS.size());
        for (var item : List.of(ModItems.SHOOTING_TARGET_ITEM.get(), ModItems.DYNAMOMETER_ITEM.get(), ModItems.SLOT_MACHINE_ITEM.get())) {
            this.assertModelFiles(modelOf((GeoAnimatable) item), (GeoAnimatable) item, played);
            // An item's controller may be on idle or on 1 when checked.
            assertTrue(Set.of("idle", "1").contains(playing((GeoAnimatable) item, "item_controller")));
        }
    }

    /**
     * Checks that the model, texture and animation resources exist under /assets. It then checks
     * that the animation file, keyed by its last path segment, holds every animation listed for
     * it: a path ending dynamometer.model.animation.json maps to the key dynamometer.model.
     */
    private void assertModelFiles(GeoModel<GeoAnimatable> model, GeoAnimatable animatable, Map<String, List<String>> played) {
        GeoRenderState state = new TestRenderState();
        // Block items put themselves in the render state under the ITEM ticket before the model is
        // asked for resources, so a model that reads the item from the state finds it.
        if (animatable instanceof GeoBlockItem item) {
            state.addGeckolibData(DataTickets.ITEM, item);
        }
        for (Identifier id : List.of(model.getModelResource(state), model.getTextureResource(state), model.getAnimationResource(animatable))) {
            assertNotNull(ParkTestBase.class.getResource("/assets/" + id.getNamespace() + "/" + id.getPath()), id + " is missing");
        }
        String path = model.getAnimationResource(animatable).getPath();
        String file = path.substring(path.lastIndexOf('/') + 1).replace(".animation.json", "");
        assertTrue(animationNames(model, animatable).containsAll(played.get(file)), file);
    }

    /**
     * A minimal render state that keeps its geckolib data in its own HashMap, enough for the model
     * lookups here.
     */
    private static final class TestRenderState implements GeoRenderState {
        private final Map<software.bernie.geckolib.constant.dataticket.DataTicket<?>, Object> data = new java.util.HashMap<>();

        @Override
        public Map<software.bernie.geckolib.constant.dataticket.DataTicket<?>, Object> getDataMap() {
            return this.data;
        }
    }
}

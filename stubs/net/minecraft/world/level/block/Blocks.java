// Stand-in for Minecraft's Blocks: air and the blocks of the superflat host world.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block BEDROCK = register("bedrock");
    public static final Block DIRT = register("dirt");
    public static final Block GRASS_BLOCK = register("grass_block");

    private Blocks() {
    }

    /**
     * Every block is a plain Block with default properties, unlike Minecraft's.
     */
    private static Block register(String name) {
        Block block = new Block(BlockBehaviour.Properties.of());
        ForgeRegistries.BLOCKS.register(Identifier.withDefaultNamespace(name), block);
        return block;
    }
}

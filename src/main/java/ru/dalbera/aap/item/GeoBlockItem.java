/*
 * A block item that GeckoLib animates with one looping idle animation and draws through a renderer
 * built on first use. The shorter constructors pass their values to the full one with defaults
 * filled in: scale 1, zero yaw and offsets, and a GUI scale of 1 with GUI offsets copied from the
 * item offsets. Model, texture and animation identifiers and the placement numbers are stored once
 * and read back through plain accessors.
 */
package ru.dalbera.aap.item;

import java.util.function.Consumer;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

import ru.dalbera.aap.client.renderer.GeoBlockItemRenderer;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GeoBlockItem extends BlockItem implements GeoItem {
    /**
     * Built from this item, so the animation state it holds belongs to this item and is what
     * getAnimatableInstanceCache returns.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final Identifier geoModel;
    private final Identifier texture;
    private final Identifier animation;
    /**
     * Built once from the given name in the constructor and reused by the controller on every
     * animation tick.
     */
    private final RawAnimation idleAnimation;
    private final float itemScale;
    private final float itemYaw;
    private final float itemOffsetX;
    private final float itemOffsetY;
    private final float itemOffsetZ;
    private final float guiScale;
    private final float guiOffsetX;
    private final float guiOffsetY;
    private final float guiOffsetZ;

    public GeoBlockItem(Block block, Properties properties, Identifier geoModel, Identifier texture,
                        Identifier animation, String idleAnimationName) {
        this(block, properties, geoModel, texture, animation, idleAnimationName, 1.0F);
    }

    public GeoBlockItem(Block block, Properties properties, Identifier geoModel, Identifier texture,
                        Identifier animation, String idleAnimationName, float itemScale) {
        // Defaults yaw and all three item offsets to 0.0F, for example scale 2.0F gives yaw 0 and
        // offsets (0, 0, 0).
        this(block, properties, geoModel, texture, animation, idleAnimationName, itemScale,
                0.0F, 0.0F, 0.0F, 0.0F);
    }

    public GeoBlockItem(Block block, Properties properties, Identifier geoModel, Identifier texture,
                        Identifier animation, String idleAnimationName, float itemScale,
                        float itemYaw, float itemOffsetX, float itemOffsetY, float itemOffsetZ) {
        // GUI scale is fixed at 1.0F while the GUI offsets reuse the item offsets, so item offsets
        // (0, 0.5, 0) also become GUI offsets (0, 0.5, 0).
        this(block, properties, geoModel, texture, animation, idleAnimationName, itemScale,
                itemYaw, itemOffsetX, itemOffsetY, itemOffsetZ, 1.0F, itemOffsetX, itemOffsetY, itemOffsetZ);
    }

    public GeoBlockItem(Block block, Properties properties, Identifier geoModel, Identifier texture,
                        Identifier animation, String idleAnimationName, float itemScale,
                        float itemYaw, float itemOffsetX, float itemOffsetY, float itemOffsetZ,
                        float guiScale, float guiOffsetX, float guiOffsetY, float guiOffsetZ) {
        super(block, properties);
        this.geoModel = geoModel;
        this.texture = texture;
        this.animation = animation;
        // thenLoop makes the named animation repeat instead of stopping after one pass.
        this.idleAnimation = RawAnimation.begin().thenLoop(idleAnimationName);
        this.itemScale = itemScale;
        this.itemYaw = itemYaw;
        this.itemOffsetX = itemOffsetX;
        this.itemOffsetY = itemOffsetY;
        this.itemOffsetZ = itemOffsetZ;
        this.guiScale = guiScale;
        this.guiOffsetX = guiOffsetX;
        this.guiOffsetY = guiOffsetY;
        this.guiOffsetZ = guiOffsetZ;
        // Called as the last step so that every field is already set when the item is registered
        // with GeckoLib for synced animation.
        GeoItem.registerSyncedAnimatable(this);
    }

    public Identifier geoModel() {
        return geoModel;
    }

    public Identifier texture() {
        return texture;
    }

    public Identifier animation() {
        return animation;
    }

    public float itemScale() {
        return itemScale;
    }

    public float itemYaw() {
        return itemYaw;
    }

    public float itemOffsetX() {
        return itemOffsetX;
    }

    public float itemOffsetY() {
        return itemOffsetY;
    }

    public float itemOffsetZ() {
        return itemOffsetZ;
    }

    public float guiScale() {
        return guiScale;
    }

    public float guiOffsetX() {
        return guiOffsetX;
    }

    public float guiOffsetY() {
        return guiOffsetY;
    }

    public float guiOffsetZ() {
        return guiOffsetZ;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller has zero transition ticks, and its handler sets the idle animation and
        // continues on every tick, so the idle loop is the only animation this controller plays.
        controllers.add(new AnimationController<>("item_controller", 0,
                state -> state.setAndContinue(idleAnimation)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private GeoItemRenderer<?> renderer;

            @Override
            public GeoItemRenderer<?> getGeoItemRenderer() {
                // The renderer is made on the first request and the same instance is returned
                // afterwards; of all the stored values, only itemScale is passed to it.
                if (renderer == null) {
                    renderer = new GeoBlockItemRenderer(itemScale);
                }
                return renderer;
            }
        });
    }
}

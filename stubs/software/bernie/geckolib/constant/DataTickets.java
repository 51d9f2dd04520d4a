// Stand-in for GeckoLib's DataTickets: the render-state keys the mod uses.
package software.bernie.geckolib.constant;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;

import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.constant.dataticket.DataTicket;

public final class DataTickets {
    public static final DataTicket<Long> ANIMATABLE_INSTANCE_ID = new DataTicket<>();
    public static final DataTicket<Float> PARTIAL_TICK = new DataTicket<>();
    public static final DataTicket<AnimatableManager<?>> ANIMATABLE_MANAGER = new DataTicket<>();
    public static final DataTicket<Item> ITEM = new DataTicket<>();
    public static final DataTicket<ItemDisplayContext> ITEM_RENDER_PERSPECTIVE = new DataTicket<>();
}

// Stand-in for Forge's RegisterEvent: fired on the mod bus once per registry, in registry order.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record RegisterEvent(IForgeRegistry<?> registry) {
    public static EventBus<RegisterEvent> getBus(BusGroup busGroup) {
        return busGroup.bus(RegisterEvent.class);
    }
}

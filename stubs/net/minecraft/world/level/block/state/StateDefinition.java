// Stand-in for Minecraft's StateDefinition: the properties of a block and its first state.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final S any;

    public StateDefinition(S any) {
        this.any = any;
    }

    public S any() {
        return this.any;
    }

    public static class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder<O, S> add(Property<?>... properties) {
            // Duplicates are accepted here, whereas Minecraft's builder throws on a property added
            // twice.
            this.properties.addAll(List.of(properties));
            return this;
        }

        public List<Property<?>> properties() {
            return this.properties;
        }
    }
}

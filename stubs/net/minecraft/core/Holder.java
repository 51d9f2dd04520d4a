// Stand-in for Minecraft's Holder: a reference to a registered value.
package net.minecraft.core;

import java.util.function.Supplier;

public record Holder<T>(T value) implements Supplier<T> {
    @Override
    public T get() {
        return this.value;
    }
}

// Stand-in for Forge's RegistryObject: a registered value, filled in during the registry phase.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public final class RegistryObject<T> implements Supplier<T> {
    private final Identifier id;
    private T value;

    RegistryObject(Identifier id) {
        this.id = id;
    }

    void bind(T value) {
        this.value = value;
    }

    public Identifier getId() {
        return this.id;
    }

    @Override
    public T get() {
        if (this.value == null) {
            // Unbound values throw IllegalStateException here, whereas Forge's RegistryObject
            // throws NullPointerException.
            throw new IllegalStateException("Registry object not present: " + this.id);
        }
        return this.value;
    }
}

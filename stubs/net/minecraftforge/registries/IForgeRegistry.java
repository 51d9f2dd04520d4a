// Stand-in for Forge's IForgeRegistry: the values of one registry by identifier.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface IForgeRegistry<T> {
    ResourceKey<Registry<T>> getRegistryKey();

    void register(Identifier id, T value);

    T getValue(Identifier id);

    Identifier getKey(T value);

    Set<Identifier> getKeys();

    Collection<T> getValues();
}

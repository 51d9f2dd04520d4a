// Stand-in for Forge's ForgeRegistry: a registry kept in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class ForgeRegistry<T> implements IForgeRegistry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<T>> getRegistryKey() {
        return this.key;
    }

    @Override
    public void register(Identifier id, T value) {
        if (this.entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + this.key.identifier());
        }
    }

    @Override
    public T getValue(Identifier id) {
        return this.entries.get(id);
    }

    /**
     * Finds the key by scanning for the same instance, while Forge's registry keeps a two-way map.
     */
    @Override
    public Identifier getKey(T value) {
        return this.entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    @Override
    public Set<Identifier> getKeys() {
        return this.entries.keySet();
    }

    @Override
    public Collection<T> getValues() {
        return this.entries.values();
    }
}

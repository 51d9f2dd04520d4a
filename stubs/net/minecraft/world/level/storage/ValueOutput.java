// Stand-in for Minecraft's ValueOutput: writes a block entity's saved values into a map.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Map;

public class ValueOutput {
    private final Map<String, Object> data;

    public ValueOutput(Map<String, Object> data) {
        this.data = data;
    }

    public void putBoolean(String key, boolean value) {
        this.data.put(key, value);
    }

    public void putInt(String key, int value) {
        this.data.put(key, value);
    }

    public void putLong(String key, long value) {
        this.data.put(key, value);
    }

    public void putString(String key, String value) {
        this.data.put(key, value);
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        this.data.put(key, codec.encode(value));
    }
}

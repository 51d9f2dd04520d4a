// Stand-in for Minecraft's ValueInput: reads a block entity's saved values from a map.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.Optional;

public class ValueInput {
    private final Map<String, Object> data;

    public ValueInput(Map<String, Object> data) {
        this.data = data;
    }

    public boolean getBooleanOr(String key, boolean defaultValue) {
        return this.data.get(key) instanceof Boolean value ? value : defaultValue;
    }

    /**
     * Only a stored Integer counts here, while Minecraft's tag reader also converts other stored
     * numbers.
     */
    public int getIntOr(String key, int defaultValue) {
        return this.data.get(key) instanceof Integer value ? value : defaultValue;
    }

    public long getLongOr(String key, long defaultValue) {
        return this.data.get(key) instanceof Long value ? value : defaultValue;
    }

    public Optional<String> getString(String key) {
        return this.data.get(key) instanceof String value ? Optional.of(value) : Optional.empty();
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        return Optional.ofNullable(this.data.get(key)).map(codec::decode);
    }
}

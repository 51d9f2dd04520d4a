// Stand-in for Minecraft's Component: literal or translated text, resolved from the lang files.
package net.minecraft.network.chat;

import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], false);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args, true);
    }

    public String getString() {
        if (!this.translatable) {
            return this.text;
        }
        Object[] resolved = new Object[this.args.length];
        for (int i = 0; i < this.args.length; i++) {
            resolved[i] = this.args[i] instanceof Component component ? component.getString() : String.valueOf(this.args[i]);
        }
        String pattern = Language.getInstance().getOrDefault(this.text);
        try {
            // Java's String.format takes any specifier; the game's translation accepts only %s,
            // %n$s and %%.
            return String.format(pattern, resolved);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return this.getString();
    }
}

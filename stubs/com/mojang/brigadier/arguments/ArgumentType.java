// Stand-in for Brigadier's ArgumentType: turns one input word into an argument value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Takes a plain String, where Brigadier's parse takes a StringReader.
     */
    T parse(String word) throws CommandSyntaxException;
}

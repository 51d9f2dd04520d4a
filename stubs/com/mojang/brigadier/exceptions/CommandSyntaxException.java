// Stand-in for Brigadier's CommandSyntaxException: a command that failed to parse.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}

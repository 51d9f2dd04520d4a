/*
 * Tests the aap pennywise command tree through the server's dispatcher. One stage-1 and one
 * stage-2 entity are spawned, so commands on those stages report 1 entity and stage 3 reports 0.
 * An incomplete command gives the dispatcher's parse error. A player without permission cannot use
 * the command until given level 2. A second test checks which ability names each stage suggests
 * after activate, including filtering by prefix.
 */
package ru.dalbera.aap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

import ru.dalbera.aap.entity.PennywiseStage1Entity;
import ru.dalbera.aap.entity.PennywiseStage2Entity;
import ru.dalbera.aap.registry.ModItems;

class CommandsTest extends ParkTestBase {

    /**
     * Parses input as the server console and returns the suggestion texts for the last word. join
     * blocks until the suggestions are computed.
     */
    private List<String> suggestions(String input) {
        CommandDispatcher<CommandSourceStack> dispatcher = this.server.getCommands().getDispatcher();
        return dispatcher.getCompletionSuggestions(dispatcher.parse(input, this.server.createCommandSourceStack())).join()
                .getList().stream().map(Suggestion::getText).toList();
    }

    @Test
    void operatorsRunTheStageCommandsWithCountsAndOthersAreRefused() {
        ServerPlayer player = this.player(GameType.SURVIVAL, 0.5D, 0.5D);
        PennywiseTest.spawnWithEgg(this, player, ModItems.PENNYWISE_STAGE1_SPAWN_EGG.get(), PennywiseStage1Entity.class);
        PennywiseTest.spawnWithEgg(this, player, ModItems.PENNYWISE_STAGE2_SPAWN_EGG.get(), PennywiseStage2Entity.class);
        assertEquals("pennywise_1: screamer played by 1 entities.", this.command("aap pennywise_1 screamer"));
        assertEquals("pennywise_2: screamer played by 1 entities.", this.command("aap pennywise_2 screamer"));
        assertEquals("pennywise_1: abilities reset for 1 entities.", this.command("aap pennywise_1 reset"));
        assertEquals("pennywise_3: abilities reset for 0 entities.", this.command("aap pennywise_3 reset"));
        // An ability name the stage does not suggest is still accepted, and the command reports 0
        // entities for it even though a stage-1 entity exists.
        assertEquals("pennywise_1: ability rocket activated for 0 entities.", this.command("aap pennywise_1 activate rocket"));
        // Position 15 is the end of "aap pennywise_1", where a subcommand is still required.
        assertEquals("Unknown or incomplete command at position 15: aap pennywise_1<--[HERE]", this.command("aap pennywise_1"));

        this.server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/aap pennywise_1 screamer");
        // Without permission the aap root cannot be used by this source, so the error points at
        // position 0 with nothing parsed.
        assertEquals("Unknown or incomplete command at position 0: <--[HERE]", lastMessage(player));
        // Level 2 is enough for the same command to succeed.
        player.setPermissionLevel(2);
        this.server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/aap pennywise_1 screamer");
        assertEquals("pennywise_1: screamer played by 1 entities.", lastMessage(player));
    }

    @Test
    void theAbilityArgumentSuggestsTheStagesAbilities() {
        assertEquals(List.of("bike"), this.suggestions("aap pennywise_1 activate "));
        assertEquals(List.of("grab"), this.suggestions("aap pennywise_2 activate "));
        assertEquals(List.of("invisibility", "invis", "phase", "phasing", "teleport"), this.suggestions("aap pennywise_3 activate "));
        // "ph" keeps only the stage-3 names that start with it.
        assertEquals(List.of("phase", "phasing"), this.suggestions("aap pennywise_3 activate ph"));
    }
}

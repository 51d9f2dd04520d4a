// Stand-in for Minecraft's ServerPlayer: a connected player with a game mode and an operator level.
package net.minecraft.server.level;

import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final MinecraftServer server;
    private GameType gameType = GameType.SURVIVAL;
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    public boolean setGameMode(GameType gameType) {
        this.gameType = gameType;
        this.getAbilities().instabuild = gameType == GameType.CREATIVE;
        // Adventure counts as invulnerable in this stub; the game makes only creative and
        // spectator invulnerable, and its setGameMode returns false when the mode is unchanged.
        this.getAbilities().invulnerable = gameType != GameType.SURVIVAL;
        return true;
    }

    @Override
    public boolean isCreative() {
        return this.gameType == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return this.gameType == GameType.SPECTATOR;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this.server, this.permissionLevel, message -> this.displayClientMessage(message, false));
    }

    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives, float yRot, float xRot, boolean resetCamera) {
        if (level != this.level()) {
            ((ServerLevel) this.level()).removeEntity(this);
            this.setLevel(level);
            level.addFreshEntity(this);
        }
        this.snapTo(x, y, z, yRot, xRot);
        return true;
    }
}

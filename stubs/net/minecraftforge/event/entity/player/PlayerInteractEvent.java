// Stand-in for Forge's PlayerInteractEvent: a player's interaction with a block.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.Result;

public class PlayerInteractEvent {
    private final Player player;
    private final BlockPos pos;

    protected PlayerInteractEvent(Player player, BlockPos pos) {
        this.player = player;
        this.pos = pos;
    }

    public Player getEntity() {
        return this.player;
    }

    public Level getLevel() {
        return this.player.level();
    }

    public BlockPos getPos() {
        return this.pos;
    }

    public static class LeftClickBlock extends PlayerInteractEvent {
        private final Action action;
        private Result useBlock = Result.DEFAULT;
        private Result useItem = Result.DEFAULT;

        public LeftClickBlock(Player player, BlockPos pos, Direction face, Action action) {
            super(player, pos);
            this.action = action;
        }

        public Action getAction() {
            return this.action;
        }

        public Result getUseBlock() {
            return this.useBlock;
        }

        public void setUseBlock(Result useBlock) {
            this.useBlock = useBlock;
        }

        public Result getUseItem() {
            return this.useItem;
        }

        public void setUseItem(Result useItem) {
            this.useItem = useItem;
        }

        public enum Action {
            /**
             * Only START exists here; Forge also has stop, abort and client-hold actions.
             */
            START
        }
    }
}

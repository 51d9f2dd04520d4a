/*
 * Runs the park's server-side event handlers and its operator commands. On every server tick, each
 * level first advances the target spawn manager and then the bike scheduler. The bike scheduler
 * keeps the next spawn tick for each dimension in a static map, and the reload command clears that
 * map. A left-click on a dynamometer block is scored by the player's attack-damage attribute and
 * can drop rewards. The `/aap` command handlers scan every level for matching stage entities and
 * return the number affected as the command result.
 */
package ru.dalbera.aap.event;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.util.Result;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

import ru.dalbera.aap.block.entity.DynamometerBlockEntity;
import ru.dalbera.aap.config.AAPConfig;
import ru.dalbera.aap.entity.BikeRamEntity;
import ru.dalbera.aap.entity.PennywiseStage1Entity;
import ru.dalbera.aap.entity.PennywiseStage2Entity;
import ru.dalbera.aap.entity.PennywiseStage3Entity;
import ru.dalbera.aap.registry.ModBlocks;
import ru.dalbera.aap.registry.ModEntities;
import ru.dalbera.aap.util.TargetSpawnManager;

public class ModForgeEvents {
   /**
    * These providers only offer tab completions. The `type` argument is a `word()` string, so any
    * single word is accepted and handed to the entity's `activateAbilityByType`, which decides
    * whether it matches.
    */
   private static final SuggestionProvider<CommandSourceStack> STAGE_1_TYPES = (context, builder) -> SharedSuggestionProvider.suggest(List.of("bike"), builder);
   private static final SuggestionProvider<CommandSourceStack> STAGE_2_TYPES = (context, builder) -> SharedSuggestionProvider.suggest(List.of("grab"), builder);
   private static final SuggestionProvider<CommandSourceStack> STAGE_3_TYPES = (context, builder) -> SharedSuggestionProvider.suggest(List.of("invisibility", "invis", "phase", "phasing", "teleport"), builder);
   /**
    * Maps a dimension identifier string to the game tick of its next bike spawn attempt. Entries
    * are created only for park levels, are not saved, and are all dropped by the reload command.
    */
   private static final Map<String, Long> NEXT_BIKE_SPAWN_BY_LEVEL = new HashMap<>();

   @SubscribeEvent
   public void onServerTick(TickEvent.ServerTickEvent.Post event) {
      // Within each level the target manager ticks before the bike scheduler, and both use that
      // level's own game time.
      for(ServerLevel level : event.server().getAllLevels()) {
         TargetSpawnManager.tick(level);
         this.tickBikeSpawn(level);
      }
   }

   @SubscribeEvent
   public void onDynamometerHit(PlayerInteractEvent.LeftClickBlock event) {
      Level level = event.getLevel();
      // Runs only on the logical server, so cooldowns, rewards and messages are applied once
      // rather than again on the client.
      if (!level.isClientSide()) {
         // Only the START action counts as a hit, so the STOP or ABORT actions that follow the
         // same click are ignored.
         if (event.getAction() == PlayerInteractEvent.LeftClickBlock.Action.START) {
            BlockPos pos = event.getPos();
            if (level.getBlockState(pos).is(ModBlocks.DYNAMOMETER.get())) {
               BlockEntity blockEntity = level.getBlockEntity(pos);
               if (blockEntity instanceof DynamometerBlockEntity dynamometer) {
                  Player player = event.getEntity();
                  // A creative player returns before anything is denied, so the click proceeds as
                  // a normal creative interaction and does not count as a play.
                  if (player.getAbilities().instabuild) {
                     return;
                  }

                  // Denying block and item use keeps a scored hit from also mining the block or
                  // using the held item.
                  event.setUseBlock(Result.DENY);
                  event.setUseItem(Result.DENY);
                  long nowTick = level.getGameTime();
                  // While the play cooldown runs, the remaining seconds are shown in the action
                  // bar, because the `true` flag sends the message as an overlay.
                  if (!dynamometer.canPlay(nowTick)) {
                     player.displayClientMessage(
                        Component.translatable(
                           "message.abandoned_amusement_park.dynamometer_cooldown", dynamometer.getCooldownSecondsLeft(nowTick)
                        ),
                        true
                     );
                     return;
                  }

                  // A second, silent gate: a hit rejected here shows no message and does not start
                  // a play.
                  if (!dynamometer.canReceiveHit(nowTick)) {
                     return;
                  }

                  // Reads the player's current attack-damage attribute, so the held weapon's
                  // modifiers affect the score.
                  double attackDamage = player.getAttributeValue(Attributes.ATTACK_DAMAGE);
                  // Bands the damage into an animation stage: 1.0 (bare hand) gives stage 1, 8.5
                  // gives stage 2, and 10.0 or more gives stage 3.
                  int animStage = attackDamage >= 10.0 ? 3 : (attackDamage >= 7.0 ? 2 : 1);
                  // The play is registered before the outcome is decided, so losing hits also
                  // start the cooldown.
                  dynamometer.registerPlay(nowTick);
                  dynamometer.playSwingAnimation(animStage);
                  // This uses the same threshold as animation stage 3, so a stage-3 swing is
                  // always a win.
                  if (attackDamage >= 10.0) {
                     dynamometer.registerWinningPlay(nowTick);
                     // Both rewards pop out one block above the dynamometer: `nextInt(4)` gives 2
                     // to 5 iron nuggets and `nextInt(2)` gives 1 or 2 redstone.
                     Block.popResource(
                        level, pos.above(), new ItemStack(Items.IRON_NUGGET, 2 + level.random.nextInt(4))
                     );
                     Block.popResource(
                        level, pos.above(), new ItemStack(Items.REDSTONE, 1 + level.random.nextInt(2))
                     );
                     player.displayClientMessage(
                        Component.translatable("message.abandoned_amusement_park.dynamometer_success"), true
                     );
                  } else {
                     // `Locale.ROOT` keeps a dot as the decimal separator on any server locale,
                     // and the value is rounded to one place, so 7.25 is shown as "7.3".
                     player.displayClientMessage(
                        Component.translatable(
                           "message.abandoned_amusement_park.dynamometer_fail",
                           String.format(Locale.ROOT, "%.1f", attackDamage)
                        ),
                        true
                     );
                  }
               }
            }
         }
      }
   }

   /**
    * The `requires` check sits on the root `aap` literal, so it gates every subcommand. Unlike the
    * other two stages, `pennywise_3` has no screamer branch.
    */
   @SubscribeEvent
   public void onRegisterCommands(RegisterCommandsEvent event) {
      event.getDispatcher()
         .register(
            Commands.literal("aap")
               .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
               .then(Commands.literal("reload").executes(ctx -> this.reloadConfig(ctx.getSource())))
               .then(Commands.literal("stand").then(Commands.literal("activate").executes(ctx -> this.activateStandTargets(ctx.getSource()))))
               .then(
                  Commands.literal("pennywise_1")
                        .then(
                           Commands.literal("activate")
                              .then(
                                 Commands.argument("type", StringArgumentType.word())
                                    .suggests(STAGE_1_TYPES)
                                    .executes(
                                       ctx -> this.activateStage1(ctx.getSource(), StringArgumentType.getString(ctx, "type"))
                                    )
                              )
                        )
                     .then(Commands.literal("screamer").executes(ctx -> this.screamerStage1(ctx.getSource())))
                     .then(Commands.literal("reset").executes(ctx -> this.resetStage1(ctx.getSource())))
               )
               .then(
                  Commands.literal("pennywise_2")
                        .then(
                           Commands.literal("activate")
                              .then(
                                 Commands.argument("type", StringArgumentType.word())
                                    .suggests(STAGE_2_TYPES)
                                    .executes(
                                       ctx -> this.activateStage2(ctx.getSource(), StringArgumentType.getString(ctx, "type"))
                                    )
                              )
                        )
                     .then(Commands.literal("screamer").executes(ctx -> this.screamerStage2(ctx.getSource())))
                     .then(Commands.literal("reset").executes(ctx -> this.resetStage2(ctx.getSource())))
               )
               .then(
                  Commands.literal("pennywise_3")
                        .then(
                           Commands.literal("activate")
                              .then(
                                 Commands.argument("type", StringArgumentType.word())
                                    .suggests(STAGE_3_TYPES)
                                    .executes(
                                       ctx -> this.activateStage3(ctx.getSource(), StringArgumentType.getString(ctx, "type"))
                                    )
                              )
                        )
                     .then(Commands.literal("reset").executes(ctx -> this.resetStage3(ctx.getSource())))
               )
         );
   }

   /**
    * Returns 1 on success and 0 on failure, following the Brigadier result convention. Any
    * exception's message is passed as the failure text's argument.
    */
   private int reloadConfig(CommandSourceStack source) {
      try {
         AAPConfig.reloadFromDisk();
         // These resets run only after the disk reload succeeds. If the reload throws, the
         // existing schedules and bike timers are left as they were.
         TargetSpawnManager.resetSchedules();
         // With the map empty, each park level picks a fresh random delay on its next tick instead
         // of keeping a timer set under the old config.
         NEXT_BIKE_SPAWN_BY_LEVEL.clear();
         source.sendSuccess(() -> Component.translatable("command.abandoned_amusement_park.reload_success"), true);
         return 1;
      } catch (Exception ex) {
         source.sendFailure(Component.translatable("command.abandoned_amusement_park.reload_failure", ex.getMessage()));
         return 0;
      }
   }

   private int activateStandTargets(CommandSourceStack source) {
      int spawned = 0;

      // Sums the targets spawned by `activateNow` across all levels. That total becomes both the
      // message argument and the command result, so zero reports as a result of 0.
      for(ServerLevel level : source.getServer().getAllLevels()) {
         spawned += TargetSpawnManager.activateNow(level);
      }

      // The loop variable is mutable, so it is copied into an effectively final local for the
      // message lambda.
      int spawnedCount = spawned;
      source.sendSuccess(() -> Component.translatable("command.abandoned_amusement_park.targets_activated", spawnedCount), true);
      return spawned;
   }

   /**
    * Checks every loaded stage-1 entity in every level, counting only those whose
    * `activateAbilityByType` accepted `type`. An unknown type still sends the success message,
    * with a count of 0.
    */
   private int activateStage1(CommandSourceStack source, String type) {
      int activated = 0;

      for(ServerLevel level : source.getServer().getAllLevels()) {
         for(PennywiseStage1Entity entity : level.getEntitiesOfClass(PennywiseStage1Entity.class, this.fullLevelBox(level))) {
            if (entity.activateAbilityByType(level, type)) {
               ++activated;
            }
         }
      }

      int activatedCount = activated;
      source.sendSuccess(
         () -> Component.translatable("command.abandoned_amusement_park.stage_activate", "pennywise_1", type, activatedCount), true
      );
      return activated;
   }

   /**
    * Works the same way as the stage-1 activation, applied to stage-2 entities.
    */
   private int activateStage2(CommandSourceStack source, String type) {
      int activated = 0;

      for(ServerLevel level : source.getServer().getAllLevels()) {
         for(PennywiseStage2Entity entity : level.getEntitiesOfClass(PennywiseStage2Entity.class, this.fullLevelBox(level))) {
            if (entity.activateAbilityByType(level, type)) {
               ++activated;
            }
         }
      }

      int activatedCount = activated;
      source.sendSuccess(
         () -> Component.translatable("command.abandoned_amusement_park.stage_activate", "pennywise_2", type, activatedCount), true
      );
      return activated;
   }

   /**
    * Works the same way as the stage-1 activation, applied to stage-3 entities.
    */
   private int activateStage3(CommandSourceStack source, String type) {
      int activated = 0;

      for(ServerLevel level : source.getServer().getAllLevels()) {
         for(PennywiseStage3Entity entity : level.getEntitiesOfClass(PennywiseStage3Entity.class, this.fullLevelBox(level))) {
            if (entity.activateAbilityByType(level, type)) {
               ++activated;
            }
         }
      }

      int activatedCount = activated;
      source.sendSuccess(
         () -> Component.translatable("command.abandoned_amusement_park.stage_activate", "pennywise_3", type, activatedCount), true
      );
      return activated;
   }

   /**
    * Every stage-1 entity found is counted, whether or not it had any manual ability to clear.
    */
   private int resetStage1(CommandSourceStack source) {
      int reset = 0;

      for(ServerLevel level : source.getServer().getAllLevels()) {
         for(PennywiseStage1Entity entity : level.getEntitiesOfClass(PennywiseStage1Entity.class, this.fullLevelBox(level))) {
            entity.resetManualAbilities();
            ++reset;
         }
      }

      int resetCount = reset;
      source.sendSuccess(() -> Component.translatable("command.abandoned_amusement_park.stage_reset", "pennywise_1", resetCount), true);
      return reset;
   }

   /**
    * Unlike reset, this counts only the entities whose `playManualScreamer` reported that the
    * screamer played.
    */
   private int screamerStage1(CommandSourceStack source) {
      int played = 0;

      for(ServerLevel level : source.getServer().getAllLevels()) {
         for(PennywiseStage1Entity entity : level.getEntitiesOfClass(PennywiseStage1Entity.class, this.fullLevelBox(level))) {
            if (entity.playManualScreamer()) {
               ++played;
            }
         }
      }

      int playedCount = played;
      source.sendSuccess(
         () -> Component.translatable("command.abandoned_amusement_park.stage_screamer", "pennywise_1", playedCount), true
      );
      return played;
   }

   /**
    * Works the same way as the stage-1 reset, applied to stage-2 entities.
    */
   private int resetStage2(CommandSourceStack source) {
      int reset = 0;

      for(ServerLevel level : source.getServer().getAllLevels()) {
         for(PennywiseStage2Entity entity : level.getEntitiesOfClass(PennywiseStage2Entity.class, this.fullLevelBox(level))) {
            entity.resetManualAbilities();
            ++reset;
         }
      }

      int resetCount = reset;
      source.sendSuccess(() -> Component.translatable("command.abandoned_amusement_park.stage_reset", "pennywise_2", resetCount), true);
      return reset;
   }

   /**
    * Works the same way as the stage-1 screamer, applied to stage-2 entities.
    */
   private int screamerStage2(CommandSourceStack source) {
      int played = 0;

      for(ServerLevel level : source.getServer().getAllLevels()) {
         for(PennywiseStage2Entity entity : level.getEntitiesOfClass(PennywiseStage2Entity.class, this.fullLevelBox(level))) {
            if (entity.playManualScreamer()) {
               ++played;
            }
         }
      }

      int playedCount = played;
      source.sendSuccess(
         () -> Component.translatable("command.abandoned_amusement_park.stage_screamer", "pennywise_2", playedCount), true
      );
      return played;
   }

   /**
    * Works the same way as the stage-1 reset, applied to stage-3 entities.
    */
   private int resetStage3(CommandSourceStack source) {
      int reset = 0;

      for(ServerLevel level : source.getServer().getAllLevels()) {
         for(PennywiseStage3Entity entity : level.getEntitiesOfClass(PennywiseStage3Entity.class, this.fullLevelBox(level))) {
            entity.resetManualAbilities();
            ++reset;
         }
      }

      int resetCount = reset;
      source.sendSuccess(() -> Component.translatable("command.abandoned_amusement_park.stage_reset", "pennywise_3", resetCount), true);
      return reset;
   }

   // Box spanning the whole horizontal world extent and the level's full height.
   private AABB fullLevelBox(ServerLevel level) {
      double min = -Level.MAX_LEVEL_SIZE;
      double max = Level.MAX_LEVEL_SIZE;
      // The vertical bounds come from the level itself, so dimensions with different build heights
      // are fully covered.
      return new AABB(min, level.getMinY(), min, max, level.getMaxY(), max);
   }

   private void tickBikeSpawn(ServerLevel level) {
      // Non-park levels return here, so they never get a map entry or a bike.
      if (AAPConfig.isParkLevel(level)) {
         // The timer is keyed by dimension identifier, so each park dimension keeps its own
         // schedule.
         String key = level.dimension().identifier().toString();
         long now = level.getGameTime();
         // For a new key, the default is a fresh random delay from now. For example, at tick 1000
         // the first attempt lands between ticks 7000 and 10600.
         long next = NEXT_BIKE_SPAWN_BY_LEVEL.getOrDefault(key, now + this.randomBikeSpawnDelay(level));
         if (now < next) {
            // `putIfAbsent` stores that first deadline once and leaves an existing deadline
            // unchanged on later ticks.
            NEXT_BIKE_SPAWN_BY_LEVEL.putIfAbsent(key, next);
         } else {
            // On a failed spawn, retry after a short fixed delay.
            long delay = this.spawnBikeNearPlayer(level) ? this.randomBikeSpawnDelay(level) : 200L;
            // After a success the next attempt is 6000 to 9600 ticks away, while after a failure
            // it is 200 ticks away.
            NEXT_BIKE_SPAWN_BY_LEVEL.put(key, now + delay);
         }
      }
   }

   private boolean spawnBikeNearPlayer(ServerLevel level) {
      // Only living players in survival or adventure mode are candidates, so creative and
      // spectator players are never targeted.
      List<? extends Player> players = level.players().stream().filter(LivingEntity::isAlive).filter(player -> !player.isCreative() && !player.isSpectator()).toList();
      if (players.isEmpty()) {
         return false;
      } else {
         // The target is picked uniformly at random from the candidates.
         Player target = players.get(level.getRandom().nextInt(players.size()));

         // Makes up to 20 placement attempts with a new entity each time. If `create` returns
         // null, the whole spawn is abandoned and reported as a failure.
         for(int attempt = 0; attempt < 20; ++attempt) {
            BikeRamEntity bike = ModEntities.BIKE_RAM.get().create(level, EntitySpawnReason.EVENT);
            if (bike == null) {
               return false;
            }

            // Each offset is uniform in [-6, 6) blocks around the target.
            double offsetX = (level.getRandom().nextDouble() - 0.5) * 12.0;
            double offsetZ = (level.getRandom().nextDouble() - 0.5) * 12.0;
            // Skip positions too close to the target on both axes.
            if (!(Math.abs(offsetX) < 2.0) || !(Math.abs(offsetZ) < 2.0)) {
               int spawnX = Mth.floor(target.getX() + offsetX);
               int spawnZ = Mth.floor(target.getZ() + offsetZ);
               // Gets the top motion-blocking height at that column while ignoring leaves, so the
               // bike lands on the surface rather than on treetops.
               int spawnY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawnX, spawnZ);
               // The +0.5 centres the bike on the block, and it faces a random yaw.
               bike.snapTo(spawnX + 0.5, spawnY, spawnZ + 0.5, level.getRandom().nextFloat() * 360.0F, 0.0F);
               // If the bike's box would overlap blocks or entities at that spot, the loop moves
               // on to the next random offset.
               if (level.noCollision(bike)) {
                  bike.setTarget(target);
                  // The result of adding the entity is returned as is. If it is false, the caller
                  // schedules the short retry.
                  return level.addFreshEntity(bike);
               }
            }
         }

         return false;
      }
   }

   private long randomBikeSpawnDelay(ServerLevel level) {
      // `Mth.nextInt` includes both bounds, giving 6000 to 9600 ticks, which is five to eight
      // minutes at 20 ticks per second.
      return Mth.nextInt(level.getRandom(), 6000, 9600);
   }
}

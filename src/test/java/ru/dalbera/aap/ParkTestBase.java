/*
 * Shared fixture for the park tests. A static block clears the test game directory, loads the mod
 * and keeps the config file the mod writes as DEFAULT_CONFIG. Before each test, startServer
 * restores that file, starts a new server, takes its overworld and reloads the config. The
 * helpers, which all use server and level from startServer, add players, run console commands,
 * edit config keys, tick the server, place blocks by right-click, read chat and dropped items, and
 * find geckolib models and animation names from resource files.
 */
package ru.dalbera.aap;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeEach;

import ru.dalbera.aap.item.GeoBlockItem;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

// Loads the mod once through the stand-in loader, on the client dist as a single-player game does,
// and starts a fresh server for each test with the default config.
abstract class ParkTestBase {
    /**
     * The mod writes this file while loading; DEFAULT_CONFIG and startServer rely on it being
     * there.
     */
    static final Path CONFIG = Path.of("target", "test-run", "config", "abandoned_amusement_park", "aap-common.toml");
    static final String DEFAULT_CONFIG;

    static {
        try {
            Path gameDir = Path.of("target", "test-run");
            if (Files.exists(gameDir)) {
                try (Stream<Path> files = Files.walk(gameDir)) {
                    // Reverse order lists children before their directories, so each directory is
                    // already empty when it is deleted.
                    for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                        Files.delete(file);
                    }
                }
            }
            FMLPaths.loadAbsolutePaths(gameDir);
            // Loading runs after the paths are set, so the config file lands under
            // target/test-run.
            ModLoader.load(Dist.CLIENT);
            // The file is read once, so each test can go back to the defaults whatever an earlier
            // test edited.
            DEFAULT_CONFIG = Files.readString(CONFIG);
        } catch (Exception e) {
            // Any failure here fails the initialisation of every test class extending this one.
            throw new ExceptionInInitializerError(e);
        }
    }

    MinecraftServer server;
    ServerLevel level;

    @BeforeEach
    void startServer() throws Exception {
        // The file is restored before the new server and the reload, so edits from the previous
        // test never carry over.
        Files.writeString(CONFIG, DEFAULT_CONFIG);
        this.server = new MinecraftServer();
        this.level = this.server.overworld();
        this.command("aap reload");
    }

    // Runs a console command and returns its replies.
    List<String> commandReplies(String command) {
        List<String> replies = new ArrayList<>();
        // Permission level 4 allows any command, and every reply line is captured in order.
        this.server.getCommands().performPrefixedCommand(
                new CommandSourceStack(this.server, 4, reply -> replies.add(reply.getString())), command);
        return replies;
    }

    String command(String command) {
        // Several replies are joined with newlines; a command with no reply gives an empty string.
        return String.join("\n", this.commandReplies(command));
    }

    void editConfig(String key, String value) throws Exception {
        // The multiline pattern rewrites every line that starts with the key followed by " = ",
        // then reloads. Editing spawnstadXYZ_1 leaves spawnstadXYZ_10 alone because " = " must
        // follow the key at once. A key absent from the file changes nothing.
        Files.writeString(CONFIG, Files.readString(CONFIG).replaceAll("(?m)^" + key + " = .*$", key + " = \"" + value + "\""));
        this.command("aap reload");
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            this.server.tickServer();
        }
    }

    ServerPlayer player(GameType gameType, double x, double z) {
        ServerPlayer player = new ServerPlayer(this.server, this.level);
        player.setGameMode(gameType);
        // The player stands at y -60, the same height the tests use for placed blocks.
        player.snapTo(x, -60.0D, z, 0.0F, 0.0F);
        this.server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    // The player right-clicks the top of a block with what is in the main hand.
    InteractionResult rightClick(ServerPlayer player, BlockPos pos) {
        // Hits the centre of pos on its top face, like a player clicking the block's upper side.
        return player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    // The player places a block item on the ground below pos; returns what was placed there.
    <T extends BlockEntity> T place(ServerPlayer player, Item item, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        // Clicking the top of the block below puts the item at pos. The result is cast unchecked,
        // so a wrong T only fails where the caller uses it, and null comes back if no block entity
        // ended up at pos.
        this.rightClick(player, pos.below());
        @SuppressWarnings("unchecked")
        T blockEntity = (T) this.level.getBlockEntity(pos);
        return blockEntity;
    }

    static String lastMessage(ServerPlayer player) {
        List<Component> messages = player.getClientMessages();
        // Gives an empty string when the player has no messages yet.
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).getString();
    }

    <T extends Entity> List<T> entities(Class<T> type) {
        // The box spans ±1000 in x and z and the full -64..320 height.
        return this.level.getEntitiesOfClass(type, new AABB(-1000, -64, -1000, 1000, 320, 1000));
    }

    int droppedCount(Item item) {
        // Stack counts are summed, so one entity holding 3 nuggets counts as 3.
        return this.entities(ItemEntity.class).stream().filter(entity -> entity.getItem().is(item)).mapToInt(entity -> entity.getItem().getCount()).sum();
    }

    // What the animatable's controller plays now; it must be an animation of its model's animation file.
    static String playing(GeoAnimatable animatable, String controller) {
        RawAnimation animation = animatable.getAnimatableInstanceCache().getManagerForId(animatable.getInstanceId())
                .getAnimationControllers().get(controller).getCurrentAnimation();
        // With no current animation the name is empty and the file check is skipped; otherwise
        // only the first stage's name is checked.
        String name = animation == null ? "" : animation.getStages().get(0).animationName();
        if (!name.isEmpty()) {
            assertTrue(animationNames(modelOf(animatable), animatable).contains(name), name + " missing from its animation file");
        }
        return name;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static GeoModel<GeoAnimatable> modelOf(GeoAnimatable animatable) {
        // A block item exposes its renderer only through a callback, so the model is captured into
        // a one-element array.
        if (animatable instanceof GeoBlockItem item) {
            GeoModel<?>[] model = new GeoModel<?>[1];
            item.createGeoRenderer(provider -> model[0] = provider.getGeoItemRenderer().getGeoModel());
            return (GeoModel<GeoAnimatable>) model[0];
        }
        // An entity finds its renderer by entity type and a block entity by block entity type. The
        // raw casts expect a geckolib renderer to be registered for that type.
        return animatable instanceof Entity entity
                ? ((GeoEntityRenderer) EntityRenderers.RENDERERS.get(entity.getType())).getGeoModel()
                : ((GeoBlockRenderer) BlockEntityRenderers.RENDERERS.get(((BlockEntity) animatable).getType())).getGeoModel();
    }

    static List<String> animationNames(GeoModel<GeoAnimatable> model, GeoAnimatable animatable) {
        var id = model.getAnimationResource(animatable);
        // Returns the keys of the file's "animations" object as an immutable list. A missing file
        // or bad JSON becomes an AssertionError naming the resource.
        try (var in = ParkTestBase.class.getResourceAsStream("/assets/" + id.getNamespace() + "/" + id.getPath())) {
            return List.copyOf(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("animations").keySet());
        } catch (Exception e) {
            throw new AssertionError("Cannot read " + id, e);
        }
    }
}

// Stand-in for Forge's mod loader: finds the @Mod class named by META-INF/mods.toml, constructs it, and runs the loading phases.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final List<String> NAMESPACES = new ArrayList<>(List.of("minecraft"));

    private ModLoader() {
    }

    public static List<String> namespaces() {
        return NAMESPACES;
    }

    public static void load(Dist dist) throws Exception {
        FMLEnvironment.dist = dist;
        // Vanilla content is registered before any mod, as the game's bootstrap does.
        List.of(Blocks.AIR, Items.AIR);
        ClassLoader classLoader = ModLoader.class.getClassLoader();
        Enumeration<URL> modsTomls = classLoader.getResources("META-INF/mods.toml");
        while (modsTomls.hasMoreElements()) {
            URL modsToml = modsTomls.nextElement();
            Config toml;
            try (InputStream in = modsToml.openStream()) {
                toml = new TomlParser().parse(in);
            }
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            for (Config mod : toml.<List<Config>>get("mods")) {
                // Each mod goes through every phase before the next mod is built, whereas Forge
                // constructs all mods first and then fires each phase for all of them.
                loadMod(mod.get("modId"), findModClass(root, mod.get("modId"), classLoader), dist);
            }
        }
    }

    private static Class<?> findModClass(Path root, String modId, ClassLoader classLoader) throws Exception {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, classLoader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    return type;
                }
            }
        }
        throw new IllegalStateException("No @Mod class for " + modId + " in " + root);
    }

    private static void loadMod(String modId, Class<?> modClass, Dist dist) throws Exception {
        NAMESPACES.add(modId);
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        for (IForgeRegistry<?> registry : ForgeRegistries.IN_REGISTRY_ORDER) {
            context.getModBusGroup().post(new RegisterEvent(registry));
        }
        EntityAttributeCreationEvent.getBus(context.getModBusGroup()).post(new EntityAttributeCreationEvent());
        SpawnPlacementRegisterEvent.BUS.post(new SpawnPlacementRegisterEvent());
        for (ModConfig config : context.getConfigs()) {
            loadConfig(config);
        }
        if (dist == Dist.CLIENT) {
            EntityRenderersEvent.RegisterRenderers.BUS.post(new EntityRenderersEvent.RegisterRenderers());
        }
    }

    // Opens the config file under config/, writing any missing key with its default and comment.
    private static void loadConfig(ModConfig config) throws Exception {
        // Every config lands under the config folder here, whereas Forge keeps server configs in
        // the world's serverconfig folder.
        Path path = FMLPaths.CONFIGDIR.get().resolve(config.fileName());
        Files.createDirectories(path.getParent());
        CommentedFileConfig file = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build();
        file.load();
        if (config.spec().correct(file)) {
            file.save();
        }
        config.spec().setConfig(file);
    }
}

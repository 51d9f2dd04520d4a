/*
 * Reads the park settings from a Forge config spec and a runtime TOML file, and turns their text
 * values of comma-separated integers into random block positions, wave sizes and tick delays. Each
 * random method re-parses its string on every call with parseBounds or parseMinMax, which fall
 * back to hard-coded defaults when a value is blank or too short, then draws inclusively with
 * Mth.nextInt. Spawn zones come from the runtime file held in a shared static field, which is
 * loaded lazily on first use or by reloadFromDisk; reloadFromDisk also binds SPEC to that file. If
 * the file yields no spawnstadXYZ_N keys or cannot be loaded, the two declared spawn entries are
 * used.
 */
package ru.dalbera.aap.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Настройки aap-common.toml: измерение парка, зона телепорта Пеннивайза, зоны спавна
 * мишеней (spawnstadXYZ_N), зона тьмы, размер волн и интервалы в тиках.
 */
public final class AAPConfig {
    private AAPConfig() {
    }

    /**
     * Defaults are stored in the order Xmin, Ymin, Zmin, Xmax, Ymax, Zmax, and parseBounds returns
     * clones of them without reordering.
     */
    private static final int[] DEFAULT_PENNYWISE_TELEPORT_XYZ = {-200, 65, -200, 100, 64, 100};
    private static final int[] DEFAULT_SPAWNSTAD_XYZ_1 = {-25, -60, 30, -30, -60, 35};
    private static final int[] DEFAULT_SPAWNSTAD_XYZ_2 = {0, -60, 0, 10, -60, 10};
    private static final int[] DEFAULT_DARKNESS_XYZ = {0, 64, 0, 0, 64, 0};
    /**
     * Matches runs of digits with an optional minus sign, so any separator works; for example
     * "[1;-2]" gives 1 and -2, and "1.5" gives 1 and 5.
     */
    private static final Pattern INT_PATTERN = Pattern.compile("-?\\d+");
    /**
     * Used both to pick zone keys and to read N for sorting; matching ignores case, so
     * "SPAWNSTADxyz_3" also counts.
     */
    private static final Pattern SPAWN_ZONE_KEY_PATTERN = Pattern.compile("spawnstadXYZ_(\\d+)", Pattern.CASE_INSENSITIVE);
    /**
     * Null until a load succeeds, and it stays null if reloadFromDisk throws.
     */
    private static CommentedFileConfig runtimeConfig;

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.ConfigValue<String> PARK_DIMENSION = BUILDER
            .comment("ID измерения, где работают механики парка")
            .define("parkDimension", "minecraft:overworld");

    public static final ForgeConfigSpec.ConfigValue<String> PENNYWISE_TELEPORT_XYZ = BUILDER
            .comment("Зона телепорта Пеннивайза (порядок: Xmin, Ymin, Zmin, Xmax, Ymax, Zmax)")
            .define("pennywiseTeleportXYZ", "-200, 65, -200, 100, 64, 100");

    public static final ForgeConfigSpec.ConfigValue<String> SPAWNSTAD_XYZ_1 = BUILDER
            .comment("Квадрат спавна мишеней (порядок: Xmin, Ymin, Zmin, Xmax, Ymax, Zmax) (можно указать несколько spawnstadXYZ_3,4...)")
            .define("spawnstadXYZ_1", "-25, -60, 30, -30, -60, 35");

    public static final ForgeConfigSpec.ConfigValue<String> SPAWNSTAD_XYZ_2 = BUILDER
            .define("spawnstadXYZ_2", "0, -60, 0, 10, -60, 10");

    public static final ForgeConfigSpec.ConfigValue<String> DARKNESS_XYZ = BUILDER
            .comment("Квадрат темноты для Пеннивайза стадии 2 (порядок: Xmin, Ymin, Zmin, Xmax, Ymax, Zmax)")
            .define("darknessXYZ", "0, 64, 0, 0, 64, 0");

    public static final ForgeConfigSpec.ConfigValue<String> TARGET_COUNT_MIN_MAX = BUILDER
            .comment("Минимум и максимум мишеней в волне (порядок: Min, Max)")
            .define("targetCountMinMax", "3, 5");

    public static final ForgeConfigSpec.ConfigValue<String> TARGET_INTERVAL_TICKS_MIN_MAX = BUILDER
            .comment("Минимальный и максимальный интервал между волнами (тики, порядок: Min, Max)")
            .define("targetIntervalTicksMinMax", "6000, 9600");

    public static final ForgeConfigSpec.ConfigValue<String> TRASH_REFILL_TICKS_MIN_MAX = BUILDER
            .comment("Минимальная и максимальная задержка пополнения урны (тики, порядок: Min, Max)")
            .define("trashRefillTicksMinMax", "4800, 12000");
    /**
     * Must come after every define, because static fields initialise in textual order and build()
     * only sees entries already added to BUILDER.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * An unparsable ID falls back to the overworld; whether the dimension exists is not checked.
     */
    public static ResourceKey<Level> parkDimensionKey() {
        Identifier id = Identifier.tryParse(PARK_DIMENSION.get());
        if (id == null) {
            id = Level.OVERWORLD.identifier();
        }
        return ResourceKey.create(Registries.DIMENSION, id);
    }

    public static boolean isParkLevel(Level level) {
        return level.dimension().equals(parkDimensionKey());
    }

    public static BlockPos randomDarknessSurface(ServerLevel level, RandomSource random) {
        return randomPointFromBounds(random, parseBounds(DARKNESS_XYZ.get(), DEFAULT_DARKNESS_XYZ));
    }

    /**
     * Each end is clamped to 1..64 after parsing, so "0, 100" draws from 1..64.
     */
    public static int randomTargetWaveCount(RandomSource random) {
        int[] range = parseMinMax(TARGET_COUNT_MIN_MAX.get(), 3, 5);
        int min = Mth.clamp(range[0], 1, 64);
        int max = Mth.clamp(range[1], 1, 64);
        return Mth.nextInt(random, min, max);
    }

    /**
     * Both ends are floored at 20 ticks; "5, 10" becomes 20..20, so the delay is always 20.
     */
    public static int randomTargetWaveDelay(RandomSource random) {
        int[] range = parseMinMax(TARGET_INTERVAL_TICKS_MIN_MAX.get(), 6000, 9600);
        int min = Math.max(20, range[0]);
        int max = Math.max(20, range[1]);
        return Mth.nextInt(random, min, max);
    }

    /**
     * Uses the same 20-tick floor as the wave delay, with defaults of 4800..12000.
     */
    public static int randomTrashRefillDelay(RandomSource random) {
        int[] range = parseMinMax(TRASH_REFILL_TICKS_MIN_MAX.get(), 4800, 12000);
        int min = Math.max(20, range[0]);
        int max = Math.max(20, range[1]);
        return Mth.nextInt(random, min, max);
    }

    /**
     * Picks a zone and then a point whose Y is random within the zone's Y range; level is not
     * consulted, so no heightmap lookup happens.
     */
    public static BlockPos randomTargetSurface(ServerLevel level, RandomSource random) {
        return randomTargetSurface(level, random, randomTargetBounds(random));
    }

    public static BlockPos randomTargetSurface(ServerLevel level, RandomSource random, int[] bounds) {
        return randomPointFromBounds(random, bounds);
    }

    /**
     * The list is never empty because targetSpawnBounds adds fallbacks, so nextInt always gets a
     * positive bound.
     */
    public static int[] randomTargetBounds(RandomSource random) {
        List<int[]> zones = targetSpawnBounds();
        return zones.get(random.nextInt(zones.size()));
    }

    /**
     * Builds a new list on each call from the file's top-level keys. A matching key whose value
     * does not parse still adds a zone, using DEFAULT_SPAWNSTAD_XYZ_1, rather than being dropped.
     */
    public static List<int[]> targetSpawnBounds() {
        ensureRuntimeConfigLoaded();
        List<int[]> zones = new ArrayList<>();
        if (runtimeConfig != null) {
            // Все ключи spawnstadXYZ_N из файла, по возрастанию N
            List<Map.Entry<String, Object>> entries = new ArrayList<>(runtimeConfig.valueMap().entrySet());
            // Sorts numerically before filtering, so spawnstadXYZ_10 follows spawnstadXYZ_2. Keys
            // that do not match get Integer.MAX_VALUE, sort last, and are then skipped.
            entries.sort(Comparator.comparingInt(e -> extractSpawnIndex(e.getKey())));
            for (Map.Entry<String, Object> entry : entries) {
                if (!SPAWN_ZONE_KEY_PATTERN.matcher(entry.getKey()).matches()) continue;
                zones.add(parseBounds(String.valueOf(entry.getValue()), DEFAULT_SPAWNSTAD_XYZ_1));
            }
        }
        // Reached when the file failed to load or held no matching keys.
        if (zones.isEmpty()) {
            zones.add(parseBounds(SPAWNSTAD_XYZ_1.get(), DEFAULT_SPAWNSTAD_XYZ_1));
            zones.add(parseBounds(SPAWNSTAD_XYZ_2.get(), DEFAULT_SPAWNSTAD_XYZ_2));
        }
        return zones;
    }

    /**
     * X and Z are random, and Y is the heightmap surface clamped into the zone's Y range.
     */
    public static BlockPos randomPennywiseTeleportSurface(ServerLevel level, RandomSource random) {
        return randomSurfaceFromBounds(level, random,
                parseBounds(PENNYWISE_TELEPORT_XYZ.get(), DEFAULT_PENNYWISE_TELEPORT_XYZ));
    }

    /**
     * Same zone as the surface variant, but Y is drawn at random without looking at the terrain.
     */
    public static BlockPos randomPennywiseTeleportPoint(ServerLevel level, RandomSource random) {
        return randomPointFromBounds(random,
                parseBounds(PENNYWISE_TELEPORT_XYZ.get(), DEFAULT_PENNYWISE_TELEPORT_XYZ));
    }

    /**
     * Any failure propagates before the fields change, so on error SPEC and runtimeConfig keep
     * their previous file. This method shares the class lock with ensureRuntimeConfigLoaded.
     */
    public static synchronized void reloadFromDisk() throws Exception {
        Path configPath = FMLPaths.CONFIGDIR.get().resolve("abandoned_amusement_park").resolve("aap-common.toml");
        Files.createDirectories(configPath.getParent());
        CommentedFileConfig fileConfig = CommentedFileConfig.builder(configPath).sync().autosave().build();
        fileConfig.load();
        SPEC.setConfig(fileConfig);
        // The old config is closed only after the new one has loaded and SPEC has been rebound to
        // it.
        if (runtimeConfig != null) {
            runtimeConfig.close();
        }
        runtimeConfig = fileConfig;
    }

    /**
     * Failures are swallowed; since the field stays null, the next call tries loading again.
     */
    private static synchronized void ensureRuntimeConfigLoaded() {
        if (runtimeConfig != null) return;
        try {
            reloadFromDisk();
        } catch (Exception ignored) {
        }
    }

    /**
     * Both ends of each axis are inclusive, so bounds 0..10 can give 0 or 10.
     */
    private static BlockPos randomPointFromBounds(RandomSource random, int[] bounds) {
        int x = Mth.nextInt(random, bounds[0], bounds[3]);
        int y = Mth.nextInt(random, bounds[1], bounds[4]);
        int z = Mth.nextInt(random, bounds[2], bounds[5]);
        return new BlockPos(x, y, z);
    }

    private static BlockPos randomSurfaceFromBounds(ServerLevel level, RandomSource random, int[] bounds) {
        int x = Mth.nextInt(random, bounds[0], bounds[3]);
        int z = Mth.nextInt(random, bounds[2], bounds[5]);
        // Gives the first free Y above the highest motion-blocking non-leaf block. With a height
        // of 70 and a Y range of 60..65, the clamp yields 65.
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        y = Mth.clamp(y, bounds[1], bounds[4]);
        return new BlockPos(x, y, z);
    }

    /**
     * Takes the first six integers and ignores any extras. For example, "10, 5, 0, 0, 5, 10"
     * becomes {0, 5, 0, 10, 5, 10}.
     */
    private static int[] parseBounds(String raw, int[] defaults) {
        if (raw == null || raw.isBlank()) return defaults.clone();
        int[] parsed = new int[6];
        int found = 0;
        Matcher matcher = INT_PATTERN.matcher(raw);
        while (matcher.find() && found < 6) {
            try {
                // parseInt throws on values outside the int range, such as "99999999999", and the
                // whole value then falls back to the defaults.
                parsed[found++] = Integer.parseInt(matcher.group());
            } catch (NumberFormatException ignored) {
                return defaults.clone();
            }
        }
        if (found < 6) return defaults.clone();
        return normalizeBounds(parsed);
    }

    /**
     * Swaps each axis independently so that indices 0-2 always hold the minimums and 3-5 the
     * maximums.
     */
    private static int[] normalizeBounds(int[] values) {
        int minX = Math.min(values[0], values[3]);
        int maxX = Math.max(values[0], values[3]);
        int minY = Math.min(values[1], values[4]);
        int maxY = Math.max(values[1], values[4]);
        int minZ = Math.min(values[2], values[5]);
        int maxZ = Math.max(values[2], values[5]);
        return new int[]{minX, minY, minZ, maxX, maxY, maxZ};
    }

    /**
     * Works like parseBounds but for two numbers, and the defaults are ordered as well; "9600,
     * 6000" gives {6000, 9600}.
     */
    private static int[] parseMinMax(String raw, int defaultMin, int defaultMax) {
        int[] defaults = {Math.min(defaultMin, defaultMax), Math.max(defaultMin, defaultMax)};
        if (raw == null || raw.isBlank()) return defaults;
        int[] values = new int[2];
        int found = 0;
        Matcher matcher = INT_PATTERN.matcher(raw);
        while (matcher.find() && found < 2) {
            try {
                values[found++] = Integer.parseInt(matcher.group());
            } catch (NumberFormatException ignored) {
                return defaults;
            }
        }
        if (found < 2) return defaults;
        return new int[]{Math.min(values[0], values[1]), Math.max(values[0], values[1])};
    }

    private static int extractSpawnIndex(String key) {
        Matcher matcher = SPAWN_ZONE_KEY_PATTERN.matcher(key);
        // A non-matching key, or an N too large for int, returns Integer.MAX_VALUE so the key
        // sorts after every real zone.
        if (!matcher.matches()) return Integer.MAX_VALUE;
        try {
            return Integer.parseInt(matcher.group(1));
        } catch (NumberFormatException ignored) {
            return Integer.MAX_VALUE;
        }
    }
}

/*
 * Tests the common config file. The first start writes every key with its default value and
 * comment. Moving parkDimension to another dimension stops the park mechanics in the overworld. An
 * unreadable file makes reload report failure, and zone and range values are normalised.
 * editConfig rewrites one key and reloads, and samples draws 200 values to see which distinct
 * results a random range gives.
 */
package ru.dalbera.aap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.function.ToIntFunction;
import java.util.stream.IntStream;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

import ru.dalbera.aap.config.AAPConfig;
import ru.dalbera.aap.entity.BikeRamEntity;

class ConfigTest extends ParkTestBase {

    /**
     * Takes 200 draws from a fresh random source and reduces them to distinct sorted values. A
     * range of 3..5 yields [3, 4, 5] provided each value came up at least once.
     */
    private static List<Integer> samples(ToIntFunction<RandomSource> draw) {
        RandomSource random = RandomSource.create();
        return IntStream.range(0, 200).map(i -> draw.applyAsInt(random)).distinct().sorted().boxed().toList();
    }

    @Test
    void firstStartWritesEveryKeyWithDefaultsAndCommentsAndAnEditTakesEffectOnReload() throws Exception {
        for (String line : List.of("parkDimension = \"minecraft:overworld\"", "pennywiseTeleportXYZ = \"-200, 65, -200, 100, 64, 100\"",
                "spawnstadXYZ_1 = \"-25, -60, 30, -30, -60, 35\"", "spawnstadXYZ_2 = \"0, -60, 0, 10, -60, 10\"",
                "darknessXYZ = \"0, 64, 0, 0, 64, 0\"", "targetCountMinMax = \"3, 5\"", "targetIntervalTicksMinMax = \"6000, 9600\"",
                "trashRefillTicksMinMax = \"4800, 12000\"", "#ID измерения, где работают механики парка")) {
            assertTrue(DEFAULT_CONFIG.contains(line), line);
        }

        this.player(GameType.SURVIVAL, 0.5D, 0.5D);
        this.editConfig("parkDimension", "minecraft:the_nether");
        // With the park moved to the nether, the overworld stand places no targets. No bike spawns
        // even past the 9600-tick upper delay.
        assertEquals("Targets placed: 0", this.command("aap stand activate"));
        this.tick(9601);
        assertTrue(this.entities(BikeRamEntity.class).isEmpty());
        assertEquals("Targets placed: 0", this.command("aap stand activate"));
    }

    @Test
    void aFileThatCannotBeReadGivesTheFailureMessage() throws Exception {
        Files.writeString(CONFIG, "parkDimension = = broken\n");
        assertTrue(this.command("aap reload").startsWith("Could not reload the config: "));
    }

    @Test
    void zonesAreNormalisedFallBackToDefaultsAndExtraZonesComeInOrder() throws Exception {
        // Corners given in either order are sorted per axis, so 10,-58,10 and 0,-60,0 become
        // 0,-60,0,10,-58,10.
        this.editConfig("spawnstadXYZ_1", "10, -58, 10, 0, -60, 0");
        // Three numbers are not a zone. The bad _2 and the empty _3 both come back as the
        // -25,-60,30 default, and _3 comes before _10 because the suffixes are ordered as numbers.
        this.editConfig("spawnstadXYZ_2", "1, 2, 3");
        Files.writeString(CONFIG, Files.readString(CONFIG) + "spawnstadXYZ_10 = \"5, 5, 5, 6, 6, 6\"\nspawnstadXYZ_3 = \"\"\n");
        this.command("aap reload");
        List<int[]> zones = AAPConfig.targetSpawnBounds();
        assertEquals(4, zones.size());
        assertArrayEquals(new int[] {0, -60, 0, 10, -58, 10}, zones.get(0));
        assertArrayEquals(new int[] {-25, -60, 30, -30, -60, 35}, zones.get(1));
        assertArrayEquals(new int[] {-25, -60, 30, -30, -60, 35}, zones.get(2));
        assertArrayEquals(new int[] {5, 5, 5, 6, 6, 6}, zones.get(3));
    }

    @Test
    void rangesAreSwappedClampedAndKeptAboveTheMinimumDelay() throws Exception {
        // Reversed bounds are swapped, and the wave count is clamped to 1..64. 200,100 gives only
        // 64, 0,-5 gives only 1, and a delay of 5,1 is raised to 20 ticks. A blank value keeps the
        // default 4800..12000 range.
        this.editConfig("targetCountMinMax", "5, 3");
        assertEquals(List.of(3, 4, 5), samples(AAPConfig::randomTargetWaveCount));
        this.editConfig("targetCountMinMax", "200, 100");
        assertEquals(List.of(64), samples(AAPConfig::randomTargetWaveCount));
        this.editConfig("targetCountMinMax", "0, -5");
        assertEquals(List.of(1), samples(AAPConfig::randomTargetWaveCount));
        this.editConfig("targetIntervalTicksMinMax", "5, 1");
        assertEquals(List.of(20), samples(AAPConfig::randomTargetWaveDelay));
        this.editConfig("trashRefillTicksMinMax", " ");
        assertTrue(samples(AAPConfig::randomTrashRefillDelay).stream().allMatch(delay -> delay >= 4800 && delay <= 12000));
    }
}

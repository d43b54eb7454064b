/*
 * Round-trips PlayerStats through its private file and checks how load treats unreadable files,
 * files under another key and shorter older files, plus the text of buildSummary. Fields are
 * reached by reflection over the public fields, so the checks follow whatever fields the class
 * declares.
 */
package card.stats;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerStatsTest {

    private static final String FILE = "examplegames.datos_brileren";
    private final Context context = RuntimeEnvironment.getApplication();

    /** Gives every field its own value (or flips it), so a line read into the wrong field shows. */
    private static PlayerStats distinctValues() throws Exception {
        PlayerStats stats = new PlayerStats();
        // n counts up across all fields, so each int gets its own small value and each long its
        // own value above 1000; a public field of any other type would make setBoolean throw.
        int n = 1;
        for (Field f : PlayerStats.class.getFields()) {
            if (f.getType() == long.class) f.setLong(stats, 1000 + n++);
            else if (f.getType() == int.class) f.setInt(stats, n++);
            else f.setBoolean(stats, !f.getBoolean(stats));
        }
        return stats;
    }

    private static void assertSameFields(PlayerStats expected, PlayerStats actual) throws Exception {
        for (Field f : PlayerStats.class.getFields()) {
            // The field name is the message, so a failure names the mismatched field.
            assertEquals(f.getName(), f.get(expected), f.get(actual));
        }
    }

    @Test
    public void saveThenLoadGivesBackEveryFieldFromAnEncryptedAsciiFile() throws Exception {
        PlayerStats saved = distinctValues();
        saved.save(context);

        byte[] file;
        try (FileInputStream in = context.openFileInput(FILE)) {
            file = in.readAllBytes();
        }
        // Java bytes are signed, so this rejects spaces, line breaks, control characters and
        // anything outside ASCII.
        for (byte b : file) assertTrue(b > 32);
        // If the first field is a long it holds 1001, and that number must not show in the file's
        // text.
        assertFalse(new String(file, StandardCharsets.US_ASCII).contains("1001"));

        PlayerStats loaded = new PlayerStats();
        loaded.load(context);
        assertSameFields(saved, loaded);
    }

    @Test
    public void damagedOrForeignFileLeavesTheDefaults() throws Exception {
        try (FileOutputStream out = context.openFileOutput(FILE, Context.MODE_PRIVATE)) {
            out.write("no es un fichero cifrado".getBytes(StandardCharsets.US_ASCII));
        }
        PlayerStats loaded = new PlayerStats();
        // load on content it cannot decrypt keeps the defaults instead of failing.
        loaded.load(context);
        assertSameFields(new PlayerStats(), loaded);

        // the right cipher with another key
        try (FileOutputStream out = context.openFileOutput(FILE, Context.MODE_PRIVATE)) {
            out.write(SaveCipher.encrypt("otra clave", "true\n5").getBytes(StandardCharsets.US_ASCII));
        }
        // The same object is reused and still holds its defaults, so any field read under the
        // wrong key would show.
        loaded.load(context);
        assertSameFields(new PlayerStats(), loaded);
    }

    @Test
    public void oldFileWithoutManoPintaLoadsTheRest() throws Exception {
        StringBuilder text = new StringBuilder("true");
        // A leading true, then 116 lines of 7 and 14 of false, 131 lines in all; load must fill
        // the fields these lines cover and leave firstSuitWon at 0.
        for (int i = 1; i < 131; i++) text.append('\n').append(i <= 116 ? "7" : "false");
        try (FileOutputStream out = context.openFileOutput(FILE, Context.MODE_PRIVATE)) {
            out.write(SaveCipher.encrypt("SAVE_FILE_KEY_PLACEHOLDER", text.toString()).getBytes(StandardCharsets.US_ASCII));
        }
        PlayerStats loaded = new PlayerStats();
        loaded.load(context);
        assertEquals(7, loaded.wonGames);
        assertEquals(7, loaded.totalGameScore);
        assertEquals(7, loaded.bestOlympicScore);
        assertEquals(0, loaded.firstSuitWon);
    }

    @Test
    public void summaryGivesSharesOfPlayedGamesAndSkipsUnplayedTypes() {
        PlayerStats stats = new PlayerStats();
        stats.wonGames = 3;
        stats.lastGames = 5;
        stats.shortWon = 1;
        stats.shortSecond = 1;
        stats.handsWon = 6;
        stats.handsLost = 4;
        stats.totalPoints = 45;
        // Worked numbers: 3 won plus 5 last is 8 games and 3/8 = 37.5%; 1 + 1 short games is 25%
        // of 8, and 1 of those 2 was won; 6 of 10 hands won is 60%; 45 points over 10 hands is
        // 4.5. Types never played, olímpica and SUBASTA here, get a not-yet-played line.
        java.util.List<?> lines = stats.buildSummary();

        assertTrue(lines.contains(" \u2022 Has jugado 8 partidas"));
        assertTrue(lines.contains(" \u2022 Has ganado el 37.5% de las partidas jugadas"));
        assertTrue(lines.contains(" \u2022 El 25% de las partidas jugadas son cortas"));
        assertTrue(lines.contains(" \u2022 Has ganado el 50% de las partidas cortas jugadas"));
        assertTrue(lines.contains(" \u2022 Todav\u00eda no has jugado ninguna partida ol\u00edmpica"));
        assertTrue(lines.contains(" \u2022 Has ganado el 60% de las manos disputadas"));
        assertTrue(lines.contains(" \u2022 Tu promedio de puntos por mano es de 4.5"));
        assertTrue(lines.contains(" \u2022 Todav\u00eda no has jugado ninguna mano SUBASTA"));
    }
}

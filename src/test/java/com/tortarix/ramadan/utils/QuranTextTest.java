/*
 * Checks the database that DataBaseHelper opens under Robolectric in three ways: each ayah row in
 * order, the paras each surah and para row names, and every translation column of the first ayah.
 * All three tests read through Cursors on one readable database, which is opened again before each
 * test. column gathers the integer results of a one-parameter query, arabicDigits writes a number
 * in Arabic-Indic digits, and letters reduces Arabic text to bare letters so that para names can
 * be matched against verse openings.
 */
package com.tortarix.ramadan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The ayat the build imports into the database asset: the whole Quran in reading order, the
 * readers' text rules, the para boundaries the surah and para tables give, and the translations.
 */
@RunWith(RobolectricTestRunner.class)
public class QuranTextTest {
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        db = new DataBaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
    }

    @Test
    public void allAyatInReadingOrderKeepTheReadersTextRules() {
        Cursor ayat = db.rawQuery("SELECT ID, SoratNo, AyatNo, Para, AyatNoArab, ParaArab, Arabic, IndoPak FROM quranic_ayat", null);
        // The loop tracks the expected surah and ayah itself, so a gap, repeat or reordering in
        // the rows fails an assertion below.
        assertEquals(6236, ayat.getCount());
        int surah = 1;
        int ayah = 0;
        while (ayat.moveToNext()) {
            // A new SoratNo moves the expected surah on by exactly one and restarts the ayah
            // count. For example, after 1:7 a row with SoratNo 2 is expected to be 2:1.
            if (ayat.getInt(1) != surah) {
                surah++;
                ayah = 0;
            }
            ayah++;
            // IDs must run 1, 2, 3 and so on with no gap, one more than the cursor position.
            assertEquals(ayat.getPosition() + 1, ayat.getInt(0));
            assertEquals(surah + ":" + ayah, ayat.getInt(1) + ":" + ayat.getInt(2));
            assertEquals(arabicDigits(ayah), ayat.getString(4));
            assertEquals(arabicDigits(ayat.getInt(3)), ayat.getString(5));
            for (int text = 6; text <= 7; text++) {
                // Columns 6 and 7 are Arabic and IndoPak. Each must be non-empty and hold no ASCII
                // digit, 'm', 'n' or ')'. The (?s) flag lets the dot cross line breaks, so such a
                // character is caught even after a newline.
                assertFalse(ayat.getString(text).isEmpty() || ayat.getString(text).matches("(?s).*[0-9mn)].*"));
            }
        }
        assertEquals(114, surah);
    }

    @Test
    public void paraBoundariesAreThoseTheSurahAndParaTablesName() {
        Cursor surahs = db.rawQuery("SELECT SoratNo, ParaNumber FROM quranic_surahs", null);
        while (surahs.moveToNext()) {
            // ParaNumber is one para or a dash-separated span. "2-3" gives [2, 3], while "5" gives
            // [5] because its first and last pieces are the same.
            String[] range = surahs.getString(1).split("-");
            List<Integer> paras = new ArrayList<>();
            for (int para = Integer.parseInt(range[0]); para <= Integer.parseInt(range[range.length - 1]); para++) {
                paras.add(para);
            }
            assertEquals("surah " + surahs.getInt(0), paras,
                    column("SELECT DISTINCT Para FROM quranic_ayat WHERE SoratNo = ? ORDER BY Para", surahs.getString(0)));
        }
        Cursor paras = db.rawQuery("SELECT ParaNumber, SoratNo, Arabic FROM quranic_para", null);
        assertEquals(30, paras.getCount());
        while (paras.moveToNext()) {
            String para = paras.getString(0);
            // The para row's SoratNo must list the surahs the ayat place in that para,
            // comma-joined in ascending order, for example "2,3".
            assertEquals("para " + para, paras.getString(1),
                    TextUtils.join(",", column("SELECT DISTINCT SoratNo FROM quranic_ayat WHERE Para = ? ORDER BY SoratNo", para)));
            // a para that starts inside a surah starts with the words it is named after
            Cursor first = db.rawQuery("SELECT AyatNo, Arabic FROM quranic_ayat WHERE Para = ? ORDER BY ID LIMIT 1", new String[]{para});
            first.moveToFirst();
            assertTrue("para " + para, first.getInt(0) == 1 || letters(first.getString(1)).startsWith(letters(paras.getString(2))));
        }
    }

    @Test
    public void translationColumnsHoldThePackagesTextInTheirLanguage() {
        Cursor first = db.rawQuery("SELECT * FROM quranic_ayat WHERE ID = ?", new String[]{"1"});
        first.moveToFirst();
        String urdu = "اللہ کے نام سے جو رحمان و رحیم ہے";
        String english = "In the name of Allah, the Entirely Merciful, the Especially Merciful";
        String russian = "Во имя Аллаха, Милостивого, Милосердного";
        String spanish = "En el nombre de Dios, el Compasivo con toda la creación, el Misericordioso con los creyentes";
        // Twenty values for columns 8 to 27 in table order: three Urdu, twelve English, three
        // Russian, one Spanish and one Turkish.
        String[] expected = {urdu, urdu, urdu, english, english, english, english, english, english, english, english,
                english, english, english, english, russian, russian, russian, spanish, "Rahman ve Rahim olan Allah'ın adıyla"};
        for (int i = 0; i < expected.length; i++) {
            // The column name becomes the assertion message, so a failure names the column that
            // differs.
            assertEquals(first.getColumnName(8 + i), expected[i], first.getString(8 + i));
        }
    }

    /**
     * Returns the first column of every row as an int, or an empty list when the query matches
     * nothing.
     */
    private List<Integer> column(String sql, String value) {
        Cursor cursor = db.rawQuery(sql, new String[]{value});
        List<Integer> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getInt(0));
        }
        return values;
    }

    private static String arabicDigits(int number) {
        StringBuilder digits = new StringBuilder();
        for (char digit : String.valueOf(number).toCharArray()) {
            // Each ASCII digit is shifted onto U+0660. For example, 12 becomes U+0661 U+0662.
            digits.append((char) ('\u0660' + digit - '0'));
        }
        return digits.toString();
    }

    /** The letters alone: without marks, alif forms, tatweel and spaces, as names and verses spell them apart. */
    private static String letters(String text) {
        return text.replaceAll("[\\u064B-\\u065F\\u0670\\u06D6-\\u06ED\\u0622\\u0623\\u0625\\u0627\\u0640\\u0671 ]", "");
    }
}

/*
 * Robolectric tests that build DataBaseHelper on the application context, read the surah and para
 * lists, and check the method and fiqah values that country defaults leave in stored preferences
 * through Global.
 */
package com.tortarix.ramadan.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.models.Surah;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The database asset is copied on first use, again after a failed copy, and serves the surah and
 * para lists and the per-country prayer defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    /**
     * Set again before each test, so every test starts from the Robolectric application.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void copiedAssetListsAllSurahsInOrderAndThirtyParas() {
        DataBaseHelper helper = new DataBaseHelper(app);
        List<Surah> surahs = helper.getAllSurah(true);
        assertEquals(114, surahs.size());
        for (int i = 0; i < surahs.size(); i++) {
            // Both the ID and the surah number start at 1, so index i must hold i + 1.
            assertEquals(i + 1, surahs.get(i).getID());
            assertEquals(i + 1, surahs.get(i).getSoratNo());
        }
        List<Surah> paras = helper.getAllSurah(false);
        assertEquals(30, paras.size());
        // Index 1 is the second para.
        assertEquals("Sayaqool", paras.get(1).getName());
    }

    @Test
    public void aFailedFirstCopyIsCopiedAgainAtTheNextStart() {
        // the first start can't read the asset, as when the copy fails
        new DataBaseHelper(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                // An AssetManager with no assets added, so this first helper can't open the
                // database asset.
                return new AssetManager();
            }
        });
        // A new helper on the real context must copy the asset again, or the list would not hold
        // all 114 surahs.
        assertEquals(114, new DataBaseHelper(app).getAllSurah(true).size());
    }

    @Test
    public void applyMaslakWithCountryStoresCountryDefaultsOrFallback() {
        // applyMaslakWithCountry takes an Activity, so a fully set-up one is built.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataBaseHelper helper = new DataBaseHelper(app);
        String method = app.getString(R.string.KEY_CALC_METHOD);
        String fiqah = app.getString(R.string.KEY_FIQAH);

        helper.applyMaslakWithCountry("Pakistan", activity);
        assertEquals(1, Global.getStoredIntegerValue(app, method));
        assertEquals(1, Global.getStoredIntegerValue(app, fiqah));

        // The second call overwrites both stored values from the first.
        helper.applyMaslakWithCountry("France", activity);
        assertEquals(3, Global.getStoredIntegerValue(app, method));
        assertEquals(0, Global.getStoredIntegerValue(app, fiqah));
    }
}

package com.tortarix.ramadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortarix.ramadan.adapters.NavDrawerItem;
import com.tortarix.ramadan.utils.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Urdu chosen on the Language screen: the restarted app shows the drawer and Home in Urdu, laid out
 * right to left, and still reads the settings stored before the change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.HostGeocoder.class)
public class LanguageTest {

    @After
    public void leave() {
        Host.leaveShownActivities();
    }

    @Test
    public void urduChosenOnTheLanguageScreenRestartsTheAppInUrduRightToLeft() throws Exception {
        Host.startContentServer();
        Host.prepareDevice("Asia/Karachi", 24.8607, 67.0011, "Karachi", "Pakistan");
        // screen_move 7 opens the Language screen directly.
        Intent languageScreen = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("screen_move", 7);
        MainActivity english = Robolectric.buildActivity(MainActivity.class, languageScreen).setup().get();
        Host.runMainLooper(500);
        english.findViewById(R.id.rbUrdu).performClick();
        english.findViewById(R.id.btnContinue).performClick();

        // The Continue click only records the restart; the test builds that started intent itself,
        // as a second MainActivity.
        MainActivity urdu = Robolectric.buildActivity(MainActivity.class, shadowOf(english).getNextStartedActivity()).setup().get();
        Host.runMainLooper(500);

        // TAG is static, so it holds the screen of the activity built last.
        assertEquals("Home", MainActivity.TAG);
        assertEquals(View.LAYOUT_DIRECTION_RTL, urdu.getWindow().getDecorView().getLayoutDirection());
        ListView drawer = urdu.findViewById(R.id.left_drawer);
        // Drawer row 1 is the prayer-times entry, here titled in Urdu.
        assertEquals("اوقاتِ نماز", ((NavDrawerItem) drawer.getAdapter().getItem(1)).getTitle());
        assertEquals("اوقاتِ نماز", text(urdu, R.id.tvPrayerTime));
        // Read right to left, the next prayer's label comes first, then its time.
        assertTrue(text(urdu, R.id.tvNamaz).startsWith("اگلی نماز ("));
        // Laid out right to left, tvNamaz lies at or to the right of tvTime's right edge.
        assertTrue(urdu.findViewById(R.id.tvNamaz).getLeft() >= urdu.findViewById(R.id.tvTime).getRight());

        // The keys read what was stored in English: the city and Pakistan's calculation method.
        assertEquals("مقام: Karachi", text(urdu, R.id.tvHeadingNextPrayer));
        assertEquals(1, Global.getStoredIntegerValue(urdu, urdu.getString(R.string.KEY_CALC_METHOD)));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

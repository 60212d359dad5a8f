/*
 * Drives the menu screen under Robolectric with one ActivityController per test, clicking its
 * buttons and checking the intents, toasts, log entries, text colours and preferences that follow.
 * The helpers wrap the steps the tests repeat: click pops the intent a button started, open checks
 * that intent's target and builds that screen, and corners long-presses the four corner images in
 * a given order. Each test calls setup itself, so preferences can be seeded before the menu's
 * onCreate reads them, and pause/resume is used wherever the menu must read state again, such as
 * the newGame flag or the yellow button colours.
 */
package org.example.chelem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The launcher intent makes the menu start the way a launch from the home screen would; the
     * activity is only built here and not created until a test calls setup.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
            app.getPackageManager().getLaunchIntentForPackage("org.example.chelem"));

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private Button button(int id) {
        return controller.get().findViewById(id);
    }

    /** Clicks a menu button and returns the intent it started. */
    private Intent click(int id) {
        button(id).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each click gets
        // its own intent; it returns null if the click started nothing.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails early if the intent targets another screen; setup then runs create, start and
        // resume on the opened screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Indices 0 to 3 stand for btnRoo1 to btnRoo4; the tests show that only the order 0, 1, 2, 3
     * toggles open play.
     */
    private void corners(int... order) {
        MainActivity menu = controller.get();
        android.widget.ImageView[] roo = {menu.btnRoo1, menu.btnRoo2, menu.btnRoo3, menu.btnRoo4};
        for (int i : order) roo[i].performLongClick();
    }

    @Test
    public void openingTheAppShowsTheMenuAndWritesTheDefaults() {
        MainActivity menu = controller.setup().get();
        // Any nonzero result of the mask means the menu's window carries the full-screen flag.
        assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(menu.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        int[] ids = {R.id.buttonRestart, R.id.buttonPlay1, R.id.buttonSettings, R.id.buttonRahnama,
                R.id.buttonAbout, R.id.buttonHemayat, R.id.buttonExit};
        for (int id : ids) {
            // assertSame demands one shared Typeface object on every button; the non-null check
            // below is needed because two nulls would also pass here.
            assertSame(button(R.id.buttonPlay1).getTypeface(), button(id).getTypeface());
            assertTrue(button(id).getText().length() > 0);
        }
        assertNotNull(button(R.id.buttonPlay1).getTypeface());
        // Mode 0 is MODE_PRIVATE; the menu writes its first-run defaults to this named file, not
        // to the default preferences that Play1Activity reads.
        SharedPreferences defaults = app.getSharedPreferences("Prefs", 0);
        assertFalse(defaults.getBoolean("FIRSTRUN", true));
        assertEquals("1200", defaults.getString("fPoints", null));
        assertEquals("شما", defaults.getString("yourName", null));
        // Both log tags must already hold entries after setup alone, before any button is pressed.
        assertFalse(ShadowLog.getLogsForTag("Pushe").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("Tapsell").isEmpty());
        // With rooBazi unset, the menu shows no open-play warning.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void laterRunsKeepTheStoredSettingsAndWarnOfOpenPlay() {
        // Seeded before setup, so the menu finds FIRSTRUN false; the 900 that survives below shows
        // the first-run defaults were not written again.
        app.getSharedPreferences("Prefs", 0).edit().putBoolean("FIRSTRUN", false).putString("fPoints", "900").commit();
        // A stored rooBazi of 1 both triggers the warning toast and is passed on in the game
        // intent.
        prefs().edit().putInt("rooBazi", 1).commit();
        controller.setup();
        assertEquals("900", app.getSharedPreferences("Prefs", 0).getString("fPoints", null));
        assertEquals("*توجه :\nبرنامه در حالت رو بازی کردن تنظیم است!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, click(R.id.buttonPlay1).getIntExtra("rooBazi", 0));
    }

    @Test
    public void startOpensANewGame() {
        controller.setup();
        Intent intent = click(R.id.buttonPlay1);
        // A clicked button turns white; the colours return to yellow only when the menu resumes.
        assertEquals(Color.WHITE, button(R.id.buttonPlay1).getCurrentTextColor());
        assertEquals(1, intent.getIntExtra("start", 0));
        assertEquals(0, intent.getIntExtra("rooBazi", -1));
        Play1Activity play = open(Play1Activity.class, intent);
        assertEquals("بازی جدید", ((TextView) play.findViewById(R.id.lblStart)).getText().toString());
        assertFalse(play.findViewById(R.id.lblRooBazi).isShown());
        assertFalse(prefs().getBoolean("newGame", true));
    }

    @Test
    public void restartIsEnabledOnlyAfterAGameWasStartedAndContinuesIt() {
        controller.setup();
        assertFalse(button(R.id.buttonRestart).isEnabled());
        assertEquals(Color.GRAY, button(R.id.buttonRestart).getCurrentTextColor());
        // Opening the game with start 1 writes newGame false, and pause/resume makes the menu read
        // the flag again and enable Restart.
        open(Play1Activity.class, click(R.id.buttonPlay1));
        controller.pause().resume();
        assertTrue(button(R.id.buttonRestart).isEnabled());
        assertEquals(Color.YELLOW, button(R.id.buttonRestart).getCurrentTextColor());
        // The name is changed after the menu has started; Play1Activity reads it at its own
        // creation, so it appears in the list below.
        prefs().edit().putString("cpu1Name", "Sara").commit();
        Intent intent = click(R.id.buttonRestart);
        assertEquals(2, intent.getIntExtra("start", 0));
        assertEquals(0, intent.getIntExtra("rooBazi", -1));
        Play1Activity play = open(Play1Activity.class, intent);
        assertEquals("ادامه بازی قبلی", ((TextView) play.findViewById(R.id.lblStart)).getText().toString());
        assertEquals("شما\nSara\nاندروید1\nاندروید2", ((TextView) play.findViewById(R.id.lblPlayers)).getText().toString());
    }

    @Test
    public void settingsHelpAndAboutOpenTheirScreensAndTheButtonsTurnYellowAgain() {
        controller.setup();
        // Set before the settings screen is built, since that screen reads the device id when it
        // opens.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        open(SettingBaziActivity.class, click(R.id.buttonSettings));
        open(HelpActivity.class, click(R.id.buttonRahnama));
        open(AboutActivity.class, click(R.id.buttonAbout));
        assertEquals(Color.WHITE, button(R.id.buttonSettings).getCurrentTextColor());
        assertEquals(Color.WHITE, button(R.id.buttonAbout).getCurrentTextColor());
        // Resuming turns every clicked button yellow again, including Rahnama, which was not
        // checked while white.
        controller.pause().resume();
        for (int id : new int[]{R.id.buttonPlay1, R.id.buttonSettings, R.id.buttonRahnama, R.id.buttonAbout})
            assertEquals(Color.YELLOW, button(id).getCurrentTextColor());
    }

    /** The first child of a screen's content view. */
    private static android.view.View shown(Activity screen) {
        // The first child of android.R.id.content is the root view that setContentView inflated.
        return ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void helpAboutAndTheGameScreenShowWhatTheyAreFor() {
        controller.setup();
        HelpActivity help = open(HelpActivity.class, click(R.id.buttonRahnama));
        // The help layout's root is a ScrollView whose only child is the text.
        TextView helpText = (TextView) ((android.widget.ScrollView) shown(help)).getChildAt(0);
        assertEquals(help.getString(R.string.help), helpText.getText().toString());
        AboutActivity about = open(AboutActivity.class, click(R.id.buttonAbout));
        TextView aboutText = (TextView) ((android.view.ViewGroup) shown(about)).getChildAt(0);
        assertEquals("Chelem\nنسخه 1.0", aboutText.getText().toString());
        // The menu stays alive behind the opened screens, so the corner chain still toggles open
        // play and the next game intent carries it.
        corners(0, 1, 2, 3);
        Play1Activity play = open(Play1Activity.class, click(R.id.buttonPlay1));
        assertTrue(play.findViewById(R.id.lblRooBazi).isShown());
    }

    @Test
    public void supportWithoutNetworkSaysSoAndTurnsYellow() {
        controller.setup();
        // With no active network, the support button shows the offline toast instead of an ad.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        button(R.id.buttonHemayat).performClick();
        assertEquals("شبکه اینترنت متصل نیست !", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.YELLOW, button(R.id.buttonHemayat).getCurrentTextColor());
    }

    @Test
    public void supportShowsAnAvailableAdWithTheGivenOptions() {
        controller.setup();
        button(R.id.buttonHemayat).performClick();
        // Index 1 skips the entry that the same tag received during setup.
        String shown = ShadowLog.getLogsForTag("Tapsell").get(1).msg;
        assertTrue(shown, shown.startsWith("showing ad YOUR_TAPSELL_ZONE_ID-"));
        assertTrue(shown, shown.endsWith("backDisabled=false immersiveMode=true rotationMode=3 showDialog=true"));
        // This lowercase tag is distinct from the capitalised one, since log tags match exactly;
        // it holds the open and close events in that order.
        assertEquals("ad opened", ShadowLog.getLogsForTag("tapsell").get(0).msg);
        assertEquals("ad closed", ShadowLog.getLogsForTag("tapsell").get(1).msg);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void exitClosesTheMenu() {
        controller.setup();
        button(R.id.buttonExit).performClick();
        // isFinishing becomes true as soon as finish() has been called.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void cornersInOrderToggleOpenPlayWhichIsStoredOnDestroy() {
        controller.setup();
        corners(0, 1, 2, 3);
        assertEquals("حالت رو بازی کردن فعال شد.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, click(R.id.buttonPlay1).getIntExtra("rooBazi", 0));
        // The toggle lives only in the menu until it is destroyed, so the stored value is still 0
        // here and becomes 1 only after destroy.
        assertEquals(0, prefs().getInt("rooBazi", 0));
        controller.pause().stop().destroy();
        assertEquals(1, prefs().getInt("rooBazi", 0));
    }

    @Test
    public void cornersOutOfOrderDoNothingAndTheLastCornerAloneTogglesBack() {
        controller.setup();
        // The 0 in this run is not undone by the wrong presses after it: the later 1, 2, 3
        // completes the chain without starting again at 0.
        corners(3, 2, 1, 0, 2, 3);
        assertNull(ShadowToast.getLatestToast());
        corners(1, 2, 3);
        assertEquals("حالت رو بازی کردن فعال شد.", ShadowToast.getTextOfLatestToast());
        // After a toggle the last corner alone switches the mode back, without the full chain.
        corners(3);
        assertEquals("حالت رو بازی کردن غیر فعال شد.", ShadowToast.getTextOfLatestToast());
        // performClick runs the listener directly, so Restart gives an intent even though a fresh
        // menu shows it disabled; its rooBazi of 0 shows the mode was turned off.
        assertEquals(0, click(R.id.buttonRestart).getIntExtra("rooBazi", -1));
    }
}

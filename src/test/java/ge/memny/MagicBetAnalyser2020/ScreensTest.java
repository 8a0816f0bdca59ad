/*
 * Robolectric tests of the screens that work offline: the launcher's start screen, the first-run
 * disclaimer, the video coins, and the help us, about and settings menu items. Helpers find a
 * button by its text anywhere in a view tree, start MainActivity with the firstrun flag preset in
 * the PREFERENCE file, press a button of the latest AlertDialog and drain the main looper, and
 * open a screen from the options menu. Robolectric records started activities instead of launching
 * them, so each step asserts on the sent intent and builds the next screen from it.
 */
package ge.memny.MagicBetAnalyser2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The jobs that need no tips server: start screen, disclaimer, coins, help us, about. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** The button with this text under a view. */
    static Button button(View v, String text) {
        // Depth-first: the view itself is checked before its children, and the first match in
        // child order wins; null when no button under v has exactly this text.
        if (v instanceof Button && ((Button) v).getText().toString().equals(text))
            return (Button) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null)
                    return b;
            }
        return null;
    }

    static MainActivity startMain(boolean firstRun) {
        Context c = RuntimeEnvironment.getApplication();
        // The flag is committed before the activity is built, so MainActivity's start-up reads it;
        // true makes the disclaimer appear.
        c.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("firstrun", firstRun).commit();
        // setup() runs the activity through create, start, resume and visible, so dialogs shown at
        // start-up already exist on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Presses a button of the latest dialog and runs what the press posts to the main looper. */
    static AlertDialog press(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        // Click handlers may post work, so the looper is idled after the click; otherwise what the
        // press does would not be visible yet.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Picks an item of MainActivity's options menu and starts the screen that it sends. */
    static <A extends Activity> A openFromMenu(MainActivity main, int item, Class<A> screen) {
        // The menu item's intent is not launched; getNextStartedActivity takes it off
        // Robolectric's recorded queue, so each started intent can be read only once.
        shadowOf(main).clickMenuItem(item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built with the same intent, so any extras it carries reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen's Back button opens MainActivity as a new task. */
    static void assertBackOpensMain(Activity screen) {
        button(screen.getWindow().getDecorView(), "Back").performClick();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Both flags together make MainActivity start a fresh task, clearing the screens behind
        // it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
    }

    @Test
    public void launcherIsTheStartScreenWhoseButtonOpensMain() {
        Context c = RuntimeEnvironment.getApplication();
        Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        // The manifest's launcher intent must target BrouserActivity, not MainActivity.
        assertEquals(BrouserActivity.class.getName(), launch.getComponent().getClassName());

        BrouserActivity start = Robolectric.buildActivity(BrouserActivity.class, launch).setup().get();
        button(start.getWindow().getDecorView(), "Start").performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The start screen stays on the stack, so Back from MainActivity returns to it.
        assertFalse("Back must return to the start screen", start.isFinishing());
    }

    @Test
    public void firstRunShowsDisclaimerAndAgreeStoresIt() {
        MainActivity main = startMain(true);
        // A first run starts with 11 coins shown.
        assertEquals("11", ((TextView) main.findViewById(R.id.CoinB)).getText().toString());
        // Pressing the disclaimer's positive button is the agreement; firstrun is then stored as
        // false, so the disclaimer is not shown again at start-up.
        AlertDialog dialog = press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("LEGAL DISCLAIMER"));
        assertFalse(main.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("firstrun", true));
    }

    @Test
    public void watchingTheVideoAddsSevenCoins() {
        MainActivity main = startMain(true);
        main.findViewById(R.id.CoinB).performClick();
        // The offer dialog's positive button plays the video, and the ads library here reports it
        // watched at once, so 11 + 7 = 18 coins are shown and saved under Coin in the default
        // preferences.
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals("18", ((TextView) main.findViewById(R.id.CoinB)).getText().toString());
        assertEquals(18, PreferenceManager.getDefaultSharedPreferences(main).getInt("Coin", 0));
    }

    @Test
    public void helpUsSendsTheDonationPageAndGoesBackToMain() {
        HelpusActivity helpus = openFromMenu(startMain(false), R.id.HelfUs, HelpusActivity.class);
        button(helpus.getWindow().getDecorView(), "Donate").performClick();
        Intent donate = shadowOf(helpus).getNextStartedActivity();
        // ACTION_VIEW with the page as its data leaves it to a browser to open.
        assertEquals(Intent.ACTION_VIEW, donate.getAction());
        assertEquals("https://www.paypal.me/ExampleDonations", donate.getDataString());
        assertBackOpensMain(helpus);
    }

    @Test
    public void aboutShowsItsText() {
        aboutActivity screen = openFromMenu(startMain(false), R.id.action_about, aboutActivity.class);
        // The test expects the about screen's content view to be a single TextView, taken as the
        // first child of android.R.id.content.
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().contains("football tips"));
    }

    @Test
    public void settingsShowsTheDisclaimerAgain() {
        MainActivity main = startMain(false);
        // The settings item reopens the same disclaimer even after the first run.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("LEGAL DISCLAIMER"));
    }
}

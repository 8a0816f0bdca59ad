/*
 * Robolectric tests of the jobs that load from the tips server, with StartApp.serve() answering
 * the app's requests from the local rows through the JDK's HTTP proxy. Each test starts
 * MainActivity after the first run with five coins and a last-seen news id. It then waits through
 * StartApp.await until the list has an adapter, because the answers arrive from the network and
 * are delivered through the main looper. Dates are checked against the default calendar, and times
 * are the served GMT times moved by the default zone's offset.
 */
package ge.memny.MagicBetAnalyser2020;

import static ge.memny.MagicBetAnalyser2020.RulesTest.GREEN;
import static ge.memny.MagicBetAnalyser2020.RulesTest.RED;
import static ge.memny.MagicBetAnalyser2020.RulesTest.colour;
import static ge.memny.MagicBetAnalyser2020.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The jobs that use the tips server, served by stubs/server as the start serves it. */
@RunWith(RobolectricTestRunner.class)
public class ServedJobsTest {

    MainActivity main;
    ListView list;

    @Before
    public void serve() throws Exception {
        StartApp.serve();
        // valu.status is static, so each test sets it back to 2 rather than keep another test's
        // value.
        valu.status = 2;
    }

    /** Starts MainActivity after the first run, with the news alerts up to newId already seen. */
    void start(int newId) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("firstrun", false).commit();
        // NewId is the last news id already seen; news with a larger id comes up as a NEW INFO
        // alert. Five coins are enough to open a match.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putInt("NewId", newId).putInt("Coin", 5).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.listView);
        awaitRows();
    }

    void awaitRows() throws Exception {
        // Waits until the list has any adapter; once one is set this returns at once, so later
        // calls do not wait for a new load.
        await(() -> list.getAdapter() != null);
    }

    void drawer(int id) throws Exception {
        // Calls the activity's drawer handler directly with the menu item, as a tap on the drawer
        // would.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(id));
        awaitRows();
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    TextView cell(int row, int id) {
        // Each call draws a new row view for that position, so it reads what the adapter gives,
        // not the views on screen.
        return list.getAdapter().getView(row, null, list).findViewById(id);
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // Formatted in the default locale, as the screen's date label is expected to be.
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(c.getTime());
    }

    @Test
    public void todaysTipsFillTheList() throws Exception {
        start(3);
        assertEquals(day(0), text(R.id.textView3));
        assertEquals(3, list.getAdapter().getCount());
        // Integer division drops any half hour: an offset of +5:30 gives 5.
        int hours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
        // The first row's kick-off is 13:00 GMT moved by that offset, so at GMT+3 it shows 16:00.
        assertEquals(LocalTime.of(13, 0).plusHours(hours).toString(), cell(0, R.id.ttID).getText().toString());
        assertEquals("Dinamo Tbilisi\nTorpedo Kutaisi", cell(0, R.id.project).getText().toString());
        // Today's tips show the win share as a percent; 93 falls in the same band as 95, so the
        // cell is green.
        assertEquals("93%", cell(0, R.id.wave).getText().toString());
        assertEquals(GREEN, colour(cell(0, R.id.wave)));
        assertEquals(">2.5\nGoal", cell(0, R.id.address).getText().toString());
        assertEquals("<2.5\nGoal", cell(1, R.id.address).getText().toString());
        // The league cell shows the country and the league run together; getLeaguePath later
        // splits them for the link.
        assertEquals("GEORGIAErovnuli Liga", cell(0, R.id.ligad).getText().toString());
    }

    @Test
    public void aDayWithoutTipsSaysSoUntilTheNextLoad() throws Exception {
        start(3);
        // Days 1 and 2 ahead have tips; day 3 has none, so the third step forward shows the info
        // text.
        for (int i = 0; i < 2; i++) {
            main.nextClick(null);
            awaitRows();
        }
        main.nextClick(null);
        View info = main.findViewById(R.id.InfoView);
        await(() -> info.getVisibility() == View.VISIBLE);
        assertEquals("There is no data for this Algorithm", text(R.id.InfoView));

        // Going back a day hides the info text at once, before the new answer arrives.
        main.backClick(null);
        assertEquals(View.INVISIBLE, info.getVisibility());
    }

    @Test
    public void comboAlgorithmShowsBothPercents() throws Exception {
        start(3);
        drawer(R.id.comboAlg);
        assertEquals("Combo Algorithm", text(R.id.textView2));
        // The combo list shows both algorithms' shares in one cell, one per line.
        assertEquals("A1: 81%\nA2: 77%", cell(0, R.id.wave).getText().toString());
    }

    @Test
    public void historyColoursYesterdaysResults() throws Exception {
        start(3);
        drawer(R.id.h3);
        assertEquals("History: Algorithm 2", text(R.id.textView2));
        // History opens on yesterday, not today.
        assertEquals(day(-1), text(R.id.textView3));
        // History rows show the final score in the wave cell instead of a percent; the fifth row
        // has no result yet, so its score is blank.
        assertEquals("3:1", cell(0, R.id.wave).getText().toString());
        assertEquals(GREEN, colour(cell(0, R.id.wave)));
        assertEquals(RED, colour(cell(1, R.id.wave)));
        assertEquals(GREEN, colour(cell(2, R.id.wave)));
        assertEquals(RED, colour(cell(3, R.id.wave)));
        assertEquals("   :   ", cell(4, R.id.wave).getText().toString());
    }

    @Test
    public void pagingStaysWithinItsDays() throws Exception {
        start(3);
        // Going back from today stays on today.
        main.backClick(null);
        assertEquals(day(0), text(R.id.textView3));
        for (int i = 0; i < 4; i++)
            main.nextClick(null);
        // Four steps forward stop at three days ahead.
        assertEquals(day(3), text(R.id.textView3));

        drawer(R.id.h3);
        main.nextClick(null);
        // History cannot move past yesterday, and each step back moves one day, so two steps back
        // reach three days ago.
        assertEquals(day(-1), text(R.id.textView3));
        main.backClick(null);
        main.backClick(null);
        assertEquals(day(-3), text(R.id.textView3));
    }

    @Test
    public void openingAMatchSpendsACoinAndSendsItsOddsLink() throws Exception {
        start(3);
        list.getAdapter().getView(0, null, list).performClick();
        // Tapping a row spends one coin, 5 to 4, both shown and saved, before the odds page is
        // sent.
        assertEquals("4", text(R.id.CoinB));
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(main).getInt("Coin", 0));
        Intent odds = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, odds.getAction());
        // Spaces in the league and in the teams become hyphens, while the newline between the
        // teams stays in the link, as the expected string shows.
        assertEquals("https://www.oddsportal.com/soccer/GEORGIA/Erovnuli-Liga/Dinamo-Tbilisi\nTorpedo-Kutaisi-2001/#over-under;2",
                odds.getDataString());

        // With no coins left a tap sends nothing and shows a dialog about 0 coins; its positive
        // button plays the video, giving 0 + 7 = 7.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("Coin", 0).commit();
        list.getAdapter().getView(0, null, list).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("0 Coin"));
        ScreensTest.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("7", text(R.id.CoinB));
    }

    @Test
    public void bonusListAfterTheVideoAndBonusResultsInTheDrawer() throws Exception {
        start(3);
        // The bonus button first offers a video; after it the list holds two bonus tips, and a
        // BONUS INFO message follows once its answer arrives.
        main.BonusClic(null);
        ScreensTest.press(DialogInterface.BUTTON_POSITIVE);
        awaitRows();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1", cell(0, R.id.address).getText().toString());
        await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("BONUS INFO:"));

        drawer(R.id.bonus);
        // The drawer's bonus item lists bonus results under a fixed GMT+4 label, coloured won or
        // lost as history is.
        assertEquals("BONUS (Time: GMT+4)", text(R.id.textView2));
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(GREEN, colour(cell(0, R.id.wave)));
        assertEquals(RED, colour(cell(1, R.id.wave)));
        assertEquals(GREEN, colour(cell(5, R.id.wave)));
    }

    @Test
    public void newInfoOkIsNotShownAgain() throws Exception {
        // NewId 0 means no news has been seen, so the news alert comes up at start-up.
        start(0);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("NEW INFO: \nWatch a video to get 7 coins.", shadowOf(last).getMessage().toString());
        ScreensTest.press(DialogInterface.BUTTON_POSITIVE);
        // OK stores 3 as NewId, so a start with 3 shows no alert.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(main).getInt("NewId", 0));

        // The recorded dialogs are cleared, so the null check below sees only the second start's
        // dialogs.
        ShadowAlertDialog.reset();
        start(3);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newsListsEveryItem() throws Exception {
        start(3);
        NewsActivity news = ScreensTest.openFromMenu(main, R.id.action_News, NewsActivity.class);
        ListView rows = news.findViewById(R.id.listView);
        await(() -> rows.getAdapter() != null);
        // The news screen lists every item, while the start-up alert takes only items newer than
        // NewId.
        assertEquals(3, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        // The ligad cell holds the item's date, three days ago here, and the project cell holds
        // its text.
        assertEquals(day(-3), ((TextView) first.findViewById(R.id.ligad)).getText().toString());
        assertEquals("Algorithm 2 now covers the Georgian league.", ((TextView) first.findViewById(R.id.project)).getText().toString());
        ScreensTest.assertBackOpensMain(news);
    }
}

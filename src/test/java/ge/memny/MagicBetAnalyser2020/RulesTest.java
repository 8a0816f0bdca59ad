/*
 * Robolectric tests of rules in valu and of how CustomAdapter colours its wave cell. The league
 * test pins how getLeaguePath splits a league name into the two parts of the odds link. The share
 * test sets valu's static counters directly. The colour tests build a one-row adapter inside a
 * started MainActivity and read the wave cell's ColorDrawable background. Tests that read valu's
 * static counters set them first, because they keep their values from one test to the next.
 */
package ge.memny.MagicBetAnalyser2020;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: the odds link's league parts, the win share, and the row colours. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    static final int GREEN = Color.rgb(0, 234, 58), RED = Color.rgb(255, 0, 0);

    @Test
    public void cityFormSplitsTheLeagueForTheOddsLink() {
        // The asserts expect the split before the last capital of the leading run of capitals,
        // with spaces turned to hyphens in both parts; ServedJobsTest's "GEORGIAErovnuli Liga"
        // likewise gives GEORGIA and Erovnuli-Liga.
        assertArrayEquals(new String[]{"A", "B-Cd"}, valu.getLeaguePath("AB Cd"));
        assertArrayEquals(new String[]{"-A", "B-Cd"}, valu.getLeaguePath(" AB Cd"));
    }

    @Test
    public void procentIsTheTruncatedWinShareAndEmptyWithoutRows() {
        valu.maxCount = 9;
        valu.winCount = 7;
        // 7 of 9 is 77.7…, and "77" shows the share is cut off, not rounded.
        assertEquals("77", valu.getProcent());
        valu.maxCount = 0;
        // With maxCount 0 the share is the empty string, not a division by zero.
        assertEquals("", valu.getProcent());
    }

    /** The wave cell of a row as CustomAdapter draws it. */
    static TextView wave(SampleEntity e) {
        // A started MainActivity supplies the context and the real listView as the parent, so the
        // row is inflated as it is on screen.
        MainActivity main = ScreensTest.startMain(true);
        ListView parent = main.findViewById(R.id.listView);
        return new CustomAdapter(main, new SampleEntity[]{e}, null).getView(0, null, parent).findViewById(R.id.wave);
    }

    static int colour(TextView v) {
        // The cast expects CustomAdapter to set a plain colour; any other background drawable
        // would throw ClassCastException.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    static int colour(SampleEntity e) {
        return colour(wave(e));
    }

    static SampleEntity tip(double procent) {
        SampleEntity e = new SampleEntity();
        e.procent = procent;
        return e;
    }

    static SampleEntity result(String score, String pick, double ind) {
        SampleEntity e = new SampleEntity();
        e.history = true;
        e.score = score;
        e.bet = pick;
        e.ind = ind;
        return e;
    }

    @Test
    public void percentBandsAreStrict() {
        // Each value lies inside a band rather than on a boundary: 95 is full green, lower shares
        // get lighter, and 50 gets a yellow-green.
        assertEquals(GREEN, colour(tip(95)));
        assertEquals(Color.rgb(26, 255, 83), colour(tip(90)));
        assertEquals(Color.rgb(64, 255, 112), colour(tip(75)));
        assertEquals(Color.rgb(94, 255, 134), colour(tip(65)));
        assertEquals(Color.rgb(121, 255, 155), colour(tip(55)));
        assertEquals(Color.rgb(153, 255, 0), colour(tip(50)));
    }

    @Test
    public void anAdapterGivenOnlyItsRowsDrawsThem() {
        // The one-argument constructor draws without an activity or a parent view and gives the
        // same green for 95.
        assertEquals(GREEN, colour((TextView) new CustomAdapter(new SampleEntity[]{tip(95)}).getView(0, null, null).findViewById(R.id.wave)));
    }

    @Test
    public void picksAreGreenWhenWonAndRedWhenLost() {
        // Pick 1 wins on a home win, 2 on an away win, X on a draw, 1X on a home win or a draw,
        // and X2 on a draw or an away win; each pick is shown once won and once lost.
        assertEquals(GREEN, colour(result("2:1", "1", 0)));
        assertEquals(RED, colour(result("1:1", "1", 0)));
        assertEquals(GREEN, colour(result("0:1", "2", 0)));
        assertEquals(RED, colour(result("1:0", "2", 0)));
        assertEquals(GREEN, colour(result("1:1", "X", 0)));
        assertEquals(RED, colour(result("2:1", "X", 0)));
        assertEquals(GREEN, colour(result("1:1", "1X", 0)));
        assertEquals(RED, colour(result("0:1", "1X", 0)));
        assertEquals(GREEN, colour(result("1:1", "X2", 0)));
        assertEquals(RED, colour(result("2:1", "X2", 0)));
    }

    @Test
    public void overUnderColoursAndCountsTheWins() {
        // winCount is reset because drawing these rows adds to it.
        valu.winCount = 0;
        // These rows pair ind 1 with the over pick and -1 with the under pick: 2:1 has three
        // goals, so over wins and under loses, and 1:1 gives the reverse.
        assertEquals(GREEN, colour(result("2:1", ">2.5\nGoal", 1)));
        assertEquals(RED, colour(result("1:1", ">2.5\nGoal", 1)));
        assertEquals(GREEN, colour(result("1:1", "<2.5\nGoal", -1)));
        assertEquals(RED, colour(result("2:1", "<2.5\nGoal", -1)));
        // The two green rows make 2, so each win adds one as its row is drawn.
        assertEquals(2, valu.winCount);
    }

    @Test
    public void noScoreShowsABlankScoreOnYellow() {
        // A score of "-" means no result yet: the cell shows a blank score on yellow instead of
        // green or red.
        TextView wave = wave(result("-", "1", 0));
        assertEquals("   :   ", wave.getText().toString());
        assertEquals(Color.rgb(245, 239, 109), colour(wave));
    }
}

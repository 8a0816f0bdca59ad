package ge.memny.MagicBetAnalyser2020;

/**
 * One match row. history decides whether procent or the score drives the row colour.
 */
public class SampleEntity {
    public String id;
    public String teams;
    public String startTime;
    public String procentText;
    public String bet;
    public String liga;
    public boolean history;
    public double procent;
    public double procent2;
    public boolean counted;


    public String score;
    /**
     * Boxed: must be non-null for finished matches with a score.
     */
    public Double ind;


}

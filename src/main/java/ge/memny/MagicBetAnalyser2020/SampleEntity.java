package ge.memny.MagicBetAnalyser2020;

/**
 * One match row. history decides whether procent or the ang score drives the row colour.
 */
public class SampleEntity {
    public String id;
    public String TTID;
    public String AncetId;
    public String UbanForUserID;
    public String address;
    public String liga;
    public boolean history;
    public double procent;
    public double procent2;
    public boolean counted;


    public String ang;
    /**
     * Boxed: must be non-null for finished matches with a score.
     */
    public Double ind;


}

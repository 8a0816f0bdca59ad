package ge.memny.MagicBetAnalyser2020;

/**
 * One news entry. NewsActivity fills only Date and Massige.
 */
public class EntityNews {

    String Status;
    String Massige;
    String Date;
}

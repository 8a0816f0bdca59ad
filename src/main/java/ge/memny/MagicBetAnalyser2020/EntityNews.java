package ge.memny.MagicBetAnalyser2020;

/**
 * One news entry. NewsActivity fills only Date and Message.
 */
public class EntityNews {

    String Status;
    String Message;
    String Date;
}

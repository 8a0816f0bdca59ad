/*
 * Holds shared static counters for a win rate, plus a splitter that turns a league name into two
 * URL path segments.
 */
package ge.memny.MagicBetAnalyser2020;

public class valu {
    static int maxCount = 0;
    static boolean bb = true;
    static int status = 2;
    /**
     * Raised by CustomAdapter once per counted over/under win and divided by maxCount in
     * getProcent.
     */
    static int winCount = 0;


    public static String getProcent() {
        String procent = "";

        // Integer division truncates, so 7 wins of 9 gives "77"; with maxCount at zero the result
        // stays empty and no division happens.
        if (maxCount > 0)
            procent = String.valueOf(winCount * 100 / maxCount);

        return procent;
    }

    /**
     * A character goes to first when it and the next character are both A to Z; any other
     * non-space, and always the last character, goes to second. A space adds "-" to the part the
     * previous letter went to, or to first before any letter. For "AB cd": A goes to first, B
     * (followed by a space) to second, and the space adds "-" to second, giving "A" and "B-cd".
     */
    public static String[] getLeaguePath(String liga) {


        String first = "";
        String second = "";
        int lastPart = 0;

        for (int j = 0; j < liga.length(); j++) {

            if (String.valueOf(liga.charAt(j)).contains(" ")) {
                if (lastPart == 1) {
                    second += "-";
                } else {
                    first += "-";
                }

            } else {
                if (j < liga.length() - 1) {
                    if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(String.valueOf(liga.charAt(j))) && "ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(String.valueOf(liga.charAt(j + 1)))) {

                        first += String.valueOf(liga.charAt(j));
                        lastPart = 0;
                    } else {
                        second += String.valueOf(liga.charAt(j));
                        lastPart = 1;
                    }
                } else {
                    second += String.valueOf(liga.charAt(j));

                }
            }


        }


        String parts[] = new String[2];

        parts[0] = first;
        parts[1] = second;
        return parts;
    }
}

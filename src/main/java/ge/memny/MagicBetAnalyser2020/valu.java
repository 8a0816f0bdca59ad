package ge.memny.MagicBetAnalyser2020;

/**
 * Process-wide counters shared by the adapters and activities.
 */
public class valu {
    static int maxCount = 0;
    static boolean bb = true;
    static int stts = 2;
    static int winCount = 0;


    public static String getProcent() {
        String procent = "";

        // Integer division truncates: 7 wins of 9 gives "77". The result is an empty string while
        // maxCount is 0.
        if (maxCount > 0)
            procent = String.valueOf(winCount * 100 / maxCount);

        return procent;
    }

    /**
     * A letter goes to the first part only when it and the next letter are both uppercase. Spaces
     * become dashes in whichever part was written last. For example, "AB Cd" gives ["A", "B-Cd"].
     */
    public static String[] getCityForm(String liga) {


        String s2 = "";
        String s3 = "";
        int s4 = 0;

        for (int j = 0; j < liga.length(); j++) {

            if (String.valueOf(liga.charAt(j)).contains(" ")) {
                if (s4 == 1) {
                    s3 += "-";
                } else {
                    s2 += "-";
                }

            } else {
                if (j < liga.length() - 1) {
                    if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(String.valueOf(liga.charAt(j))) && "ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(String.valueOf(liga.charAt(j + 1)))) {

                        s2 += String.valueOf(liga.charAt(j));
                        s4 = 0;
                    } else {
                        s3 += String.valueOf(liga.charAt(j));
                        s4 = 1;
                    }
                } else {
                    // The last character always goes to the second part.
                    s3 += String.valueOf(liga.charAt(j));

                }
            }


        }


        String za[] = new String[2];

        za[0] = s2;
        za[1] = s3;
        return za;
    }
}

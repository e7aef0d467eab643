/*
 * Converts between period names and integer codes 1 to 6, from Minute up to Session; both methods
 * use the same numbering.
 */
package io.evdezo.i0;

public final class PeriodDefinitions {

    public static int parsePeriod(String periodStr) {
        switch (periodStr) {
            case "Day":
                return 3;
            case "Hour":
                return 2;
            case "Month":
                return 5;
            case "Week":
                return 4;
            case "Minute":
                return 1;
            case "Session":
                return 6;
        }

        // Matching is case-sensitive, so unknown names, including uppercase forms such as "DAY",
        // return 0, and a null name throws NullPointerException.
        return 0;
    }

    public static String formatPeriod(int periodDefinition) {
        if (periodDefinition == 1) {
            return "MINUTE";
        } else if (periodDefinition == 2) {
            return "HOUR";
        } else if (periodDefinition == 3) {
            return "DAY";
        } else if (periodDefinition == 4) {
            return "WEEK";
        } else if (periodDefinition == 5) {
            return "MONTH";
        } else if (periodDefinition == 6) {
            return "SESSION";
        }
        // Codes outside 1 to 6, including 0, yield the literal text "null", not a null reference.
        return "null";
    }
}

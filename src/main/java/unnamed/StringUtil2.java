/*
 * Static string helpers that pad a string to a minimum length on either side, and turn escaped
 * newline sequences into real line breaks.
 */
package unnamed;

public abstract class StringUtil2 {

    public static String padStart(String stringToPad, String padString, int expectedLength) {
        String output = stringToPad;

        // A null argument or a non-positive length returns the input unchanged. The whole
        // padString is inserted on each pass, so the result can overshoot: padding ab with xyz to
        // 4 gives xyzab.
        if ((stringToPad != null) && (padString != null) && (expectedLength > 0)) {
            StringBuffer buf = new StringBuffer(stringToPad);

            while (buf.length() < expectedLength) {
                buf.insert(0, padString);
            }

            output = buf.toString();
        }

        return output;
    }

    public static String padEnd(String stringToPad, String padString, int expectedLength) {
        String output = stringToPad;

        if ((stringToPad != null) && (padString != null) && (expectedLength > 0)) {
            StringBuffer buf = new StringBuffer(stringToPad);

            // Whole copies are appended, so padding ab with xyz to 4 gives abxyz.
            while (buf.length() < expectedLength) {
                buf.append(padString);
            }

            output = buf.toString();
        }

        return output;
    }

    public static String normalizeNewlines(String input) {
        /////////////////////////////////////////////////////
        // handle double-escaped \\n
        /////////////////////////////////////////////////////
        int index = input.indexOf("\\\\n");

        if (index < 0) {
            index = input.indexOf("\\\\N");
        }

        while (index >= 0) {
            input = input.substring(0, index) + "#n#" + input.substring(index + 3);
            index = input.indexOf("\\\\n");

            // Lower-case matches are replaced first; an upper-case one is looked for only when no
            // lower-case one remains.
            if (index < 0) {
                index = input.indexOf("\\\\N");
            }
        }

        /////////////////////////////////////////////////////
        // handle single-escaped \n
        /////////////////////////////////////////////////////
        index = input.indexOf("\\n");

        if (index < 0) {
            index = input.indexOf("\\N");
        }

        while (index >= 0) {
            // Each two-character backslash-n or backslash-N becomes a single newline character.
            input = input.substring(0, index) + '\n' + input.substring(index + 2);
            index = input.indexOf("\\n");

            if (index < 0) {
                index = input.indexOf("\\N");
            }
        }

        /////////////////////////////////////////////////////
        // restore literal escaped newline
        /////////////////////////////////////////////////////
        while (input.indexOf("#n#") >= 0) {
            // Placeholders come back as a literal backslash and a lower-case n. So an input of a,
            // backslash, backslash, n, b ends as a, backslash, n, b rather than as a line break.
            input = input.substring(0, input.indexOf("#n#"))
                    + "\\n" + input.substring(input.indexOf("#n#") + 3);
        }

        return input;
    }
}

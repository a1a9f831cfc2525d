/*
 * Loads key/value pairs from a UTF-8 text file into a static map and answers lookups from it. load
 * replaces the map. readRows then drops the first line and skips blank lines and lines starting
 * with '#'. It splits every other row on the delimiter characters and gives the token array, with
 * a running row index, to a MapSetter. Quotes are stripped from tokens only when setValueFirst is
 * true. getValue needs load to have run first, because the map is null until then.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Reads delimited rows from a text file and keeps the key/value pairs of a
 * loaded file.
 */
public class ConfigLoader {
    /**
     * Replaced by a new table on each load, so pairs from a previously loaded file do not carry
     * over.
     */
    private static Map values;

    public static String getValue(String key) {
        return (String) values.get(key);
    }

    public static void load(String file) {
        values = new Hashtable();
        loadFile(file);
    }

    private static void loadFile(String file) {
        try {
            // load the values into the hashtable
            readRows(file, new MapSetter(values), "=", false);
        } catch (IOException e) {
            // An I/O failure is only printed; rows put before the failure stay in the map.
            e.printStackTrace();
        }
    }

    /**
     * delim is a set of characters, and empty tokens are dropped: "a==b" with "=" gives ["a",
     * "b"].
     */
    public static String[] splitTokens(String target, String delim) {
        StringTokenizer tok = new StringTokenizer(target, delim);
        String[] tokenList = new String[tok.countTokens()];
        for (int i = 0; tok.hasMoreTokens(); i++) {
            tokenList[i] = tok.nextToken();
        }
        return tokenList;
    }

    private static void unquoteAll(String[] tokens) {
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = unquote(tokens[i]);
        }
    }

    private static String unquote(String token) {
        if (token.startsWith("\"") && token.endsWith("\"")) {
            StringBuffer sb = new StringBuffer(token);
            sb.deleteCharAt(token.length() - 1);
            sb.deleteCharAt(0);

            int index;
            String tmp = sb.toString();

            // Strips the outer quotes, then walks back over the inner text, deleting one quote of
            // each pair. The step of 2 keeps the indices of the unchanged copy aligned, because
            // each deletion happens to the right. For "a""b" with outer quotes, the inner text
            // a""b deletes index 2 and gives a"b.
            for (index = tmp.lastIndexOf('"'); index > 0; index = tmp
                    .lastIndexOf('"', index - 2)) {
                sb.deleteCharAt(index);
            }

            return sb.toString();
        }
        return token;
    }

    public static boolean fileExists(String filename) {
        File configFile = new File(filename);
        if (configFile != null && configFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public static void readRows(String filename, MapSetter setter,
            String delim, boolean setValueFirst) throws IOException {
        if (setter == null)
            return;

        File rowFile = new File(filename);
        if (rowFile == null || !rowFile.exists())
            return;

        FileInputStream fIn = new FileInputStream(rowFile);
        BufferedReader breader = new BufferedReader(new InputStreamReader(fIn,
                "UTF-8"));

        String row = "";
        int counter = 0;
        String[] userRow;

        // the first line is skipped
        row = breader.readLine();

        // The first line is read and discarded as a header.
        row = breader.readLine();
        while (row != null) {
            String trimedRow = row.trim();
            if ((!trimedRow.trim().equals(""))
                    && (!trimedRow.trim().startsWith("#"))) {
                userRow = splitTokens(trimedRow, delim);
                if (setValueFirst)
                    unquoteAll(userRow);
                // The counter advances only for kept rows, so indices stay consecutive across
                // skipped comment and blank lines.
                setter.put(counter++, userRow);
            }
            row = breader.readLine();
        }

        breader.close();
    }

}

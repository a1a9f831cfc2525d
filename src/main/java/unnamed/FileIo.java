/*
 * Reads and writes UTF-8 text files: a key-value loader, line list reading and writing, and a
 * registry writer for files from PersistentStorage, plus a whole-file reader for resources.
 * loadConfig passes each kept line through splitLine and, if asked, unquote, then hands it to a
 * ResultCallback by running index. The writers replace any existing content, because
 * FileOutputStream opens without append.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class FileIo {
    // loads key value pairs to configuration
    public static boolean loadConfig(final String path, final ResultCallback configuration, final String separator, final boolean unquote) throws IOException {
        // Returns false without reading anything if there is no callback, or if the file is absent
        // or unreadable.
        if (configuration == null) {
            return false;
        }
        final File file = new File(path);
        if (file == null || !file.exists() || !file.canRead()) {
            return false;
        }
        final FileInputStream fis = new FileInputStream(file);
        final BufferedReader br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
        int count = 0;
        String line = "";
        // The first line is read and discarded, so entries come only from the second line on.
        br.readLine();
        for (String bufferedLine = br.readLine(); bufferedLine != null; bufferedLine = br.readLine()) {
            bufferedLine = bufferedLine.trim();
            // Blank lines and lines starting with '#' after trimming are skipped and use no index,
            // so the indices given to setEntry run 0, 1, 2 without gaps.
            if (!bufferedLine.trim().equals("") && !bufferedLine.trim().startsWith("#")) {
                final String[] tokens = splitLine(bufferedLine, separator);
                if (unquote) {
                    unquoteAll(tokens);
                }
                String[] keyValue;
                if (tokens.length == 1 && bufferedLine.indexOf(separator) > 0) {
                    keyValue = new String[] { tokens[0], "" };
                }
                else {
                    keyValue = tokens;
                }
                configuration.setEntry(count, keyValue);
                ++count;
            }
        }
        br.close();
        return true;
    }

    /**
     * Splits at the first separator only when it is not at position 0. With separator '=', "a=b=c"
     * gives ["a", "b=c"], while "=x" and "abc" each come back as a one-element array holding the
     * whole line.
     */
    public static String[] splitLine(final String line, final String separator) {
        int index = 0;
        index = line.indexOf(separator);
        String[] tokens = (String[])null;
        if (index > 0) {
            tokens = new String[2];
            tokens[0] = line.substring(0, index);
            tokens[1] = line.substring(index + 1, line.length());
        }
        else {
            tokens = new String[] { line };
        }
        return tokens;
    }

    private static void unquoteAll(final String[] tokens) {
        for (int i = 0; i < tokens.length; ++i) {
            tokens[i] = unquote(tokens[i]);
        }
    }

    /**
     * Strips one pair of outer quotes and collapses each doubled quote inside to one, e.g. "a""b"
     * in quotes becomes a"b. Values without both outer quotes come back unchanged.
     */
    private static String unquote(String v) {
        if (v.startsWith("\"") && v.endsWith("\"")) {
            final StringBuffer sb = new StringBuffer(v);
            sb.deleteCharAt(v.length() - 1);
            sb.deleteCharAt(0);
            v = sb.toString();
            // 34 is the double-quote character. Deleting from the end toward the front keeps the
            // positions found in v valid in sb, and stepping back by 2 skips the partner of the
            // quote just removed.
            for (int pos = v.lastIndexOf(34); pos > 0; pos = v.lastIndexOf(34, pos - 2)) {
                sb.deleteCharAt(pos);
            }
            return sb.toString();
        }
        return v;
    }

    /**
     * Returns an empty list when storage has no such file; otherwise one entry per line, without
     * line terminators.
     */
    public static ArrayList readLines(final String fileName) throws IOException {
        final File file = PersistentStorage.getInstance().getFile(fileName, false);
        final ArrayList lines = new ArrayList();
        if (file == null || !file.exists()) {
            return lines;
        }
        final FileInputStream fis = new FileInputStream(file);
        final BufferedReader br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
        String line = "";
        String bufferedLine = br.readLine();
        while (bufferedLine != null) {
            line = bufferedLine;
            lines.add(line);
            bufferedLine = br.readLine();
        }
        br.close();
        return lines;
    }

    public static void writeLines(final String fileName, final ArrayList list) throws IOException {
        final File file = PersistentStorage.getInstance().getFile(fileName, false);
        if (!file.exists()) {
            file.createNewFile();
        }
        final FileOutputStream fos = new FileOutputStream(file);
        final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
        for (int i = 0; i < list.size(); ++i) {
            // Each element is written as its toString() followed by "\n".
            writer.write(new StringBuffer(String.valueOf(list.get(i).toString())).append("\n").toString());
        }
        writer.close();
    }

    public static void writeRegistry(final String name, final Map list, final String divider) throws IOException {
        final File file = PersistentStorage.getInstance().getFile(name, false);
        if (!file.exists()) {
            file.createNewFile();
        }
        final FileOutputStream fos = new FileOutputStream(file);
        final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
        // The header starts with '#', which loadConfig treats as a comment line.
        writer.write(new StringBuffer("#Registry File:").append(new Date()).append("\n").toString());
        // One "key divider value" line per entry, in the map's own iteration order.
        for (final Object key : list.keySet()) {
            writer.write(new StringBuffer(String.valueOf(key.toString())).append(divider).append(list.get(key).toString()).append("\n").toString());
        }
        writer.close();
    }

    public static String readResource(final String name) {
        // The name is appended directly to the resource path, so any separator between them must
        // be part of one or the other.
        final File file = new File(new StringBuffer(String.valueOf(Config2.getInstance().GetResourcePath())).append(name).toString());
        if (!file.exists()) {
            return "";
        }
        final StringBuffer sb = new StringBuffer();
        try {
            final FileInputStream fis = new FileInputStream(file);
            final BufferedReader br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
            String line =  br.readLine();
            // Every line gets "\n" appended, so the result ends with a newline even when the file
            // does not.
            while (line != null) {
                sb.append(line);
                sb.append("\n");
                line = br.readLine();
            }
            br.close();
            fis.close();
        }
        catch (Exception e) {
            // A read error is printed and whatever was read so far is returned; a file that does
            // not exist gives "".
            e.printStackTrace();
        }
        return sb.toString();
    }
}

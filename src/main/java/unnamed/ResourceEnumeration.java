/*
 * Reads names lazily: hasMoreElements holds at most one pending name in nextName and opens the
 * next URL only once the current file is used up. nextElement calls hasMoreElements itself, so
 * callers need not call it first.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the provider names listed in service provider files: every line of every file, with
 * "#" comments and blanks dropped, in the order of the files given. A file that cannot be read is
 * skipped.
 */
public class ResourceEnumeration implements Enumeration {

    private final Enumeration urls;
    /**
     * The open file; null before the first file and between files.
     */
    private BufferedReader reader;
    private String nextName;

    public ResourceEnumeration(Enumeration urls) {
        this.urls = urls;
    }

    public boolean hasMoreElements() {
        // A name already pending is kept, so repeated calls read nothing more.
        while (nextName == null) {
            try {
                if (reader == null) {
                    if (!urls.hasMoreElements()) {
                        return false;
                    }
                    URL url = (URL) urls.nextElement();
                    reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
                }
                String line = reader.readLine();
                if (line == null) {
                    reader.close();
                    // Null here makes the next pass open the next URL.
                    reader = null;
                    continue;
                }
                // Text from '#' on is dropped, so "a.B # note" gives "a.B" and a line of only a
                // comment trims to empty and is skipped.
                int comment = line.indexOf('#');
                if (comment >= 0) {
                    line = line.substring(0, comment);
                }
                line = line.trim();
                if (line.length() > 0) {
                    nextName = line;
                }
            } catch (IOException e) {
                Log.error("ResourceEnumeration: skipping unreadable service file", e);
                // The rest of this file is skipped; the next pass goes on with the next URL.
                reader = null;
            }
        }
        return true;
    }

    public Object nextElement() {
        if (!hasMoreElements()) {
            throw new NoSuchElementException();
        }
        String name = nextName;
        // Cleared so the next call reads on.
        nextName = null;
        return name;
    }
}

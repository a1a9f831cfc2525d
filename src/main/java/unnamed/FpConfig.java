/*
 * Reads options from a text file, splitting each line on =, into a static table and returns them
 * by key. load creates a new table and passes it to readFile through a MapSetter, which is given
 * each kept line's tokens. Read errors are printed, not thrown. The class also holds helpers: a
 * tokenizer, quote stripping, a file existence check, and a builder for a JAR directory path under
 * the directory named by the bluray.vfs.root system property.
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
 * The definition of the options that can be specified in a fp_config.txt
 * file.
 */
public class FpConfig
{
    public static final String CONFIG_FILE_NAME =
        "fp_config.txt";
    
    public static final String KEY_REGION_CHECK_REQUIRED =
        "RegionCheckRequired";
    public static final String KEY_REGION_CODE =
        "RegionCodeToCheckFor";
    public static final String KEY_REGION_WARNING_PL =
        "Region_Warning_PL";

    public static final String KEY_PARENTAL_CHECK_REQUIRED =
        "ParentalCheckRequired";
    public static final String KEY_PARENTAL_LEVEL =
        "ParentalLevelToCheckFor";
    public static final String KEY_PARENTAL_WARNING_PL =
        "Parental_Warning_PL";
    
    public static final String KEY_OPENING_SEQUENCE_TITLE =
        "OpeningSequenceTitle";
    
    /**
     * Stays null until load runs, so load must be called before getValue.
     */
    private static Map values;
    
    public static String getValue(String key)
    {
        return (String) values.get(key);
    }
    
    public static void load(String path)
    {
        // A new table is made on every call, so reloading drops all keys from the previous load; a
        // missing file leaves the table empty.
        values = new Hashtable();
        loadFile(path);
    }
    
    private static void loadFile(String path)
    {
        try
        {
            readFile(path, new MapSetter(values), "=", false);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @param text
     * @param delimiter
     *      Should not be a regular expression.
     */
    public static String[] tokenize(String text, String delimiter)
    {
        int index = 0;
        // StringTokenizer treats each character of delimiter as a separator and skips empty
        // tokens, so "a==b" with "=" gives [a, b] and "k=x=y" gives three tokens.
        StringTokenizer stringTokenizer = new StringTokenizer(text, delimiter);
        String[] toks = new String[stringTokenizer.countTokens()];

        while (stringTokenizer.hasMoreTokens())
        {
            toks[index] = stringTokenizer.nextToken();
            index++;
        }

        return toks;
    }

    private static void unquoteAll(String[] tokens)
    {
        for (int i = 0; i < tokens.length; i++)
        {
            tokens[i] = unquote(tokens[i]);
        }
    }

    private static String unquote(String text)
    {
        String finalRet;
        // Only a token that both starts and ends with a double quote is changed; any other token
        // is returned as it is.
        if (text.startsWith("\"") && text.endsWith("\""))
        {
            StringBuffer sb = new StringBuffer(text);
            sb.deleteCharAt(text.length() - 1);
            sb.deleteCharAt(0);
            finalRet = sb.toString();

            // After the outer quotes are removed, the loop deletes one quote from each inner
            // doubled pair. For the quoted input "a""b", finalRet is a""b, so the quote at index 2
            // is deleted, the next search from index 0 finds none, and the result is a"b.
            int lastIndex = finalRet.lastIndexOf('\"');

            while (lastIndex > 0)
            {
                sb.deleteCharAt(lastIndex);
                lastIndex = finalRet.lastIndexOf('\"', lastIndex - 2);
            }
            finalRet = sb.toString();
        }
        else
        {
            finalRet = text;
        }

        return finalRet;
    }

    public static boolean fileExists(String filename)
    {
        File f = new File(filename); // used to check the existence of
                                     // the file
        if (f != null && f.exists())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static void readFile(
            String filename, MapSetter sink, String delim, boolean unquote)
        throws IOException
    {
        // With no sink there is nothing to receive the lines, so the file is never opened.
        if ( sink == null )
        {
            return; // no point continue
        }

        File f = new File(filename);
        // A missing file is not an error: the method returns and leaves the sink untouched.
        if (f != null && f.exists())
        {
            FileInputStream inputFile = new FileInputStream(f);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    inputFile, "UTF-8"));
            String inputLine = "";
            int lineCount = 0;

            // ignore the first line of the file
            inputLine = in.readLine();

            inputLine = in.readLine();
            while (inputLine != null)
            {
                inputLine = inputLine.trim();

                // Blank lines and lines starting with # are skipped without advancing lineCount,
                // so the sink receives indices 0, 1, 2 and so on for kept lines only.
                if (!inputLine.trim().equals("")
                        && !inputLine.trim().startsWith("#"))
                {
                    String[] toks = tokenize(inputLine, delim);
                    if (unquote)
                    {
                        unquoteAll(toks);
                    }
                    sink.put(lineCount, toks);
                    lineCount++;
                }

                inputLine = in.readLine();
            }
            in.close(); // close the file and return the value
        }
    }

    public static String getJarDirectory(String id)
    {
        StringBuffer sb = new StringBuffer();
        // If bluray.vfs.root is unset, StringBuffer.append writes the text null. With root /r and
        // id 00001 the result is /r/BDMV/JAR/00001/, which always ends in a separator.
        sb.append(System.getProperty("bluray.vfs.root"));
        sb.append(File.separator);
        sb.append("BDMV");
        sb.append(File.separator);
        sb.append("JAR");
        sb.append(File.separator);
        sb.append(id);
        sb.append(File.separator);
        return sb.toString();
    }
}

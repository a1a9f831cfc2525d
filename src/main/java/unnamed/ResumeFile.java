/*
 * Names and reads the per-disc resume file in persistent storage. Its name comes from a CRC32 of
 * the disc id, and hex conversion helpers for byte arrays are included.
 */
package unnamed;

import java.util.zip.CRC32;

public class ResumeFile
{
    public static String getFileName()
    {
        String fileName = "";
        byte[] discID = Config2.getInstance().DiscID.getBytes();
        CRC32 chk = new CRC32();
        chk.reset();
        chk.update(discID);
        // Long.toHexString gives lowercase digits with no leading zeros, so a CRC of 0x0000ABCD
        // names the file abcd.res. DiscID must not be null.
        fileName = Long.toHexString(chk.getValue());
        return fileName + ".res";
    }

    /**
     * Full path of the resume file, in the disc's folder of persistent storage.
     */
    public static String getPath()
    {
        return PersistentStorage.getInstance().resolvePath(getFileName(), true);
    }

    public static String readCachedResource()
    {
        PersistentStorage persStore = PersistentStorage.getInstance();
        return persStore.readText(getFileName(), true);
    }

    /**
     * Each byte is masked to 0 to 255 and has 0x100 added, then the leading digit is dropped, so
     * 0x0A becomes 10a and then 0a.
     */
    public static String toHexString(byte[] b) throws Exception
    {
        String result = "";
        for (int i = 0; i < b.length; i++)
        {
            result +=
                    Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
        }
        return result;
    }


    /**
     * Returns null for null input, odd length or any pair that is not hex. An empty string gives
     * an empty array.
     */
    public static byte[] fromHexString(String text)
    {
        if (text == null) return null;
        if (text.length() % 2 != 0) return null;
        byte[] bytes = new byte[text.length() / 2];
        char[] chars = text.toCharArray();
        int position = 0;
        if (chars != null)
        {
            String toProcess = "";
            for (int i = 0; i < chars.length; i++)
            {
                toProcess += chars[i];
                if (toProcess.length() == 2)
                {
                    try
                    {
                        // byteValue narrows the parsed value, so ff becomes -1.
                        byte b = Integer.valueOf(toProcess, 16).byteValue();
                        bytes[position++] = b;
                        toProcess = "";
                    }
                    catch (Exception ex)
                    {
                        return null;
                    }
                }
            }
        }
        return bytes;
    }
}

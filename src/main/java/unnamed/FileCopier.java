/*
 * Copies one file's bytes into another through a 1024-byte buffer, closing both streams in a
 * finally block so they are closed even when a read or write throws.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileCopier
{
    /**
     * Copies content of one file to another.
     */
    public static void copy(File source, File dest) throws Exception
    {
        FileInputStream in = new FileInputStream(source);
        FileOutputStream out = new FileOutputStream(dest);
        
        try
        {
            int c;
            byte[] buf = new byte[1024];
            int nb = 0;
            while ((c = in.read(buf)) != -1)
            {
                // Writes only the c bytes just read, because the last read of a file usually fills
                // less than the whole buffer.
                out.write(buf,0,c);
            }
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            if (in != null) 
                in.close();
            if (out != null) 
                out.close();
        }
    }
}

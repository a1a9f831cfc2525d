/*
 * Reads a subtitle card file into a TextLayout. The file holds a discarded first line, a line
 * count and a subtitle line, then, for each entry, a timing line followed by text lines that end
 * at a blank line or end of file. Any read or parse failure is reported through
 * SubtitleController2 and yields false, and the reader is closed in every case.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class CardLoader {
    private static final String TOKEN_DELIMITERS = "- ";
	protected static boolean loadCard(String file, TextLayout layout) {
		BufferedReader br = null;
		String line;
		String sub;
	
		int i = 0;
		
		try {
			br = new BufferedReader(new FileReader(file));
			
			// The first line is unused -- discard it
			line = br.readLine();
			
			// Number of lines of text to follow
			line = br.readLine();
			int numLines = Integer.parseInt(line);
			layout.allocate(numLines);
			
			line = br.readLine();

			layout.setSubtitle(line);
			
			for (i=0; i<numLines; i++) {
				// Times to display line
			    line = br.readLine();
				
			    // Both space and hyphen split tokens, so "10-14" gives a time of 10 and an offset
			    // of 14, and a duration of 10 + (14 - 10) * 0.25 = 11.
			    StringTokenizer tokenizer = new StringTokenizer(line, TOKEN_DELIMITERS, false);   
				layout.times[i] =  Float.parseFloat(tokenizer.nextToken());
				layout.offsets[i] =  Float.parseFloat(tokenizer.nextToken());
			    
				// 25% of the way from the time to the offset
			    layout.durations[i] = layout.times[i] + 
			    	(layout.offsets[i] - layout.times[i]) * 0.25f;
			            
				// Optional third and fourth tokens are decimal character codes; missing ones fall
				// back to fixed default characters.
				if (tokenizer.hasMoreTokens()) 
				{
					layout.firstChars[i] = (char) Integer.parseInt(tokenizer.nextToken());
					if (tokenizer.hasMoreTokens()) {
                        layout.lastChars[i] = (char) Integer.parseInt(tokenizer.nextToken());
                    }
					else
                    {
					    layout.lastChars[i] = '\u0212';
                    }
				}      
				else
				{
					layout.firstChars[i] = '\u02bc';
					layout.lastChars[i] = '\u0212';
				}            

			    // Subtitle text
				line = br.readLine();
			
				sub = "";
				// Text lines are joined with newlines, so "Hello", "World", then a blank line give
				// "Hello\nWorld".
				while (true) {
					sub = sub + line;
					line = br.readLine();
					if (line == null)
						break;
					if (line.compareTo("") == 0)
						break;

					sub = sub + "\n";
				}
				
				layout.lines[i] = sub.toCharArray();
			}

			return true;
		} catch(IOException ioe) {
			SubtitleController2.reportError(ioe, "Error Reading file: " + file);
			return false;
		} catch(NumberFormatException nfe) {
			SubtitleController2.reportError(nfe, null);
			return false;
		} catch(Exception e) {
			SubtitleController2.reportError(e, "Could not read card: " + i);
			return false;
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch(IOException e2) {
				Log.warn(e2.toString());
				SubtitleController2.reportError(e2, null);
			}
		}
	}
}

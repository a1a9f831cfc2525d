/*
 * Draws a panel of player state onto the application canvas at a fixed screen position, one text
 * row each for playlist, time, audio, subtitles and rate, followed by the image cache. The
 * constructor registers the instance with NotificationCenter for all notifications. Events 2000
 * and 7000 redraw the panel, and 2000 clears it first. Every row goes through drawLine, which
 * blanks the row, draws blue text inside a clip and records the string in lines. The Graphics is
 * static, so only the first instance fetches it and every later instance shares it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public class DebugOverlay implements EventReceiver
{
  int lineHeight = 20;
  int lineCount = 5;
  int padding = 10;
  static public int originX = 1400;
  static public int originY = 0;
  int width = 542;
  /**
   * With the defaults, rows are 30 pixels apart, right is 1942 and panelHeight starts at 150.
   */
  int rowHeight = lineHeight + padding;
  int right = originX + width;
  int panelHeight = originY + (lineCount) * (rowHeight);
  /**
   * Holds the last text drawn for each row, indexed by row number.
   */
  ArrayList lines = new ArrayList();
  final static int ROW_TITLE = 0;
  final static int ROW_TIME  = 1;
  final static int ROW_AUDIO = 2;
  final static int ROW_SUBTITLES = 3;
  final static int ROW_RATE = 4;
  static public Graphics graphics;
  

  DebugOverlay()
  {
      if (graphics == null){
    graphics = AppMode.getInstance().canvas.getGraphics();
      }
    NotificationCenter.getInstance().addListenerForAll(this); 
  }

  public void drawLine (String str, int lineNumber)
  {
    graphics.setFont(new Font(graphics.getFont().getName(),Font.BOLD, lineHeight));
    clearLine(lineNumber);
    graphics.setColor(Color.blue);
    Shape clip = graphics.getClip();
    // The clip height follows the number of stored rows, so six stored rows give 180.
    panelHeight = originY + (lines.size()) * (rowHeight);
    graphics.setClip(originX, originY, right, panelHeight);
    String text = new StringBuffer(" ").append(str).toString();
    // The baseline sits at the bottom of the row's band, so row 2 starts at y 60 and its text is
    // drawn at y 90.
    graphics.drawString(text, originX, originY + (lineNumber + 1) * rowHeight );
    Toolkit.getDefaultToolkit().sync();
    // Restoring the saved clip keeps later drawing on the same Graphics unclipped.
    graphics.setClip(clip);
  if(lines.size() > lineNumber)
    {
      lines.set(lineNumber, str);  
    }
    else
    {
      // ArrayList.add throws when lineNumber exceeds lines.size(), so a row can be added only
      // right after the last stored one.
      lines.add(lineNumber, str);
    }
  }
  
  private void clearLine(int lineNumber)
  {
    graphics.setColor(Color.black);
    // The last of the five rows gets padding added to its height, so row 4 fills y 120 to 160
    // instead of 120 to 150.
    if(lineNumber == lineCount - 1) // fill to bottom of scren
        { 
          graphics.fillRect(originX, originY + lineNumber * rowHeight, width, rowHeight + padding );
          
        }
        else 
        {
          graphics.fillRect(originX,
                            originY + lineNumber * rowHeight,
                            width,
                            rowHeight);
        }
  }

  public int[] listeningOn()
  {
    return new int[] {2000, 7000};
  }
  
  public boolean receive(int eventID, Object obj)
  {
    switch(eventID)
    {
      // a start clears the overlay and then falls through to redraw it
      case 2000: OnStart();
      case 7000: drawOverlay();
    }
    // Every event is reported as handled, including IDs outside the two cases.
    return true;
  }
  
  private void OnStart()
  {
    //clear the overlay
    graphics.clearRect(originX, originY, width, lineHeight * lineCount);
  }

  protected void drawTitle()
  {
    Playlist aPl = PlayerController.getInstance().getCurrentPL();
    if(aPl != null)
    {
      StringBuffer strBuff = new StringBuffer(String.valueOf(aPl.Name)).append(" (").append(PlayerController.getInstance().getPlaylistInPlayback2()).append(")");
      strBuff.append(" T:").append(RegisterAccess.getInstance().getPsr4());
      drawLine(strBuff.toString() , ROW_TITLE);
    }
  }

  protected void drawTime ()
  {
    // The cast drops the fraction, so 12.9 seconds shows as 12.
    int time = (int)PlayerController.getInstance().getMediaTimeSeconds();
    drawLine("Time: " + time +
      "    Mark " + RegisterAccess.getPsr5(true),
      ROW_TIME);
  }

  protected void drawAudio ()
  {
    AudioStreamEntry audioEntry = BookmarkManager.getAudioStream();
    String id = "";
    if (audioEntry != null)
    {
      id = new StringBuffer(" (").append(audioEntry.StreamInfo_ID).append(")").toString();
    }
    drawLine("Audio: " + RegisterAccess.getPsr1() + id, ROW_AUDIO);
  }

  protected void drawSubtitles ()
  {
    AudioStreamEntry subtitleEntry = BookmarkManager.getSubtitleStream();
    String title;
     String id = "";
    if (subtitleEntry != null)
    {
        id = new StringBuffer(" (").append(subtitleEntry.StreamInfo_ID).append(")").toString();
    }
    // The flag decides between showing the low part of the subtitle register and showing
    // "Subtitles off"; the stream ID is appended in both cases.
    if (RegisterAccess.isPsr2FlagSet())
    {
      title = "Subtitles: " + RegisterAccess.getPsr2Low() + id;
    }
    else
    {
      title = "Subtitles off" + id ;
    }
    
    drawLine(title, ROW_SUBTITLES);
   
  }

  protected void drawRate ()
  {
    float r = TimedPlayer.getInstance().getRate();
   
    drawLine("Rate: " + r + "x",
             ROW_RATE);
  }
  
  
  private void drawImageCache()
  {
    // Iteration runs over a copy of the cache's entries rather than over the live map.
    java.util.List<Map.Entry<Image, String>> copyEntries = new LinkedList<Map.Entry<Image, String>>(ImageLoader.getImageCache().entrySet());
    int index = 1;
    // The summary goes on row 5, and each image takes the next row, numbered from 1; a cache size
    // of 3145728 bytes prints as 3.0 MB.
    int row = 5;
    String title = "";
    drawLine(new StringBuffer(String.valueOf(ImageLoader.getImageCache().size())).append(" images ").append(ImageLoader.getCacheSize()/(1024.0*1024.0)).append(" MB").toString(), row);
    for(Map.Entry<Image, String> entry : copyEntries)
    {
      row++;
      Image img = entry.getKey();
      String name = entry.getValue();
      title = new StringBuffer().append(index).append(" ").append(img.getWidth(null)).append("x").append(img.getHeight(null)).append(":").append(name).toString();
      drawLine(title, row);
      index++;
    }
  }
  
  protected void drawOverlay()
  {
    // Nothing is drawn unless the active disc has an actual playlist and DebugLog2 reports its
    // initial flag.
    if (ProjectModel.getInstance().getActiveDisc().getActualPL() != null &&
         DebugLog2.getInstance().getInitial())
    {
      drawTitle();
      drawTime();
      drawAudio();
      drawSubtitles();
      drawRate();
      drawImageCache();
    }
  }
  

}

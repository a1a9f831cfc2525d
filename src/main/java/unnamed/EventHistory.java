/*
 * Keeps a short record of delivered event names and their receivers in two parallel static lists,
 * so the latest delivery can be logged.
 */
package unnamed;

import java.util.ArrayList;

public class EventHistory
{

   private static ArrayList eventNames = null;

   private static ArrayList receiverNames = null;

   private static EventHistory instance = null;

   private EventHistory()
   {
      eventNames = new ArrayList();
      receiverNames = new ArrayList();
   }

   public static EventHistory getInstance()
   {
      if ( instance == null )
      {
         instance = new EventHistory();
      }
      return instance;
   }

   public void addEvent( String eventName, String receiverName )
   {
      // Caps the lists at 21 entries. At size 21 the oldest pair is dropped before the new one is
      // added; at size 20 the list simply grows to 21.
      if ( eventNames.size() > 20 )
      {
         eventNames.remove( 0 );
         receiverNames.remove( 0 );
         eventNames.add( eventName );
         receiverNames.add( receiverName );
      }
      else
      {
         eventNames.add( eventName );
         receiverNames.add( receiverName );
      }
   }

   public void logLastEvent()
   {
      // Runs only in development mode with a non-empty history. It logs the newest pair and then
      // removes it, so repeated calls walk back through the history.
      if ( Config2.getInstance().DevelopmentMode == 1 && eventNames.size() > 0 )
      {
         int size = eventNames.size();
         String lastEvent = (String) eventNames.get( size - 1 );
         String lastReceiver = (String) receiverNames.get( size - 1 );
         Log.info( new StringBuffer("\n").append(size).append(": Last Event Delivered : ").append(lastEvent).toString());
         Log.info( new StringBuffer("\nReceiver : ").append(lastReceiver).toString());
         eventNames.remove( size - 1 );
         receiverNames.remove( size - 1 );
      }
   }

}

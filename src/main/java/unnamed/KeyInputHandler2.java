/*
 * Base for key listeners that turn AWT key events into SYS_OBJECT group Events. Each event goes to
 * EventManager and also to NotificationCenter, keyed by the raw key code. Subclasses implement the
 * three KeyListener callbacks. This class holds the repeat delay, the repeat rate and the key-code
 * list those subclasses use.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

/**
 * This class handles the key input events and dispatches the key events
 * to the event manager.
 *
 */
public abstract class KeyInputHandler2 implements KeyListener
{
   /**
    * Created on first addKeyCode, so it is null until a code is added; duplicate codes are kept.
    */
   protected List keyCodes;

   protected int repeatDelay;

   protected int repeatRate;

   /**
    * Default Constructor.
    */
   public KeyInputHandler2()
   {
      // Defaults of 1000 for the delay and 70 for the rate; this class does not fix their units.
      repeatDelay = 1000;
      repeatRate = 70;
   }

   /**
    * The key code becomes the event type and the KeyEvent is stored as KEY_PRESSED_ARG, so
    * Event.consume can reach it. When queueEvent is true the event is posted to the queue;
    * otherwise it is dispatched immediately.
    */
   protected void dispatchKeyEvent( KeyEvent keyEvent, boolean queueEvent )
   {
      Identification id = new Identification();
      id.addGroup( "SYS_OBJECT" );
      Event event = new Event( keyEvent.getKeyCode(), id );
      event.getExtraInfo().put( "KEY_PRESSED_ARG", keyEvent );

      if ( queueEvent )
      {
         EventManager.getInstance().post( event );
      }
      else
      {
         EventManager.getInstance().dispatch( event );
      }

      NotificationCenter.getInstance().sendNotification( keyEvent.getKeyCode(), keyEvent );
   }

   protected void dispatchRepeatKey( KeyEvent keyEvent )
   {
      Identification id = new Identification();
      id.addGroup( "SYS_OBJECT" );
      // Repeats get their own event type, the key code plus 1000000; for example, code 38 gives
      // 1000038. The notification still uses the raw key code.
      Event event = new Event( keyEvent.getKeyCode() + 1000000, id );
      event.getExtraInfo().put( "KEY_PRESSED_ARG", keyEvent );

      EventManager.getInstance().post( event );

      NotificationCenter.getInstance().sendNotification( keyEvent.getKeyCode(), keyEvent );
   }

   public void setRepeatDelay( int repeatDelay )
   {
      this.repeatDelay = repeatDelay;
   }

   public int getRepeatDelay()
   {
      return repeatDelay;
   }

   public void addKeyCode( int keycode )
   {
      if ( keyCodes == null )
      {
         keyCodes = new ArrayList();
      }

      keyCodes.add( new Integer( keycode ) );
   }

   public void setRepeatRate( int repeatRate )
   {
      this.repeatRate = repeatRate;
   }

   public abstract void keyTyped( KeyEvent arg0 );

   public abstract void keyReleased( KeyEvent arg0 );

   public abstract void keyPressed( KeyEvent arg0 );
}

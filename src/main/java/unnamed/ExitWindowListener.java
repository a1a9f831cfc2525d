/*
 * On window close, hides and disposes the owner's companion window and saves the owner's bounds if
 * that is enabled. It then shuts down the app container when managed, or destroys the xlet
 * otherwise. Finally it disposes the owner and exits the JVM.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.tv.xlet.Xlet;

class ExitWindowListener extends WindowAdapter
{
   final LauncherFrame owner;

   private final Xlet xlet;

   ExitWindowListener( LauncherFrame owner, Xlet xlet )
   {
      super();
      this.owner = owner;
      this.xlet = xlet;
   }

   public void windowClosing( WindowEvent windowevent )
   {
      // Runs before the try, so an exception here stops the handler before bounds are saved or the
      // xlet is destroyed.
      LauncherFrame.getCompanionWindow( owner ).setVisible( false );
      LauncherFrame.getCompanionWindow( owner ).dispose();
      try
      {
         if( LauncherFrame.isBoundsSaveEnabled( owner ) )
            LauncherFrame.saveBounds( owner );
         if( AppContainer.getInstance().isManaged() )
            AppContainer.getInstance().shutdown();
         else
            xlet.destroyXlet( true );
      }
      catch( Exception exception )
      {
         // A failure in saving or shutting down only prints this message; the frame still closes
         // and the process exits with 0.
         System.out.println( "Error: cannot write location and/or size" );
      }
      owner.setVisible( false );
      owner.dispose();
      System.exit( 0 );
   }
}

package unnamed;

import javax.tv.media.MediaSelectEvent;
import javax.tv.media.MediaSelectListener;

/**
 * Implements the JavaTV MediaSelectListener interface
 * to handle playback selection.
 */

public class MediaSelectHandler implements MediaSelectListener {

	/**
	 * Notification of the completion of the selection of a new component.
	 * Implementations of MediaSelectListener are notified through this method
	 * on completion of an attempted selection.
	 */
	public void selectionComplete( MediaSelectEvent event ) {
		// Events that arrive before the controller is initialized are dropped. Any Throwable is
		// logged and swallowed, so the caller never sees an exception.
		try {
			if( PlayerController.getInstance().isInitialized() ) {
				PlayerController.getInstance().selectionComplete( event );
			}
		}
		catch( Throwable t ) {
			Log.error( "Error in selectionComplete", t );
		}
	}

}

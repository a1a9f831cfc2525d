/*
 * Acts as a javax.media Player whose media time comes from a PlaybackTimer run by a
 * java.util.Timer. A single instance, created on the first getInstance call, holds five controls
 * and a listener list. notifyListeners sends each state change to the listeners and then to any
 * control that is a PlayerStateListener. Event 7000 from the notification center drives the
 * Started and end-of-playlist transitions, while many other Player methods do nothing or return
 * null.
 */
package unnamed;

import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

import javax.media.ClockStoppedException;
import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerListener;
import javax.media.GainControl;
import javax.media.IncompatibleSourceException;
import javax.media.IncompatibleTimeBaseException;
import javax.media.Player;
import javax.media.Time;
import javax.media.TimeBase;
import javax.media.protocol.DataSource;

public class TimedPlayer implements Player, EventReceiver {

	/**
	 * setRate clamps requested rates into this range of -120 to 120.
	 */
	final float MAX_RATE = 120.0f;
	final float MIN_RATE = -120.0f;

	float rate = 1.0f;
	int state = Controller.Unrealized;

	// singleton instance
	static TimedPlayer instance;

	private Timer timer;
	private PlaybackTimer clock;
	private ArrayList controllerListeners = new ArrayList();
	private Control[] controls = new Control[5];

	/**
	 * The constructor registers for all notifications before trying the first-playback title jump.
	 * Any exception from that jump is ignored, so construction still succeeds.
	 */
	private TimedPlayer() {
		controls[0] = new VideoControlImpl();
		controls[1] = new PlaybackControlImpl();
		controls[2] = new AudioControlImpl();
		controls[3] = new SubtitlingControlImpl();
		controls[4] = new PlayListControl();

		NotificationCenter.getInstance().addListenerForAll( this );
		
		try {
			// jump to the first playback title unless this is the first run
			if( !StartupState.getInstance().isFirstRun() )
				PlayerController.getInstance().jumpToTitleNumber( Title2.getNumber( "first playback" ) );
		}
		catch( Exception e ) {
		}
	}

	public static TimedPlayer getInstance() {
		if( instance == null ) {
			instance = new TimedPlayer();
		}

		return instance;
	}

	public void addController( Controller arg0 ) throws IncompatibleTimeBaseException {
	}

	public Component getControlPanelComponent() {
		return null;
	}

	public GainControl getGainControl() {
		return null;
	}

	public Component getVisualComponent() {
		return null;
	}

	public void removeController( Controller arg0 ) {
	}

	/**
	 * On a player that is not Prefetched, a call only prefetches, which sets Prefetched but starts
	 * no clock, so a second start() is needed to create the timer. After stop() the state is
	 * already Prefetched, so one call is enough.
	 */
	public void start() {
		if( getState() != Controller.Prefetched ) {
			prefetch();
		}
		else {
			if( timer != null ) {
				timer.cancel();
			}

			clock = new PlaybackTimer();
			// A cancelled java.util.Timer cannot schedule again, so each start creates a new Timer
			// and a fresh PlaybackTimer. The timer first runs after 1000 ms and then every 500 ms.
			timer = new Timer();
			timer.schedule( clock, 1000, 500 );
		}
	}

	public void addControllerListener( ControllerListener listener ) {
		controllerListeners.add( listener );

	}

	public void close() {
	}

	public void deallocate() {
	}

	/**
	 * Matches against each control's full runtime class name, so a lookup by an interface name
	 * returns null.
	 */
	public Control getControl( String type ) {
		if( type == null || controls == null ) {
			return null;
		}

		for( int i = 0; i < controls.length; i++ ) {
			if( controls[i] != null && type.equals( controls[i].getClass().getName() ) ) {
				return controls[i];
			}
		}
		return null;
	}

	public Control[] getControls() {
		return controls;
	}

	public Time getStartLatency() {
		return null;
	}

	public int getState() {
		return state;
	}

	public int getTargetState() {
		return 0;
	}

	/**
	 * The state passes through Prefetching with no work in between, so listeners only see the
	 * final Prefetching-to-Prefetched event.
	 */
	public void prefetch() {
		state = Controller.Prefetching;

		state = Controller.Prefetched;

		notifyListeners( new ControllerWrapper( this, Controller.Prefetching, Controller.Prefetched, 0 ) );
	}

	public void realize() {
		state = Controller.Realizing;
		state = Controller.Realized;
		
		notifyListeners( new RealizeCompleteWrapper( this, 0, 0, 0 ) );
	}

	public void removeControllerListener( ControllerListener listener ) {
		controllerListeners.remove( listener );

	}

	public Time getDuration() {
		return null;
	}

	/**
	 * Converts elapsed seconds to nanoseconds, for example 1.5 s gives 1,500,000,000. Before the
	 * first start that schedules the timer, the media time is 0.
	 */
	public long getMediaNanoseconds() {
		return getMediaTime().getNanoseconds();
	}

	public Time getMediaTime() {
		return new TimeValue( clock == null ? 0 : clock.getElapsed() );
	}

	public float getRate() {
		return rate;
	}

	public Time getStopTime() {
		return null;
	}

	public Time getSyncTime() {
		return null;
	}

	public TimeBase getTimeBase() {
		return null;
	}

	public Time mapToTimeBase( Time arg0 ) throws ClockStoppedException {
		return null;
	}

	/**
	 * Only the start offset in PlaybackTimer changes, through a static setter, and listeners are
	 * told of it. A null time is ignored.
	 */
	public void setMediaTime( Time time ) {
		if( time != null ) {
			PlaybackTimer.setStartOffset( time.getSeconds() );

			notifyListeners( new TimeChangedWrapper( this, time ) );
		}
	}

	/**
	 * A request of 200 becomes 120, and -500 becomes -120. Listeners are told only if the clamped
	 * value differs from the current rate, and the resulting rate is returned.
	 */
	public float setRate( float newRate ) {
		if( newRate > MAX_RATE ) {
			newRate = MAX_RATE;
		}
		else {
			if( newRate < MIN_RATE ) {
				newRate = MIN_RATE;
			}
		}

		if( rate != newRate ) {
			rate = newRate;
			notifyListeners( new RateChangeWrapper( this, newRate ) );
		}

		return rate;
	}

	public void setStopTime( Time arg0 ) {
	}

	public void setTimeBase( TimeBase arg0 ) throws IncompatibleTimeBaseException {
	}

	/**
	 * Nothing happens unless start has scheduled a timer. Otherwise the clock is reset, the timer
	 * is cancelled and the state goes back to Prefetched, ready for the next start.
	 */
	public void stop() {
		if( timer != null ) {
			clock.Reset();
			timer.cancel();

			state = Controller.Prefetched;
		}
	}

	public void syncStart( Time arg0 ) {
	}

	public void setSource( DataSource source ) throws IOException, IncompatibleSourceException {
	}

	// notify all listeners and controls on state changes 
	protected void notifyListeners( ControllerEvent message ) {
		for( int i = 0; i < controllerListeners.size(); i++ ) {
			// Every listener added must be a PlayerStateListener, since each one is cast to that
			// type here.
			PlayerStateListener observer = ( PlayerStateListener ) controllerListeners.get( i );

			if( observer != null ) {
				observer.onEvent( message );
			}
		}

		for( int i = 0; i < controls.length; i++ ) {
			if( controls[i] instanceof PlayerStateListener ) {
				( ( PlayerStateListener ) controls[i] ).onEvent( message );
			}
		}
	}

	public int[] listeningOn() {
		return new int[] {
			7000
		};
	}

	/**
	 * Event 7000 carrying a Double: the first one marks the player Started and reports the time
	 * relative to the playlist's StartTime. After that, a time at or past EndTime resets the
	 * player to Unrealized and stops the clock. Data that is not a Double is ignored, and the method always returns
	 * true.
	 */
	public boolean receive( int eventId, Object data ) {
		switch( eventId ) {
			case 7000: {
				if( data instanceof Double ) {
					double jumpTo = ( ( Double ) data ).doubleValue();
					// getActualPL may return null, in which case the Started event carries no
					// times and the end check is skipped.
					Disc2 disc = ProjectModel.getInstance().getActiveDisc();
					Playlist pl = disc.getActualPL();

					if( state != Controller.Started ) {
						state = Controller.Started;

						if( pl != null ) {
							// The time is reported relative to the playlist start, so a jump value
							// of 95.0 with a StartTime of 10 gives 85.0.
							notifyListeners( new TimedController( this, 0, state, 0, new TimeValue( jumpTo - pl.StartTime ), new TimeValue( 0L ) ) );
						}
						else {
							notifyListeners( new TimedController( this, 0, state, 0, null, null ) );
						}
					}
					else {
						if( pl != null && jumpTo >= pl.EndTime ) {
							state = Controller.Unrealized;
							if( clock != null ) {
								clock.Reset();
							}
							if( timer != null ) {
								timer.cancel();
							}

							notifyListeners( new TimeJumpWrapper( this, 0, 0, 0, new TimeValue( jumpTo - pl.StartTime ) ) );
						}
					}
				}

				break;
			}
		}

		return true;
	}
}

/*
 * Handles events on a two-skin control. Arrow keys move it between ACTIVE_STATE and SELECTED_STATE
 * within the current skin group, and event type 1001 swaps the group between DEFAULT_SKIN and
 * CONTROL_SECONDARY_SKIN. The event source must be a StateContainer whose state is ButtonData.
 * After an arrow move, the optional command runs and the event manager is asked to resume.
 */
package unnamed;

import java.awt.event.KeyEvent;

public class SkinToggleHandler extends AbstractBehavior {
	private int delayMillis = -1;
	private String command;

	public void setCommand( String command ) {
		this.command = command;
	}

	public boolean execute( Event evt ) {
		StateContainer controlState = ( StateContainer ) evt.getSource();

		// In restricted mode the state does not change. Event 1300 is dispatched for the same
		// container instead, and false is returned.
		if( AppMode.getInstance().isRestricted() ) {
			EventManager.getInstance().dispatch( new Event( controlState, 1300 ) );
			return false;
		}

		String stateName = controlState.getStateName();
		String skinValue = ( ( ButtonData ) controlState.getState() ).getGroupName();

		// Right or down from ACTIVE_STATE moves to SELECTED_STATE unless the secondary skin is
		// showing. From SELECTED_STATE it moves back unless the default skin is showing. Those
		// edge cases return early, without running the command.
		if( evt.getEventType() == KeyEvent.VK_RIGHT || evt.getEventType() == KeyEvent.VK_DOWN ) {
			if( stateName.equals( "ACTIVE_STATE" ) ) {
				if( skinValue.equals( "CONTROL_SECONDARY_SKIN" ) ) {
					return DONT_BLOCK;
				}

				controlState.changeState( "SELECTED_STATE", true );
			}
			else if( stateName.equals( "SELECTED_STATE" ) ) {
				if( skinValue.equals( "DEFAULT_SKIN" ) ) {
					return DONT_BLOCK;
				}

				controlState.changeState( "ACTIVE_STATE", true );
			}

			if( command != null ) {
				AppController.getInstance().runCommand( command );
			}

			EventManager.getInstance().requestResume();
			return false;
		}
		else if( evt.getEventType() == KeyEvent.VK_LEFT || evt.getEventType() == KeyEvent.VK_UP ) {
			if( stateName.equals( "ACTIVE_STATE" ) ) {
				if( skinValue.equals( "DEFAULT_SKIN" ) ) {
					return DONT_BLOCK;
				}

				controlState.changeState( "SELECTED_STATE", true );
			}
			else if( stateName.equals( "SELECTED_STATE" ) ) {
				if( skinValue.equals( "CONTROL_SECONDARY_SKIN" ) ) {
					return DONT_BLOCK;
				}

				controlState.changeState( "ACTIVE_STATE", true );
			}

			if( command != null ) {
				AppController.getInstance().runCommand( command );
			}

			EventManager.getInstance().requestResume();
			return false;
		}
		else {
			if( evt.getEventType() == 1001 ) {
				if( skinValue.equals( "DEFAULT_SKIN" ) ) {
					if( stateName.equals( "ACTIVE_STATE" ) ) {
						// From ACTIVE_STATE the group is switched before advancing. From any other
						// state only advanceState runs, so the skin stays the same.
						controlState.switchGroup( "CONTROL_SECONDARY_SKIN" );

						advanceState( controlState );

						return DONT_BLOCK;
					}
					else {
						advanceState( controlState );

						return DONT_BLOCK;
					}
				}
				else if( skinValue.equals( "CONTROL_SECONDARY_SKIN" ) ) {
					if( stateName.equals( "ACTIVE_STATE" ) ) {
						controlState.switchGroup( "DEFAULT_SKIN" );

						advanceState( controlState );

						return DONT_BLOCK;
					}
					else {
						advanceState( controlState );

						return DONT_BLOCK;
					}
				}
			}
		}

		return DONT_BLOCK;
	}

	private void advanceState( StateContainer controlState ) {
		// Only a positive delay shows NORMAL_STATE, calls onExit and blocks the calling thread for
		// delayMillis before SELECTED_STATE is set. The default of -1 skips all of this.
		if( delayMillis > 0 ) {
			controlState.changeState( "NORMAL_STATE", true );

			Locks.getInstance().onExit();

			try {
				Thread.sleep( delayMillis );
			}
			catch( InterruptedException clear ) {
				clear.printStackTrace();
			}
		}

		controlState.changeState( "SELECTED_STATE", true );

		EventManager.getInstance().requestResume();
	}

	public void setDelayMillis( int delayMillis ) {
		this.delayMillis = delayMillis;
	}
}

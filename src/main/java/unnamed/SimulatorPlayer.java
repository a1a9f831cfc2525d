/*
 * Singleton player controller that plays through TimedPlayer and selects the configured playlist
 * and start mark once prefetched. It jumps titles either by queueing them through TitleManager or
 * by writing the title number to PSR 4 after checking that the active disc has that title.
 * getInstance creates the instance lazily, and the constructor also calls
 * PlaybackKeyListener.getInstance.
 */
package unnamed;

import javax.media.Controller;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.xlet.XletContext;

import org.bluray.media.PlaybackControl;
import org.bluray.net.BDLocator;

public class SimulatorPlayer extends PlayerController {

	private static SimulatorPlayer instance4;

	static Class controlClass;

	private SimulatorPlayer() {
		super();

		PlaybackKeyListener.getInstance();
	}

	public static PlayerController getInstance() {
		if (SimulatorPlayer.instance4 == null) {
			SimulatorPlayer.instance4 = new SimulatorPlayer();
		}
		return SimulatorPlayer.instance4;
	}

	protected Player createPlayer(MediaLocator locator) {
		// Every locator gets the same shared TimedPlayer instance; the locator itself is not
		// consulted.
		return TimedPlayer.getInstance();
	}

	protected void onPrefetched() {

		// Selection failures are logged and swallowed, so super.onPrefetched still runs.
		try {
			this.playListChangeControl.selectPlayList(this.createLocator(
					this.ID, this.startMark));
		} catch (Throwable t) {
			Log.error("Error in simulator: ", t);
		}

		super.onPrefetched();
	}

	protected BDLocator createLocator(int title, int mark)
			throws org.davic.net.InvalidLocatorException {
		BDLocator locator;

		// A mark of 0 or less builds a title-only locator; a positive mark is included in the
		// locator.
		if (mark > 0) {
			locator = new PlaybackLocator(title, mark);
		} else {
			locator = new PlaybackLocator(title);
		}
		return locator;
	}

	public String getDiscId() {
		Config2 config = Config2.getInstance();

		String discId = config.DiscID;
		// Integer.decode accepts "0x1F", "#1F" or "31", and each of these yields "1f"; a string it
		// cannot parse throws NumberFormatException.
		Integer i = Integer.decode(discId);
		if (i != null) {
			return Integer.toHexString(i.intValue());
		}
		return "";
	}

	public void jumpToTitleNumber(int titleNumber) throws SecurityException,
			ServiceContextException,
			org.davic.net.InvalidLocatorException,
			javax.tv.locator.InvalidLocatorException {
		Title2 t;
		// queue the jump instead of setting the title register directly
		if (TitleManager.getInstance().isStarted()) {
			notificationController.postNotification(
					3032, new Integer(titleNumber));
			TitleManager.getInstance().queueTitle(titleNumber);
		} else {

			t = null;
			Disc2 disc = ProjectModel.getInstance().getActiveDisc();
			Title2[] ts = disc.Titles;
			// The active disc's titles are scanned for a matching number, skipping null slots;
			// with no match, InvalidLocatorException is thrown before PSR 4 is written.
			if (ts != null) {
				for (int index = 0; index < ts.length; ++index) {
					if (ts[index] != null) {
						if (ts[index].getNumber() == titleNumber) {
							t = ts[index];
							break;
						}
					}
				}
			}
			if (t == null) {
				throw new org.davic.net.InvalidLocatorException();
			}
			((PsrAdapter) RegisterAccess.getInstance()).setPSR(4, titleNumber);
		}
	}

	public void jumpTitle(int titleNumber, XletContext context)
			throws SecurityException, ServiceContextException,
			org.davic.net.InvalidLocatorException,
			javax.tv.locator.InvalidLocatorException {
		this.jumpToTitleNumber(titleNumber);

	}

	public void jumpToTitleByName(String titleName) throws SecurityException,
			ServiceContextException,
			org.davic.net.InvalidLocatorException,
			javax.tv.locator.InvalidLocatorException {

		Disc2 disc = ProjectModel.getInstance().getActiveDisc();
		Title2 title = disc.getTitle(titleName);
		// An unknown title name is ignored without an exception.
		if (title != null) {
			this.jumpToTitleNumber(title.getNumber());
		}

	}

	protected PlaybackControl getPlaybackControl() {
		// controlClass is filled lazily with PlaybackControlImpl.class, and the control is then
		// looked up on the underlying player by that class name.
		Class class1 = SimulatorPlayer.controlClass;
		if (class1 == null) {
			class1 = PlaybackControlImpl.class;
			SimulatorPlayer.controlClass = class1;
		}
		String controlName = class1.getName();
		return (PlaybackControl) ((Controller) super.player)
				.getControl(controlName);

	}
}

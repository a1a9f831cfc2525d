/*
 * Turns key notifications into player commands: rate stepping, audio and subtitle stream cycling,
 * chapter skips, a jump to the end of the current playlist and a top-menu request. The single
 * instance is created lazily and registers itself with NotificationCenter in its constructor, so
 * the first getInstance call is what starts listening.
 */
package unnamed;

public class PlaybackKeyListener implements EventReceiver {

	public static PlaybackKeyListener instance;

	private PlaybackKeyListener() {
		NotificationCenter.getInstance().addListenerForAll(this);
	}

	public static PlaybackKeyListener getInstance() {
		if (null == instance) {
			instance = new PlaybackKeyListener();
		}
		return instance;
	}

	/**
	 * Codes handled by receive; any other code reaching it falls to the default case.
	 */
	public int[] listeningOn() {
		return new int[] { 80, 78, 33, 34, 65, 83, 84, 69 };
	}

	public boolean receive(int message, Object userData) {
		switch (message) {
		case 33:
			PlayerController.getInstance().setRate(computeNextRate(true));
			break;
		case 34:
			PlayerController.getInstance().setRate(computeNextRate(false));
			break;

		case 65:
			// Audio stream numbers are 1-based and wrap: with PSR1 at 3 and 3 streams, the next is
			// 1.
			int nextAudio = RegisterAccess.getPsr1() + 1;
			if (nextAudio > PlayerController.getInstance().getAudioStreamCount())
				nextAudio = 1;
			int currentAudio = RegisterAccess.getPsr1();
			PlayerController.getInstance().setAudioStream(nextAudio);
			// Notices go out only when the number changes, so with a single stream nothing is
			// sent.
			if (currentAudio != nextAudio) {
				NotificationCenter.getInstance().sendNotification(3026, null);
				EventManager.getInstance().post(new Event(1106));
			}

			break;

		case 69:
			Playlist actualPl = ProjectModel.getInstance().getActiveDisc().getActualPL();
			if (null != actualPl) {
				// The playlist span is scaled by 10^9 before the seek, so a difference of 90.5
				// becomes 90,500,000,000.
				long duration = (long) (actualPl.EndTime - actualPl.StartTime);
				PlayerController.getInstance().setMediaTime2((long) (duration * Math.pow(10, 9)));
			}
			break;

		case 78:
			PlayerController.getInstance().setChapter(RegisterAccess.getPsr5(true) + 1);
			break;

		case 80:
			PlayerController.getInstance().setChapter(RegisterAccess.getPsr5(true) - 1);
			break;

		case 83:
			boolean flagSet = RegisterAccess.isPsr2FlagSet();
			int currentSubtitle = RegisterAccess.getPsr2Low();
			int nextSubtitle = currentSubtitle;

			// With 2 streams: flag off selects stream 1 and turns subtitles on, 1 moves to 2, and
			// from 2 the flag is cleared, 3025 and 1108 go out and handling stops.
			if ((flagSet) && (++nextSubtitle > PlayerController.getInstance().getSubtitleStreamCount())) {
				PlayerController.getInstance().setSubtitleFlag(false);
				NotificationCenter.getInstance().sendNotification(3025, null);
				EventManager.getInstance().post(new Event(1108));
				break;
			} else if (!flagSet) {
				nextSubtitle = 1;
			}
			if (nextSubtitle <= PlayerController.getInstance().getSubtitleStreamCount()) {
				PlayerController.getInstance().setSubtitleFlag(true);
				PlayerController.getInstance().setSubtitleStream(nextSubtitle);
			}

			// If subtitles are still off after the attempt, as with no subtitle streams, 3025 is
			// sent.
			if (!RegisterAccess.isPsr2FlagSet()) {
				NotificationCenter.getInstance().sendNotification(3025, null);
			}

			if ((currentSubtitle != nextSubtitle) || (RegisterAccess.isPsr2FlagSet() != flagSet)) {
				NotificationCenter.getInstance().sendNotification(3024, null);
				EventManager.getInstance().post(new Event(1107));
			}

			break;

		case 84:
			if (MenuChecker.getInstance().isAvailable()) {
				try {
					PlayerController.getInstance().jumpToTitleNumber(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				NotificationCenter.getInstance().sendNotification(2009, ProjectModel.getInstance().getActiveDisc().TopMenuPl_ID);
			}
			break;

		default:
			break;
		}
		// Every message is reported as handled, including unlisted codes.
		return true;
	}

	private float computeNextRate(boolean forward) {
		// The rate is truncated to int, so 0.5 becomes 0.
		int i = (int) PlayerController.getInstance().getRate();

		Playlist pl = ProjectModel.getInstance().getActiveDisc().getActualPL();
		// rate changes are ignored without an actual PL and on the top menu
		if ((null != pl) && (!(pl instanceof TopMenuPlaylist))) {
			// Steps double away from zero and halve toward it with integer division: forward from
			// 2 gives 4, back from 1 gives 0, forward from -1 gives 0, and from 0 it starts at 1
			// or -1.
			if (i == 0) {
				i = forward ? 1 : -1;
			} else if (i > 0) {
				i = forward ? i * 2 : i / 2;
			} else {
				i = forward ? i / 2 : i * 2;
			}
		}
		return i;
	}
}

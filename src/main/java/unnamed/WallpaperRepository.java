/*
 * Singleton that fetches the wallpaper list from a remote client on the first getWallpapers call
 * and keeps it for all later calls. Every failure during the fetch is printed and swallowed,
 * leaving the list empty.
 */
package unnamed;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class WallpaperRepository {

	private static WallpaperRepository instance;

	private ArrayList wallpapers = null;

	public static WallpaperRepository getInstance() {
		if (instance == null) {
			instance = new WallpaperRepository();
		}
		return instance;
	}

	public ArrayList getWallpapers() {
		// The list is created before loading, so a failed or skipped load is never retried and
		// later calls return the same empty list.
		if (wallpapers == null) {
			wallpapers = new ArrayList();
			// A remote fetch happens only when WallpaperCache is empty; otherwise this list stays
			// empty.
			if (WallpaperCache.size() == 0) {
				loadWallpapers();
			}
		}
		return wallpapers;
	}

	private void loadWallpapers() {
		try {

			BdLiveStatus.openTitleJumpIfBdLive();
			BdLiveClient client = BdLiveClient.login(
					"live.service.example/action.php",
					BdLiveManager.getInstance().boundVersion,
					BdLiveManager.getInstance().getBindId(), null, BdLiveManager
							.getInstance().getOrgId(), BdLiveManager
							.getInstance().getDiscId(), null);

			WallpaperResponse winfo = client.fetchDiscSettings(
					BdLiveManager.getInstance().accessLevel, null,
					BdLiveManager.getInstance().language, null);

			// A null wallpaperinfo array adds nothing instead of throwing.
			for (int i = 0; winfo.wallpaperinfo != null
					&& i < winfo.wallpaperinfo.length; i++) {
				wallpapers.add(winfo.wallpaperinfo[i]);
			}

		} catch (MessageException2 e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (WrappedException2 e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

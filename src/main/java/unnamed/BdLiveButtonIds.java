/*
 * Two string constants that identify the jump-title button and the download button.
 */
package unnamed;

public class BdLiveButtonIds {
	
	public static final String JUMP_TITLE_BUTTON = "bdlive_jump_title_btn";
	public static final String DOWNLOAD_BUTTON = "bdlive_download_btn";
}

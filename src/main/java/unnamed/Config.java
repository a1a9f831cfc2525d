/*
 * Holds the layout constants and shared static state of a disc menu system, and builds its menu
 * pages, timeline screens and message panels in one static pass. Static initializers read three
 * feature playlist lengths from the active disc when the class loads, so the project model must
 * already have an active disc by then. buildAllMenus first sorts each feature playlist's audio
 * streams into the feature lists. It then builds the film, chapter, subtitle and news pages
 * through createMenu, the MenuBuilder buttons and layoutMenuBackground, and then one timeline
 * screen per feature. Helpers pass header line counts, cached widest-button widths and paragraph
 * widgets to each other through each page's extra-info map, and audioStreamEntries, chapters,
 * bookmarkTitle and fontSource are rewritten between steps, so call order matters.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so the pages built here are shared by all callers, and building again
 * replaces the objects held in the fields.
 */
public class Config {
	/**
	 * Passed to addFeatureChapters as feature 1's track value; minus one, it is also the state of
	 * feature 1's dialogue descriptor, which makes the first timeline build chapter groups 1
	 * through 12.
	 */
	public static int mainAudioTrack = 13;
	/**
	 * Stream index of feature 1's dialogue descriptor, also passed to addFeatureChapters for the
	 * first chapters page.
	 */
	public static int mainStreamIndex = 10;
	/**
	 * Stream index given to the descriptor of feature 1's first commentary stream, when one
	 * exists.
	 */
	public static int commentaryStreamIndex = 140;
	public static int subtitleOffsetA = 25;
	public static int subtitleOffsetB = 28;
	/**
	 * Stream index of feature 3's first commentary descriptor (0x3F is 63).
	 */
	public static int commentaryOffsetB = 0x3F;
	/**
	 * Stream index of feature 4's first commentary descriptor (0xAA is 170).
	 */
	public static int commentaryOffsetC = 0xAA;
	/**
	 * A compile-time constant, so the check at the end of buildAllMenus builds the chapter jump
	 * panel for as long as this stays true.
	 */
	public static final boolean ENABLE_FEATURE_FLAG = true;

	private static final int defaultSpacing = 25;
	/**
	 * zeroOffsetB is added to each active group's y, and zeroOffsetA to background widths, group
	 * heights and the background x of a page with no header; raising either shifts those values by
	 * the same amount.
	 */
	private static final int zeroOffsetA = 0;
	private static final int zeroOffsetB = 0;

	/**
	 * Read once, when the class is first loaded, from the playlist with this id on the active
	 * disc, so the disc must be loaded before any member of Config is touched; the length feeds
	 * the first timeline screen and the in-movie timeline.
	 */
	public static final long feature1PlaylistLength = BookmarkManager
			.getPlDuration(ProjectModel.getInstance().getActiveDisc().GetPL("FPL_Main Feature 1"));
	/**
	 * Length of feature 3's playlist, used as the duration of the second timeline screen.
	 */
	public static final long feature3PlaylistLength = BookmarkManager
			.getPlDuration(ProjectModel.getInstance().getActiveDisc().GetPL("FPL_Main Feature 3"));
	/**
	 * Length of feature 4's playlist, used as the duration of the third timeline screen.
	 */
	public static final long feature4PlaylistLength = BookmarkManager
			.getPlDuration(ProjectModel.getInstance().getActiveDisc().GetPL("FPL_Main Feature 4"));

	/**
	 * Used as the y position of the top menu, of each createMenu page, of each timeline screen and
	 * of the resume prompt.
	 */
	public static final int menuWidth = 402;
	/** Where the menu pages start on the screen; the pages sit menuWidth from the top. */
	public static int menuX = 0;
	public static int menuY = menuWidth;
	/** Group shared by every menu button that MenuBuilder makes. */
	public static String commonTag = "COMMON_BTN_GROUP";
	/** SUBTITLE_STREAM of a subtitle button that has no stream of its own. */
	public static String noSubtitleStream = "NONE";
	/** Language given to stream descriptors until a preference replaces it. */
	public static String defaultLanguage = "eng";
	/** The ChapterInfo2 entries of the timeline chapter groups. */
	public static List chapters = new ArrayList();
	/**
	 * createMenu maps its rowHeight argument 1 to 4 onto these four heights as the page baseline;
	 * a chapter page built with 4 gets 5 less, so 15.
	 */
	private static final int rowHeightLarge = 50;
	private static final int rowHeightMedium = 40;
	private static final int rowHeightSmall = 30;
	private static final int rowHeightTiny = 20;
	/**
	 * Each pair goes to addFlaggedChapters for one feature's chapters page and to that feature's
	 * dialogue descriptor. B and D become the descriptor's stream index, and A and C its state,
	 * which sets how many chapter groups the feature's timeline builds: 25 for feature 3 and 17
	 * for feature 4.
	 */
	private static final int rowSpacingA = 25;
	private static final int rowSpacingB = 28;
	private static final int rowSpacingC = 17;
	private static final int rowSpacingD = 58;

	/**
	 * Rewritten by every createTimelineMenu call to that screen's bookmark label, so it ends up
	 * holding the last screen's label; buildAllMenus copies it out after each screen whose label
	 * it needs.
	 */
	public static StateContainer bookmarkTitle = null;
	public static StateContainer bookmarkTitleFeature3 = null;
	public static StateContainer bookmarkTitleFeature4 = null;
	/**
	 * Set by createBookmarkMessages, which also hands both panels to Loaders.MenuContext.
	 */
	public static StateContainer bookmarkAddedMessage = null;
	public static StateContainer bookmarkFailedMessage = null;

	public static MenuPage mainMenu; //Main Menu
	public static MenuPage chaptersMenu1;
	public static MenuPage menuSlotR;
	public static MenuPage menuSlotS;
	public static MenuPage menuSlotT;
	public static MenuPage subtitlesMenu;
	public static MenuPage menuSlotV;
	public static MenuPage menuSlotW;
	public static MenuPage menuSlotX;
	/**
	 * Maps an index to a list of number strings; created lazily by buildNumberList.
	 */
	public static HashMap chapterNumberMap;
	public static MenuPage chaptersMenu3;
	public static MenuPage chaptersMenu4;
	public static MenuPage menuSlotB;
	public static ConfigurableScreen slider1;
	public static ConfigurableScreen slider2;
	public static ConfigurableScreen slider3;
	public static ConfigurableScreen inMovieSlider;
	public static ConfigurableScreen menuSliderF;

	/**
	 * Vertical scale of every menubg image built here; the top menu's header is passed both this
	 * value and this value plus 0.15, that is 0.75.
	 */
	public static float menuBackgroundScale = 0.6f;
	/**
	 * Added to the active group's x in createMenu and buildMainMenu and to background widths and
	 * text offsets, and subtracted from group heights: 442 - 0 - 20 gives the 422-tall groups.
	 */
	public static int buttonHeightOffset = 20;
	/**
	 * The y of every active group and of each info pane, after adding zeroOffsetB.
	 */
	public static int buttonTopOffset = 20;
	public static String chaptersGroupName = "SS_CHAPTERS_GROUP";
	public static String closeMenuGroupName = "CLOSE_MENU_GROUP";

	/**
	 * Each builder that uses the font reassigns it from FontManager just before use, so no builder
	 * depends on a value left by another.
	 */
	static BitmapFont fontSource;
	/**
	 * Holds the last info pane createInfoPane made; each page also keeps its own pane under its
	 * Paragraph key.
	 */
	static TextInputBox infoPaneText;

	/**
	 * Header widths for a vertical title of one, two or three lines; each offset below adds 5, so
	 * the active group starts just past the header at 73, 106 or 139.
	 */
	private static int singleLineWidth = 68;
	private static int doubleLineWidth = 101;
	private static int tripleLineWidth = 134;
	private static int singleLineOffset = 5 + singleLineWidth;
	private static int doubleLineOffset = 5 + doubleLineWidth;
	private static int tripleLineOffset = 5 + tripleLineWidth;
	/**
	 * Info-pane x before the widest button is added: 5 + 68 + 20 + 62 = 155, and likewise 188 and
	 * 221 for two and three header lines. These are fixed when the class loads, so a later change
	 * to buttonHeightOffset does not move them.
	 */
	private static int textOffsetSingle = 5
			+ singleLineWidth
			+ buttonHeightOffset
			+ 62;
	private static int textOffsetDouble = 5
			+ doubleLineWidth
			+ buttonHeightOffset
			+ 62;
	private static int textOffsetTriple = 5
			+ tripleLineWidth
			+ buttonHeightOffset
			+ 62;

	/**
	 * Filled by collectFeaturePlaylists with the default audio stream id of feature 1's playlist,
	 * its commentary stream ids, and its dialogue stream ids other than the default.
	 */
	public static String feature1AudioId;
	public static ArrayList feature1Commentary;
	public static ArrayList feature1Dialogue;

	public static ArrayList feature2Dialogue;
	public static String feature2AudioId;
	public static String feature3AudioId;
	public static String feature4AudioId;
	public static ArrayList feature2Commentary;
	public static ArrayList feature2DialogueList;

	public static ArrayList feature3Dialogue;
	public static ArrayList feature3Commentary;
	public static ArrayList feature3DialogueList;

	public static ArrayList feature4Dialogue;
	public static ArrayList feature4Commentary;
	public static ArrayList feature4DialogueList;

	public static ArrayList subtitleTracks;
	public static String subtitlesGroupName;

	/**
	 * Replaced before each createTimelineMenu call with the current feature's descriptors, the
	 * dialogue entry first and then at most one commentary entry; createTimelineMenu reads entry 0
	 * and builds its chapters list from all of them.
	 */
	public static ArrayList audioStreamEntries;

	public static MenuState menuState;

	// Menu-specific items
	// films menu
	public static MenuPage f1;
	public static MenuPage menuSlotP;

	public static MenuPage f3;
	public static MenuPage f4;
	public static MenuPage menuSlotS2;

	private static MenuPage menuSlotIt;
	private static MenuPage menuSlotIu;
	private static MenuPage menuSlotIv;
	private static MenuPage menuSlotIw;
	private static MenuPage menuSlotIx;
	private static MenuPage menuSlotIy;
	private static MenuPage menuSlotIz;
	private static MenuPage menuSlotIA;
	private static MenuPage menuSlotIB;
	private static MenuPage menuSlotIC;
	private static MenuPage menuSlotID;

	/**
	 * Builds the top menu page: a right-aligned vertical header, open-menu buttons for the three
	 * films, subtitles and the bdLive page, the Main Menu button, a background sized to the widest
	 * button, and a logo. The target ids film1M, film3M, film4M and SubtitlesM are the ids
	 * buildAllMenus gives those pages.
	 */
	public static void buildMainMenu() {
		//Build the top menu item
		mainMenu = new MenuPage(Loaders.PlaybackMenuIds.TOP_MENU_ID);
		mainMenu.setHeight(442);
		mainMenu.setY(menuWidth);
		mainMenu.setBaseline(50);
		// The active group starts 20 past x 206, which is where the background begins.
		mainMenu.getActiveGroup()
				.setX(206 + buttonHeightOffset);
		mainMenu.getActiveGroup().setY(zeroOffsetB + buttonTopOffset);

		mainMenu.getActiveGroup().setBaseline(5);

		mainMenu.setHighlighted(true);
		String chaptersHeaderText = "NORTHFIELD FILM LIBRARY";
		// 201 is the header width; the same variable is reused below for the widest button.
		int maxWidth = 201;
		ResourceSkins.addGroupedVerticalButton(
				chaptersHeaderText,
				mainMenu,
				maxWidth,
				442,
				Alignment.RIGHT,
				161,
				ResourceSkins.veGothamFont,
				menuBackgroundScale + 0.15f,
				menuBackgroundScale,
				25);

		//Add in options
		MenuBuilder.buildOpenMenuButton(
				mainMenu,
				"FEATURE1Btn",
				"1",
				"film1M");
		MenuBuilder.buildOpenMenuButton(
				mainMenu,
				"FEATURE3Btn",
				"2",
				"film3M");
		MenuBuilder.buildOpenMenuButton(
				mainMenu,
				"FEATURE4Btn",
				"3",
				"film4M");

		// The subtitles button also joins MULTI_FEATURE_SUBS_BTN, added through the widget the
		// builder returns.
		MenuBuilder
				.buildOpenMenuButton(
						mainMenu,
						"TMSUBTITLEBTN",
						"SUBTITLES",
						"SubtitlesM")
				.getIdentification()
				.addGroup("MULTI_FEATURE_SUBS_BTN");

		// Before the Main Menu button, which every page keeps last (set apart by its baseline).
		MenuBuilder.buildOpenMenuButton(
				mainMenu,
				Loaders.PlaybackMenuIds.bdLiveButtonId,
				"BD_LIVE",
				Loaders.PlaybackMenuIds.bdLiveMenuId);

		MenuBuilder.buildMainMenu(mainMenu, "MainmenuBtnTM", "MAIN");

		// The widest button is measured and cached on the page before the background and the logo
		// are added, so neither of them counts toward it.
		ArrayList buttons = mainMenu.getButtons();
		maxWidth = maxButtonWidth(mainMenu, buttons);

		//Build The main menu background
		MovieItem movieItem = new MovieItem(mainMenu.getIdentification().getID()
				+ "-bg", "menubg");
		movieItem.getIdentification().addGroup("menus-btn-bg");
		movieItem.setScaleY(menuBackgroundScale);

		movieItem.setX(206);
		// Background width is 0 + 20 + widest button + 48; with a widest button of 180 that is
		// 248, and the page width then becomes 206 + 248 = 454.
		movieItem.setWidth(zeroOffsetA + buttonHeightOffset + maxWidth + 48);

		movieItem.setHeight(442);

		mainMenu.addButton(movieItem);
		mainMenu.setWidth(movieItem.getX() + movieItem.getWidth());

		//Add logo
		movieItem = new MovieItem("criterianlogo", "criterianlogo");
		movieItem.getIdentification().addGroup("PINNABLE_GROUP");
		// The logo is not clipped to the page and is placed at (102, 69) in PINNABLE_GROUP.
		movieItem.setClipToParent(false);
		movieItem.setDetached(true);

		movieItem.setX(102);
		movieItem.setY(69);
		mainMenu.addButton(movieItem);
	}

	/**
	 * Counts newline characters, not lines, and callers add one: "A\nB" gives 1 here and 2 lines
	 * to the caller, and an empty string gives 0. Each match moves index one past the newline, so
	 * the search never finds the same newline twice.
	 */
	private static int countLines(String text) {
		int lines = 0;
		int index = 0;

		while ((index = text.indexOf("\n", index)) != -1) {
			index++;
			lines++;
		}

		return lines;
	}

	/**
	 * Makes a page at y 402 whose baseline comes from rowHeight and whose active group starts
	 * after an optional vertical title. With a text id, the title's line count is stored under
	 * VerticalTxtLineCount, which the later helpers read to place panes and the background.
	 * Chapter pages also join CHAPTERS_MENU_GROUP; apart from that, both branches set the same
	 * values.
	 */
	private static MenuPage createMenu(
			String menuID,
			int rowHeight,
			String textId,
			boolean hasChapters) {

		// -1 marks values left unset: with no text id textWidth stays -1, and a rowHeight outside
		// 1 to 4 leaves a baseline of -1.
		int baseLine = -1;
		int rowHeightActual = -1;
		int textWidth = -1;
		int textX = -1;
		MenuPage menu = new MenuPage(menuID);

		if (textId != null) {
			// Example: the text "ONE\nTWO" has one newline, so lines is 2, giving a width of 101
			// and an x of 106 + 20 = 126.
			int lines = Config.countLines(TextResources.getInstance().getText(
					textId)) + 1;
			menu.getExtraInfo().put("VerticalTxtLineCount", new Integer(lines));

			switch (lines) {
				case 1:
					textWidth = singleLineWidth;
					textX = singleLineOffset;
					break;
				case 2:
					textWidth = doubleLineWidth;
					textX = doubleLineOffset;
					break;
				case 3:
					textWidth = tripleLineWidth;
					textX = tripleLineOffset;
					break;
				// Four or more lines fall back to the one-line width and offset, while the stored
				// count keeps the real number.
				default:
					textWidth = singleLineWidth;
					textX = singleLineOffset;
					break;
			}

			textX += buttonHeightOffset;

		} else {
			// Without a title the group starts at 20 and no line count is stored, so
			// layoutMenuBackground later puts the background at x 0.
			textX = buttonHeightOffset;
		}

		// valid values are 1, 2, 3, and 4.
		switch (rowHeight) {
			case 1:
				rowHeightActual = rowHeightLarge;
				break;
			case 2:
				rowHeightActual = rowHeightMedium;
				break;
			case 3:
				rowHeightActual = rowHeightSmall;
				break;
			case 4:
				rowHeightActual = rowHeightTiny;
				// push chapters menus up a little
				if (hasChapters) {
					rowHeightActual -= 5;
				}
				break;
			default:
		}

		if (hasChapters) {
			menu.getIdentification().addGroup("CHAPTERS_MENU_GROUP");
			menu.setHeight(442);
			// The x is set from the width the page has at this point, before layoutMenuBackground
			// sets the page's final width.
			menu.setX(-menu.getWidth());
			menu.setY(menuWidth);
			menu.setBaseline(rowHeightActual);
			menu.setHighlighted(true);
			menu.getActiveGroup().setX(textX);
			menu.getActiveGroup().setY(zeroOffsetB + buttonTopOffset);
			// The group height is 442 - 0 - 20 = 422.
			menu.getActiveGroup().setHeight(
					menu.getHeight() - zeroOffsetA - buttonHeightOffset);

			if (textId != null) {
				// The title is added after the group is positioned, using the width chosen above
				// and a height of 442.
				ResourceSkins.addVerticalButton(TextResources.getInstance()
						.getText(textId), menu, textWidth, 442, 25);
			}
		} else {
			menu.setHeight(442);
			menu.setX(-menu.getWidth());
			menu.setY(menuWidth);
			menu.setBaseline(rowHeightActual);
			menu.getActiveGroup().setX(textX);
			menu.getActiveGroup().setY(zeroOffsetB + buttonTopOffset);
			menu.getActiveGroup().setHeight(
					menu.getHeight() - zeroOffsetA - buttonHeightOffset);
			menu.setHighlighted(true);

			if (textId != null) {
				ResourceSkins.addVerticalButton(TextResources.getInstance()
						.getText(textId), menu, textWidth, 442, 25);
			}
		}

		return menu;
	}

	/**
	 * Adds a paragraph text box to the right of the page's buttons. Its x is the text offset for
	 * the page's header line count plus the widest button: with a two-line header and a widest
	 * button of 180, that is 188 + 180 = 368. It records the paragraph's line count and the box
	 * itself in the page's extra info for addTextLabel and layoutMenuBackground, so it must run
	 * after the buttons are added and before those two.
	 */
	private static TextInputBox createInfoPane(MenuPage menu, String textId) {
		int verticalLines = 1;
		int textX = textOffsetSingle;

		if (menu.getExtraInfo().get("VerticalTxtLineCount") != null) {
			verticalLines = (Integer) menu.getExtraInfo().get(
					"VerticalTxtLineCount");
		}

		switch (verticalLines) {
			case 2:
				textX = textOffsetDouble;
				break;
			case 3:
				textX = textOffsetTriple;
				break;
			default:
				break;
		}

		// adjust x to accomodate the number box
		int maxBtnWidth = 0;
		// This caches the widest-button value on the page, so a button added after this call is
		// not counted by later helpers.
		maxBtnWidth = maxButtonWidth(menu, menu.getButtons());
		textX += maxBtnWidth;

		fontSource = FontManager.getInstance().getFont(ResourceSkins.gothamFont);
		String id = menu.getIdentification().getID();
		infoPaneText = new TextInputBox(fontSource, id + "Text");
		infoPaneText.getIdentification().addGroup("INFO_PANE_GROUP");
		infoPaneText.getIdentification().addGroup("CLIPPABLE_GROUP");
		infoPaneText.getIdentification().addGroup("CHILD_CLIPPABLE_GROUP");
		infoPaneText.getIdentification().addGroup("FADING_BUTTON_GROUP");
		// The box is sized to its text before it is placed, so the width layoutMenuBackground
		// reads through the Paragraph key matches the text.
		infoPaneText.setText(TextResources.getInstance().getText(textId));
		infoPaneText.setBaseline(5);
		infoPaneText.setHorizontalAlignment(Alignment.LEFT);
		infoPaneText.setVerticalAlignment(Alignment.BOTTOM);
		infoPaneText.resizeToContent();
		infoPaneText.setX(textX);
		infoPaneText.setY(zeroOffsetB + buttonTopOffset);

		menu.addButton(infoPaneText);

		// Same count as in createMenu: newlines plus one.
		int paragraphLines = Config.countLines(TextResources.getInstance()
				.getText(textId)) + 1;

		menu.getExtraInfo().put(
				"ParagraphTxtLineCount",
				new Integer(paragraphLines));

		menu.getExtraInfo().put("Paragraph", infoPaneText);

		return infoPaneText;
	}

	/**
	 * Adds the news display to a page as children, not buttons. It holds a horizontal row of a
	 * thumbnail and an info label, a hidden long-description label, and a hidden container with an
	 * image, a release-info label and an add-to-cart image. It also adds next and previous arrows.
	 * Everything starts at x = widest button + 120 and y 70, and each part carries group names.
	 * The long description is stored as the page's Paragraph, so layoutMenuBackground widens the
	 * background by its width.
	 */
	private static void createNewsPane(MenuPage menu) {

		int textX = textOffsetSingle;

		int maxBtnWidth = maxButtonWidth(menu, menu.getButtons());
		// With a widest button of 200, the panes start at x 320 and the previous arrow at 290.
		int infoPaneBaseX = maxBtnWidth + 120;
		int infoPaneBaseY = 70;

		LinearLayout thumbnailInfoLayout = new LinearLayout(menu, false,
				Alignment.HORIZONTAL);
		thumbnailInfoLayout.getIdentification().addGroup("CLIPPABLE_GROUP");
		thumbnailInfoLayout.getIdentification().addGroup(
				"CHILD_CLIPPABLE_GROUP");
		thumbnailInfoLayout.getIdentification().addGroup("FADING_BUTTON_GROUP");
		thumbnailInfoLayout.setAutoSize(true);
		thumbnailInfoLayout.getIdentification().addGroup(
				"NEWS_INFO_PANE_GROUP");
		thumbnailInfoLayout.setX(infoPaneBaseX);
		thumbnailInfoLayout.setY(infoPaneBaseY);
		thumbnailInfoLayout.setBaseline(1);

		ImageComponent thumbnail = new ImageComponent(menu, "");
		thumbnail.setScaleX(1.5f);
		thumbnail.setHighlighted(true);
		thumbnail.getIdentification().addGroup("NEWS_THUMBNAIL_GROUP");
		thumbnailInfoLayout.addChild(thumbnail);

		fontSource = FontManager.getInstance().getFont(ResourceSkins.gothamFont);

		LabelComponent newsThumbInfo = new LabelComponent(fontSource);
		newsThumbInfo.getIdentification().addGroup(
				"NEWS_THUMBNAIL_INFO_GROUP");
		newsThumbInfo.setText("");

		newsThumbInfo.setBaseline(5);
		newsThumbInfo.setMaxLines(200);
		newsThumbInfo.setAutoSize(true);
		newsThumbInfo.setHorizontalAlignment(Alignment.LEFT);
		newsThumbInfo.setVerticalAlignment(Alignment.BOTTOM);
		newsThumbInfo.resizeToContent();
		newsThumbInfo.setVerticalAlignment2(Alignment.CENTER);

		// The info label sits 20 past the thumbnail in the row.
		thumbnailInfoLayout.addWithDisplacement(newsThumbInfo, 20);

		menu.addChild(thumbnailInfoLayout);

		LabelComponent newsLongDescription = new LabelComponent(fontSource);
		// The long description and the data container start hidden, leaving the thumbnail row and
		// the next arrow showing.
		newsLongDescription.setVisible(false);
		newsLongDescription.getIdentification().addGroup("NEWS_INFO_PANE_GROUP");
		newsLongDescription.getIdentification().addGroup(
				"NEWS_LONG_DESCRIPTION_GROUP");
		newsLongDescription.getIdentification().addGroup("CLIPPABLE_GROUP");
		newsLongDescription.getIdentification().addGroup("CHILD_CLIPPABLE_GROUP");
		newsLongDescription.getIdentification().addGroup("FADING_BUTTON_GROUP");
		newsLongDescription.setText("");
		newsLongDescription.setBaseline(5);
		newsLongDescription.setMaxLines(500);
		newsLongDescription.setAutoSize(true);
		newsLongDescription.setHorizontalAlignment(Alignment.LEFT);
		newsLongDescription.setVerticalAlignment(Alignment.BOTTOM);
		newsLongDescription.resizeToContent();
		newsLongDescription.setX(infoPaneBaseX);
		newsLongDescription.setY(infoPaneBaseY);

		menu.addChild(newsLongDescription);
		menu.getExtraInfo().put("Paragraph", newsLongDescription);

		//DATA
		FlowContainer imageDataContainer = new FlowContainer(menu, false);
		imageDataContainer.setBaseline(1);
		imageDataContainer.setX(infoPaneBaseX);
		imageDataContainer.setY(infoPaneBaseY);
		imageDataContainer.setHeight(220);
		imageDataContainer.setVisible(false);
		imageDataContainer.getIdentification().addGroup("NEWS_INFO_PANE_GROUP");
		imageDataContainer.getIdentification().addGroup("CLIPPABLE_GROUP");
		imageDataContainer.getIdentification().addGroup("CHILD_CLIPPABLE_GROUP");
		imageDataContainer.getIdentification().addGroup("FADING_BUTTON_GROUP");

		ImageComponent thumb = new ImageComponent(menu, "");
		thumb.setScaleX(1.5f);
		thumb.setHighlighted(true);
		thumb.getIdentification().addGroup("NEWS_THUMBNAIL_GROUP");
		imageDataContainer.addChild(thumb);

		LabelComponent imageData = new LabelComponent(fontSource);
		imageData.getIdentification().addGroup("NEWS_RELEASE_INFO_GROUP");
		imageData.setText("");
		imageData.setBaseline(5);
		imageData.setMaxLines(400);
		imageData.setAutoSize(true);
		imageData.setHorizontalAlignment(Alignment.LEFT);
		imageData.setVerticalAlignment(Alignment.BOTTOM);
		imageData.resizeToContent();
		// The release label sits 170 into the container, and the add-to-cart image takes the same
		// x.
		imageData.setX(170);
		imageDataContainer.addChild(imageData);

		ImageComponent atc = new ImageComponent(null, "add_to_cart");
		atc.setX(imageData.getX());
		atc.setVerticalAlignment2(Alignment.TOP);
		imageDataContainer.addChild(atc);

		menu.addChild(imageDataContainer);

		// The next arrow is right-aligned and visible; the previous arrow, 90 past the widest
		// button, starts hidden.
		ImageComponent arrows = new ImageComponent(null, "RightArrow");
		arrows.getIdentification().addGroup("CLIPPABLE_GROUP");
		arrows.getIdentification().addGroup("CHILD_CLIPPABLE_GROUP");
		arrows.getIdentification().addGroup("FADING_BUTTON_GROUP");
		arrows.getIdentification().addGroup("NEWS_NEXT_ARROW");
		arrows.setX(10);
		arrows.setHorizontalAlignment2(Alignment.RIGHT);
		arrows.setVerticalAlignment2(Alignment.CENTER);
		arrows.setBaseline(1);
		menu.addChild(arrows);

		arrows = new ImageComponent(null, "LeftArrow");
		arrows.getIdentification().addGroup("CLIPPABLE_GROUP");
		arrows.getIdentification().addGroup("CHILD_CLIPPABLE_GROUP");
		arrows.getIdentification().addGroup("FADING_BUTTON_GROUP");
		arrows.getIdentification().addGroup("NEWS_PREVIOUS_ARROW");
		arrows.setX(maxBtnWidth + 90);
		arrows.setVerticalAlignment2(Alignment.CENTER);
		arrows.setBaseline(1);
		arrows.setVisible(false);
		menu.addChild(arrows);

	}

	/**
	 * Adds an image label below the info pane. Its x is the header-based text offset plus the
	 * widest button, as in createInfoPane. Its y is 50 plus 40 per paragraph line, so a three-line
	 * paragraph puts it at 170. With no paragraph count stored, y stays 50, so createInfoPane must
	 * run first for the label to clear the text.
	 */
	private static void addTextLabel(MenuPage menu, String textId) {

		String Id = menu.getIdentification().getID();
		MovieItem image = new MovieItem(menu, Id + "label1", textId);
		int verticalLines = 1;
		int pLines = 0;
		int textX = textOffsetSingle;

		if (menu.getExtraInfo().get("VerticalTxtLineCount") != null) {
			verticalLines = (Integer) menu.getExtraInfo().get(
					"VerticalTxtLineCount");
		}

		if (menu.getExtraInfo().get("ParagraphTxtLineCount") != null) {
			pLines = (Integer) menu.getExtraInfo().get("ParagraphTxtLineCount");
		}

		switch (verticalLines) {
			case 2:
				textX = textOffsetDouble;
				break;
			case 3:
				textX = textOffsetTriple;
				break;
			default:
				break;
		}

		int maxBtnWidth = maxButtonWidth(menu, menu.getButtons());

		image.setX(textX + maxBtnWidth);
		image.setY(50 + (pLines * 40));
		image.setBaseline(3);
		image.getIdentification().addGroup("FADING_BUTTON_GROUP");
		image.getIdentification().addGroup("CHILD_CLIPPABLE_GROUP");
		image.getIdentification().addGroup("CLIPPABLE_GROUP");
		menu.addButton(image);
	}

	/**
	 * Adds the menubg background sized to the buttons and to any paragraph, sets the page width to
	 * the background's right edge, and adds paging arrows when the page has many buttons. It runs
	 * after all buttons, panes and labels are in place, since it reads their cached width, the
	 * Paragraph widget and the button count.
	 */
	private static void layoutMenuBackground(MenuPage menu, boolean hasChapters) {
		int backgroundX = -1;
		int backgroundY = -1;
		int paragraphCount = 0;
		int buttonella = 0;

		if (menu.getExtraInfo().get("VerticalTxtLineCount") != null) {
			paragraphCount = (Integer) menu.getExtraInfo().get(
					"VerticalTxtLineCount");
		}

		// Background x follows the header: 0 with no header, and 73, 106 or 139 for one to three
		// lines; four or more lines leave it at -1.
		switch (paragraphCount) {
			case 0:
				backgroundX = zeroOffsetA;
				break;
			case 1:
				backgroundX = singleLineOffset;
				break;
			case 2:
				backgroundX = doubleLineOffset;
				break;
			case 3:
				backgroundX = tripleLineOffset;
				break;
			default:
				break;
		}

		int maxBtnWidth = maxButtonWidth(menu, menu.getButtons());
		// Counted before the background is added, so the background is not one of them.
		int buttonCount = menu.getButtons().size();

		if (menu.getExtraInfo().containsKey("Paragraph")) {
			Widget texto = (Widget) menu.getExtraInfo().get("Paragraph");
			// With a paragraph the width is 20 + widest + 12 + 50 + paragraph width + 48, so a
			// widest button of 180 and a paragraph of 300 give 610; without one it is 20 + widest
			// + 48, so 248.
			buttonella = zeroOffsetA
					+ buttonHeightOffset
					+ maxBtnWidth
					+ 12
					+ 50
					+ texto.getWidth()
					+ 48;
		} else {
			buttonella = zeroOffsetA + buttonHeightOffset + maxBtnWidth + 48;
		}

		MovieItem movieItem = new MovieItem(menu.getIdentification().getID()
				+ "-bg", "menubg");
		movieItem.getIdentification().addGroup("menus-btn-bg");
		movieItem.setScaleY(menuBackgroundScale);
		movieItem.setX(backgroundX);
		movieItem.setWidth(buttonella);
		movieItem.setHeight(442);
		menu.addButton(movieItem);
		// Page width is the background's right edge, for example 106 + 248 = 354 for a two-line
		// header.
		menu.setWidth(movieItem.getX() + movieItem.getWidth());

		// Chapter pages get the default arrows above 8 buttons; other pages get arrows above 9
		// buttons and are also unhighlighted.
		if (buttonCount > 8 && hasChapters) {
			//Add arrows
			ResourceSkins.addDefaultPrevNextButtons(menu);
		}
		else if (buttonCount > 9 && !hasChapters) {
			//Add arrows
			ResourceSkins.addPrevNextButtons(menu, false, 10);
			menu.setHighlighted(false);
		}
	}

	/**
	 * Builds every page after the top menu. Feature playlists are collected first, because the
	 * audio ids and commentary lists feed the chapter pages and descriptors. audioStreamEntries is
	 * replaced just before each timeline screen, which reads it. bookmarkTitle is copied out right
	 * after each screen, because the next screen overwrites it.
	 */
	public static void buildAllMenus() {
		collectFeaturePlaylists();

		// Each film page uses row height 2 (baseline 40) and its own title text id, and its active
		// group is handed to UiKeys.
		f1 = createMenu("film1M", 2, "5", false);
		UiKeys.primaryButton = f1.getActiveGroup();

		Widget movieBtn1 = MenuBuilder.buildHiddenMenuButton(
				f1,
				"MOVIE",
				"FPL_Main Feature 1");
		// The movie and chapters buttons join four navigation groups, while the timeline button
		// joins only GROUP_AO_BUTTONS and GROUP_PU_BUTTONS.
		movieBtn1.getIdentification().addGroup("GROUP_AO_BUTTONS");
		movieBtn1.getIdentification().addGroup("GROUP_PU_BUTTONS");
		movieBtn1.getIdentification().addGroup("GROUP_AV_PU_FROM_MM_BUTTONS");
		movieBtn1.getIdentification().addGroup("GROUP_AV_PU_FROM_F_BUTTONS");

		Widget timelineBtn1 = MenuBuilder.buildChapterButton(
				f1,
				"TIMELINE",
				"Slider");
		timelineBtn1.getIdentification().addGroup("GROUP_AO_BUTTONS");
		timelineBtn1.getIdentification().addGroup("GROUP_PU_BUTTONS");

		Widget chaptersBtn1 = MenuBuilder.buildChapterButton(
				f1,
				"CHAPTERS",
				"ChaptersM");
		chaptersBtn1.getIdentification().addGroup("GROUP_AO_BUTTONS");
		chaptersBtn1.getIdentification().addGroup("GROUP_PU_BUTTONS");
		chaptersBtn1.getIdentification().addGroup("GROUP_AV_PU_FROM_MM_BUTTONS");
		chaptersBtn1.getIdentification().addGroup("GROUP_AV_PU_FROM_F_BUTTONS");

		MenuBuilder.buildMainMenu(
				f1,
				"MainmenuBtn1",
				"MAIN");

		// Laid out after the Main Menu button, so every button counts toward the background width.
		layoutMenuBackground(f1, false);

		f3 = createMenu("film3M", 2, "23", false);
		UiKeys.tertiaryButton = f3.getActiveGroup();

		Widget movieBtn3 = MenuBuilder.buildHiddenMenuButton(
				f3,
				"MOVIE",
				"FPL_Main Feature 3");
		movieBtn3.getIdentification().addGroup("GROUP_AO_BUTTONS");
		movieBtn3.getIdentification().addGroup("GROUP_PU_BUTTONS");
		movieBtn3.getIdentification().addGroup("GROUP_AV_PU_FROM_MM_BUTTONS");
		movieBtn3.getIdentification().addGroup("GROUP_AV_PU_FROM_F_BUTTONS");

		Widget sliderBtn3 = MenuBuilder.buildChapterButton(
				f3,
				"TIMELINE",
				"Slider2");
		sliderBtn3.getIdentification().addGroup("GROUP_AO_BUTTONS");
		sliderBtn3.getIdentification().addGroup("GROUP_PU_BUTTONS");

		Widget ChaptersBtn3 = MenuBuilder.buildChapterButton(
				f3,
				"CHAPTERS",
				"Chapters3M");
		ChaptersBtn3.getIdentification().addGroup("GROUP_AO_BUTTONS");
		ChaptersBtn3.getIdentification().addGroup("GROUP_PU_BUTTONS");
		ChaptersBtn3.getIdentification().addGroup("GROUP_AV_PU_FROM_MM_BUTTONS");
		ChaptersBtn3.getIdentification().addGroup("GROUP_AV_PU_FROM_F_BUTTONS");

		MenuBuilder.buildMainMenu(
				f3,
				"MainmenuBtn3",
				"MAIN");

		layoutMenuBackground(f3, false);

		f4 = createMenu("film4M", 2, "53", false);
		UiKeys.quaternaryButton = f4.getActiveGroup();

		Widget movieBtn4 = MenuBuilder.buildHiddenMenuButton(
				f4,
				"MOVIE",
				"FPL_Main Feature 4");
		movieBtn4.getIdentification().addGroup("GROUP_AO_BUTTONS");
		movieBtn4.getIdentification().addGroup("GROUP_PU_BUTTONS");
		movieBtn4.getIdentification().addGroup("GROUP_AV_PU_FROM_MM_BUTTONS");
		movieBtn4.getIdentification().addGroup("GROUP_AV_PU_FROM_F_BUTTONS");

		Widget sliderBtn4 = MenuBuilder.buildChapterButton(
				f4,
				"TIMELINE",
				"Slider3");
		sliderBtn4.getIdentification().addGroup("GROUP_AO_BUTTONS");
		sliderBtn4.getIdentification().addGroup("GROUP_PU_BUTTONS");

		Widget ChaptersBtn4 = MenuBuilder.buildChapterButton(
				f4,
				"CHAPTERS",
				"Chapters4M");
		ChaptersBtn4.getIdentification().addGroup("GROUP_AO_BUTTONS");
		ChaptersBtn4.getIdentification().addGroup("GROUP_PU_BUTTONS");
		ChaptersBtn4.getIdentification().addGroup("GROUP_AV_PU_FROM_MM_BUTTONS");
		ChaptersBtn4.getIdentification().addGroup("GROUP_AV_PU_FROM_F_BUTTONS");

		MenuBuilder.buildMainMenu(
				f4,
				"MainmenuBtn4",
				"MAIN");

		layoutMenuBackground(f4, false);

		// Chapter pages use row height 3 (baseline 30) and the CHAPTERS title; feature 1 is filled
		// by addFeatureChapters, features 3 and 4 by addFlaggedChapters.
		chaptersMenu1 = createMenu(
				"ChaptersM",
				3,
				"CHAPTERS",
				true);

		MenuBuilder.addFeatureChapters(
				chaptersMenu1,
				Config.mainAudioTrack,
				Config.feature1AudioId,
				mainStreamIndex,
				true);

		layoutMenuBackground(chaptersMenu1, true);
		// The navigation entry is stored after layout, under the same name as the group the page
		// joined in createMenu.
		chaptersMenu1.getExtraInfo().put(
				"CHAPTERS_MENU_GROUP",
				"first|*$TMCHAPTERSBTN|*$");

		chaptersMenu3 = createMenu(
				"Chapters3M",
				3,
				"CHAPTERS",
				true);

		// Takes rowSpacingA (25) and rowSpacingB (28), the same pair that feature 3's dialogue
		// descriptor uses below.
		MenuBuilder.addFlaggedChapters(
				chaptersMenu3,
				rowSpacingA,
				feature3AudioId,
				rowSpacingB,
				"FPL_Main Feature 3",
				true,
				false);
		layoutMenuBackground(chaptersMenu3, true);
		chaptersMenu3.getExtraInfo().put(
				"CHAPTERS_MENU_GROUP",
				"first|*$TMCHAPTERSBTN3|*$");

		chaptersMenu4 = createMenu(
				"Chapters4M",
				3,
				"CHAPTERS",
				true);

		// Takes rowSpacingC (17) and rowSpacingD (58), the same pair that feature 4's dialogue
		// descriptor uses below.
		MenuBuilder.addFlaggedChapters(
				chaptersMenu4,
				rowSpacingC,
				feature4AudioId,
				rowSpacingD,
				"FPL_Main Feature 4",
				true,
				false
				);
		layoutMenuBackground(chaptersMenu4, true);
		chaptersMenu4.getExtraInfo().put(
				"CHAPTERS_MENU_GROUP",
				"first|*$TMCHAPTERSBTN4|*$");

		// The subtitles page gets an ON and an OFF button, both tied to subtitlesGroupName.
		subtitlesMenu = createMenu(
				"SubtitlesM",
				2,
				"SUBTITLES",
				false);

		MenuBuilder.buildFeatureButton(
				subtitlesMenu,
				subtitlesGroupName,
				"ON_BTN",
				false);

		MenuBuilder.buildMultiFeatureButton(
				subtitlesMenu,
				subtitlesGroupName,
				"OFF_BTN",
				true);
		layoutMenuBackground(subtitlesMenu, false);

		// The bdLive page has one button that opens NEWS_MENU_ID, which is the id of the news page
		// built next.
		MenuPage bdLiveMenu = createMenu(Loaders.PlaybackMenuIds.bdLiveMenuId, 2, "BD_LIVE", false);
		MenuBuilder.buildChapterButton(bdLiveMenu, "NEWS", "NEWS_MENU_ID");
		layoutMenuBackground(bdLiveMenu, false);

		// NewsMenuHandler gives each entry one news item and hides the entries left over.
		MenuPage newsMenu = createMenu("NEWS_MENU_ID", 2, "NEWS", false);
		newsMenu.getIdentification().addGroup("NEWS_MENU_GROUP");
		NewsEntryFactory newsEntries = new NewsEntryFactory();
		// Five fixed entries are added first, in V_NAV_GRP, so that createNewsPane bases its x on
		// their widest width.
		for (int i = 0; i < 5; i++) {
			StateContainer entry = newsEntries.build("NEWS");
			entry.getIdentification().addGroup("V_NAV_GRP");
			newsMenu.addButton(entry);
		}
		createNewsPane(newsMenu);
		layoutMenuBackground(newsMenu, false);

		// Feature 1's descriptors: the dialogue entry always, at state 12 (13 - 1), and a
		// commentary entry only for the first commentary id found.
		audioStreamEntries = new ArrayList();

		StreamDescriptor2 sc1 = new StreamDescriptor2(
				Config.feature1AudioId,
				"DIALOGUE",
				"MOVIE",
				mainStreamIndex);

		sc1.setState(mainAudioTrack - 1);
		sc1.setFeatureName("FPL_Main Feature 1");
		sc1.setProfileName("FeaturePL_StreamProfile");
		audioStreamEntries.add(sc1);

		if (Config.feature1Commentary != null
				&& Config.feature1Commentary.size() > 0) {
			StreamDescriptor2 sc5 = new StreamDescriptor2(
					(String) Config.feature1Commentary.get(0),
					"COMMENTARY",
					"COMMENTARY",
					commentaryStreamIndex);
			sc5.setFeatureName("FPL_Main Feature 1");
			sc5.setProfileName("FeaturePL_StreamProfile");
			audioStreamEntries.add(sc5);
		}

		// The slide marker skin is registered before the first timeline is built.
		ResourceSkins.addSlideMarkerSkin(null, "", true);
		slider1 = new ConfigurableScreen("Slider", "SS1");
		createTimelineMenu(slider1, feature1PlaylistLength);
		// slider1 and its bookmark label are handed to Loaders.MenuContext here, before the next
		// createTimelineMenu call replaces bookmarkTitle.
		Loaders.MenuContext.infoMenuContext = slider1;
		Loaders.MenuContext.infoMenu = bookmarkTitle;
		StreamDescriptor2 sc2 = null;
		StreamDescriptor2 sc3 = null;
		// A new list for feature 3, so slider1's descriptors are not mixed in; sc2 and sc3 are
		// reused for feature 4.
		audioStreamEntries = new ArrayList();
		sc2 = new StreamDescriptor2(
				Config.feature3AudioId,
				"DIALOGUE",
				"MOVIE",
				rowSpacingB);
		sc2.setState(rowSpacingA);
		audioStreamEntries.add(sc2);
		sc2.setFeatureName("FPL_Main Feature 3");
		sc2.setProfileName("FeaturePL_StreamProfile");

		if (Config.feature3Commentary != null
				&& Config.feature3Commentary.size() > 0) {
			sc3 = new StreamDescriptor2(
					(String) Config.feature3Commentary.get(0),
					"COMMENTARY",
					"COMMENTARY",
					commentaryOffsetB);
			sc3.setFeatureName("FPL_Main Feature 3");
			sc3.setProfileName("FeaturePL_StreamProfile");
			audioStreamEntries.add(sc3);
		}
		slider2 = new ConfigurableScreen("Slider2", "SS2");
		// Timeline screens 2 and 3 record their feature playlist id under FEATURE_PL_ID; slider1
		// does not.
		slider2.getExtraInfo().put(
				"FEATURE_PL_ID",
				"FPL_Main Feature 3");
		createTimelineMenu(slider2, feature3PlaylistLength);
		// Copied now because building slider3 overwrites bookmarkTitle.
		bookmarkTitleFeature3 = bookmarkTitle;

		audioStreamEntries = new ArrayList();
		sc2 = new StreamDescriptor2(
				Config.feature4AudioId,
				"DIALOGUE",
				"MOVIE",
				rowSpacingD);
		sc2.setState(rowSpacingC);
		audioStreamEntries.add(sc2);
		sc2.setFeatureName("FPL_Main Feature 4");
		sc2.setProfileName("FeaturePL_StreamProfile");
		if (Config.feature4Commentary != null
				&& Config.feature4Commentary.size() > 0) {
			sc3 = new StreamDescriptor2(
					(String) Config.feature4Commentary.get(0),
					"COMMENTARY",
					"COMMENTARY",
					commentaryOffsetC);
			sc3.setFeatureName("FPL_Main Feature 4");
			sc3.setProfileName("FeaturePL_StreamProfile");
			audioStreamEntries.add(sc3);
		}
		slider3 = new ConfigurableScreen("Slider3", "SS3");
		slider3.getExtraInfo().put(
				"FEATURE_PL_ID",
				"FPL_Main Feature 4");
		createTimelineMenu(slider3, feature4PlaylistLength);
		bookmarkTitleFeature4 = bookmarkTitle;

		// The in-movie timeline is given feature 1's length.
		Loaders.MenuContext.mainMenuContext = new ConfigurableScreen(
				"InmovieSlider",
				"");

		createInMovieTimeline(
				feature1PlaylistLength,
				Loaders.MenuContext.mainMenuContext);

		// The message panels, resume prompt and jump panel do not read the stream state built
		// above.
		createBookmarkMessages();
		createResumePrompt();

		if (ENABLE_FEATURE_FLAG) {
			createChapterJumpPanel();
		}
	}

	/**
	 * Replaces all eight lists with empty ones, then scans the active disc's feature playlists for
	 * the four known ids and fills that feature's audio id and lists. Playlists with other ids are
	 * skipped. An id missing from the disc leaves that feature's audio id as it was, and a
	 * duplicate id overwrites the id and appends to the same lists.
	 */
	private static void collectFeaturePlaylists() {
		ArrayList featurePLs = ProjectModel.getInstance().getActiveDisc()
				.getFeaturePLs();
		feature1Commentary = new ArrayList();
		feature2Commentary = new ArrayList();
		feature3Commentary = new ArrayList();
		feature4Commentary = new ArrayList();
		feature1Dialogue = new ArrayList();
		feature2DialogueList = new ArrayList();
		feature3DialogueList = new ArrayList();
		feature4DialogueList = new ArrayList();

		for (int i = 0; i < featurePLs.size(); i++) {
			FeaturePlaylist pl = ((FeaturePlaylist) featurePLs.get(i));

			if (pl.getIdentification()
					.getID()
					.equals("FPL_Main Feature 1")) {
				feature1AudioId = collectAudioStreams(
						(FeaturePlaylist) featurePLs.get(i),
						feature1Commentary,
						feature1Dialogue);
			} else if (pl.getIdentification()
					.getID()
					.equals("FPL_Main Feature 2")) {
				feature2AudioId = collectAudioStreams(
						(FeaturePlaylist) featurePLs.get(i),
						feature2Commentary,
						feature2DialogueList);
			} else if (pl.getIdentification()
					.getID()
					.equals("FPL_Main Feature 3")) {
				feature3AudioId = collectAudioStreams(
						(FeaturePlaylist) featurePLs.get(i),
						feature3Commentary,
						feature3DialogueList);
			} else if (pl.getIdentification()
					.getID()
					.equals("FPL_Main Feature 4")) {
				feature4AudioId = collectAudioStreams(
						(FeaturePlaylist) featurePLs.get(i),
						feature4Commentary,
						feature4DialogueList);
			}
		}

	}

	// Sorts commentary and non-default dialogue stream ids into the given lists
	// and returns the default audio stream id.
	private static String collectAudioStreams(
			FeaturePlaylist pl,
			ArrayList comms,
			ArrayList dialogue) {
		AudioStream[] dialogueStreams;
		dialogueStreams = pl.getAudioStreams();
		String defaultAudioStreamId = pl.getStreamSettings().DefaultAudioStreamInfo_ID;

		// Commentary streams are listed even when one is the default, while dialogue streams are
		// listed only when they are not the default, and streams with any other content are
		// ignored. The default id is returned whether or not it matches any stream in the array.
		for (int j = 0; j < dialogueStreams.length; j++) {
			// Content is compared ignoring case, so "commentary" matches as well.
			if (dialogueStreams[j].getStreamInfo().Content
					.equalsIgnoreCase("COMMENTARY")) {
				if (comms == null)
					comms = new ArrayList();

				comms.add(dialogueStreams[j].StreamInfo_ID);
			} else if (dialogueStreams[j].getStreamInfo().Content
					.equalsIgnoreCase("DIALOGUE")) {
				if (!dialogueStreams[j].StreamInfo_ID
						.equals(defaultAudioStreamId)) {
					if (dialogue == null)
						dialogue = new ArrayList();

					dialogue.add(dialogueStreams[j].StreamInfo_ID);
				}
			}
		}

		return defaultAudioStreamId;
	}

	/**
	 * Builds two message panels, each a menubg image with a centred label. The added panel sits at
	 * (750, 100) with a 400 x 70 background. The failed panel sits at (500, 100), is
	 * right-aligned, and has a 1000 x 120 background that fits its three lines. Each label's inner
	 * size is set to its background's size, so the centring happens within that background.
	 */
	private static void createBookmarkMessages() {

		//Build our messages screen
		bookmarkAddedMessage = new StateContainer(
				null,
				"BOOKMARK_ADDED_MESSAGE");
		bookmarkAddedMessage.setX(750);
		bookmarkAddedMessage.setY(100);

		ImageComponent bg = new ImageComponent(
				null,
				ImageRepository.getInstance().getRegion("menubg"));
		bg.setScaleY(menuBackgroundScale);
		bg.setWidth(400);
		bg.setHeight(70);
		bookmarkAddedMessage.addChild(bg);

		//build our text
		fontSource = FontManager.getInstance().getFont(ResourceSkins.gothamFont);
		LabelComponent addedMessageLabel = new LabelComponent(fontSource);
		addedMessageLabel.setText("BOOKMARK ADDED");
		addedMessageLabel.setInnerSize(new Dimension(bg.getWidth(), bg
				.getHeight()));
		addedMessageLabel.setBaseline(5);
		addedMessageLabel.setHorizontalAlignment(Alignment.CENTER);
		addedMessageLabel.setVerticalAlignment(Alignment.CENTER);
		addedMessageLabel.resizeToContent();
		bookmarkAddedMessage.addChild(addedMessageLabel);

		// Stored in Loaders.MenuContext so that code outside this class can reach the panel.
		Loaders.MenuContext.subMenu = bookmarkAddedMessage;

		bookmarkFailedMessage = new StateContainer(
				null,
				"BOOKMARK_ADDING_FAILED_MESSAGE");
		bookmarkFailedMessage.setX(500);
		bookmarkFailedMessage.setY(100);
		bookmarkFailedMessage.getAlignment().setAlignment(Alignment.RIGHT);

		bg = new ImageComponent(null, ImageRepository.getInstance()
				.getRegion("menubg"));
		bg.setScaleY(menuBackgroundScale);
		bg.setWidth(1000);
		bg.setHeight(120);
		bookmarkFailedMessage.addChild(bg);

		//build our text
		fontSource = FontManager.getInstance().getFont(ResourceSkins.gothamFont);
		addedMessageLabel = new LabelComponent(fontSource);
		addedMessageLabel
				.setText("BOOKMARK COUNT EXCEEDED.\nBOOKMARK NOT ADDED.\nPLEASE DELETE A BOOKMARK BEFORE ADDING A NEW ONE.");
		addedMessageLabel.setInnerSize(new Dimension(bg.getWidth(), bg
				.getHeight()));
		addedMessageLabel.setBaseline(5);
		addedMessageLabel.setHorizontalAlignment(Alignment.CENTER);
		addedMessageLabel.setVerticalAlignment(Alignment.CENTER);
		addedMessageLabel.resizeToContent();
		bookmarkFailedMessage.addChild(addedMessageLabel);

		Loaders.MenuContext.bookmarkFailedMessage = bookmarkFailedMessage;
	}

	/**
	 * Stores the strings offset through offset + numberOfItems - 1 under indexNumber in
	 * chapterNumberMap; for example, (2, 3, 1) stores ["1", "2", "3"] under key 2. A later call
	 * with the same index replaces the list. The map is created only inside the loop, so a first
	 * call with numberOfItems of zero needs the map to exist already.
	 */
	public static void buildNumberList(int indexNumber, int numberOfItems, int offset) {
		List builderOList = new ArrayList();

		for (int index = 0; index < numberOfItems; index++) {
			builderOList.add(new StringBuffer().append(index + offset)
					.toString());

			if (chapterNumberMap == null)
				chapterNumberMap = new HashMap();
		}

		chapterNumberMap.put(new Integer(indexNumber), builderOList);
	}

	/**
	 * Builds the resume page at y 402, with a question label and YES and NO navigation groups. The
	 * page is 400 x 160 and is centred by x = 1920 / 2 - 400 / 2 = 760, computed after the width
	 * is set.
	 */
	private static void createResumePrompt() {
		//Build our messages screen

		fontSource = FontManager.getInstance().getFont(ResourceSkins.gothamFont);
		MenuPage resumePlayback = new MenuPage(Loaders.PlaybackMenuIds.storedMenuIdF);
		resumePlayback.setY(menuWidth);
		resumePlayback.setWidth(400);
		resumePlayback.setHeight(160);

		StateContainer resumeLabel = new StateContainer("Resume_Label");

		LabelComponent resumeLabelText = new LabelComponent(fontSource);
		resumeLabelText.setHorizontalAlignment(Alignment.CENTER);
		resumeLabelText.setVerticalAlignment(Alignment.CENTER);
		resumeLabelText.setText("Resume Playback?");
		resumeLabelText.resizeToContent();
		resumeLabel.addChild(resumeLabelText);
		resumePlayback.addButton(resumeLabel);
		resumeLabel.setX(70);
		resumeLabel.setY(20);

		Widget yes = MenuBuilder.buildNavigationGroup(
				resumePlayback,
				Loaders.PlaylistNames.playlistNameD,
				"YES");
		yes.setX(80);
		yes.setY(100);

		Widget no = MenuBuilder.buildNavigationGroup(
				resumePlayback,
				Loaders.PlaylistNames.playlistNameE,
				"NO");
		no.setX(250);
		no.setY(100);
		// The active group is disabled but open; the YES and NO groups sit at x 80 and 250 on row
		// 100.
		resumePlayback.getActiveGroup().setEnabled(false);
		resumePlayback.getActiveGroup().setOpen(true);

		ImageComponent bg = new ImageComponent(null, ImageRepository.getInstance()
				.getRegion("menubg"));
		bg.setScaleY(menuBackgroundScale);
		bg.setBaseline(-20);
		bg.setWidth(400);
		bg.setHeight(160);
		resumePlayback.addChild(bg);
		resumePlayback.setX((1920 / 2) - (resumePlayback.getWidth() / 2));
	}

	/**
	 * Fills a timeline screen with a logo, a background, a bookmark block and label, a slider with
	 * a time label and marker, chapter thumbnail items and a bookmark button over the timeline. It
	 * then adds markers for this feature's saved bookmarks and its chapter groups. It reads
	 * audioStreamEntries, which must hold at least one descriptor with the dialogue entry first.
	 * It also rebuilds the shared chapters list from those descriptors and sets bookmarkTitle to
	 * this screen's label.
	 */
	private static ChapterSelectHandler2 createTimelineMenu(ConfigurableScreen newScreen, long duration) {

		String id = newScreen.getIdentification().getID();
		fontSource = FontManager.getInstance().getFont(ResourceSkins.gothamFont);
		newScreen.setWrapEnabled(false);

		newScreen.setY(menuWidth);
		newScreen.setWidth(1200);
		newScreen.setHeight(442);
		newScreen.getHeader().setAlignment(Alignment.RIGHT);
		newScreen.getHeader().setVerticalAlignment2(Alignment.CENTER);
		newScreen.getHeader().setY(18);
		newScreen.getHeader().setX(123);
		newScreen.getIdentification().addGroup("TIMELINE_GROUP");

		MovieItem movieItem = new MovieItem(id + "criterianlogo", "criterianlogo");
		movieItem.getIdentification().addGroup("PINNABLE_GROUP");
		movieItem.setClipToParent(false);
		movieItem.setDetached(true);

		movieItem.setX(102);
		movieItem.setY(69);
		newScreen.addButton(movieItem);

		ImageComponent bg = new ImageComponent(null, ImageRepository.getInstance()
				.getRegion("menubg"));
		bg.setScaleY(menuBackgroundScale);
		bg.setBaseline(-20);
		newScreen.addChild(bg);

		ImageComponent bookmarkBlock = new ImageComponent(null, "bookmark_block");
		bookmarkBlock.setX(434);
		bookmarkBlock.setVerticalAlignment2(Alignment.TOP);
		bookmarkBlock.setY(24);
		newScreen.addChild(bookmarkBlock);

		bookmarkTitle = new StateContainer(id + "BookmarkTitle");
		bookmarkTitle.getIdentification().addGroup("BOOKMARK_LABEL");
		bookmarkTitle.setVisible(false);
		BitmapFont font = new BitmapFont();
		font = FontManager.getInstance().getFont(ResourceSkins.gothamFont);

		LabelComponent bookmarkTxt = new LabelComponent(font);
		bookmarkTxt.setHorizontalAlignment(Alignment.CENTER);
		bookmarkTxt.setVerticalAlignment(Alignment.CENTER);
		bookmarkTxt.setInnerSize(new Dimension(newScreen.getHeader()
				.getWidth(), MenuBuilder.defaultHeight));
		bookmarkTxt.setText("BOOKMARK");
		bookmarkTxt.resizeToContent();
		bookmarkTitle.addChild(bookmarkTxt);
		bookmarkTitle.setX(120);
		bookmarkTitle.setY(85);
		bookmarkTitle.setAlignment(Alignment.RIGHT);
		newScreen.addButton(bookmarkTitle);

		//Build timeline objects here
		BitmapFont font2 = new BitmapFont();
		font2 = FontManager.getInstance().getFont(ResourceSkins.smallCounterFont);

		TimeLineSlider slider = new TimeLineSlider(
				newScreen,
				id + "Slider_Timeline",
				"timeline");
		slider.setImageVisible(false);
		slider.setX(180);
		slider.setY(129);
		slider.setHeight(62);

		LabelComponent timeLabel = new LabelComponent(font2);
		timeLabel.setText("00:00:00");
		timeLabel.setScaleY(0.5f);
		timeLabel.setHorizontalAlignment(Alignment.RIGHT);
		// With a label 200 wide, the timeline image starts 200 + 55 = 255 into the slider and the
		// slider grows by the same 255.
		timeLabel.setInnerSize(new Dimension(200, timeLabel.getHeight()));
		timeLabel.resizeToContent();
		timeLabel.setY(23);
		timeLabel.setX(2);

		slider.getTimelineImage().setX(timeLabel.getWidth() + 55);
		slider.getTimelineImage().setVerticalAlignment2(Alignment.CENTER);
		slider.setWidth(slider.getWidth() + timeLabel.getWidth() + 55);
		slider.setTimeLabel(timeLabel);

		MovieItem timeMarker = new MovieItem(
				id + "TIMELINE_TIMEMARKER",
				"slide_marker_active");
		timeMarker.setBaseline(10);
		timeMarker.setVerticalAlignment2(Alignment.CENTER);
		ImageComponent s;
		s = new ImageComponent(timeMarker, "slide_marker_inactive");
		s.setHorizontalAlignment2(Alignment.CENTER);
		timeMarker.addChild((ImageComponent) s);

		s = new ImageComponent(timeMarker, "slide_marker_current");
		s.setHorizontalAlignment2(Alignment.CENTER);
		timeMarker.addChild((ImageComponent) s);

		//Center the first image of the time marker.
		Widget alignie = (Widget) timeMarker.listChildren().get(0);
		alignie.setHorizontalAlignment2(Alignment.CENTER);

		slider.setMarkerImage(timeMarker);

		// The duration comes from the feature's playlist length, and the position starts at zero.
		slider.setDuration(duration);
		slider.setPosition(0L);

		newScreen.addChild(slider);

		// The chapter thumbnail and the locked-feature image over it, which the timeline's
		// handlers turn to a chapter's frame.
		MovieItem thumbnail = new MovieItem(id + "THUMBNAIL_MOVIE", "thumbnail");
		thumbnail.getIdentification().addGroup("THUMBNAIL_MOVIE");
		newScreen.addChild(thumbnail);
		MovieItem lockedFeature = new MovieItem(id + "LOCKED_FEATURE", "thumbnail");
		lockedFeature.getIdentification().addGroup("LOCKED_FEATURE");
		newScreen.addChild(lockedFeature);

		Widget bookmarkButn = newScreen.getBookmarkButton();
		// The bookmark button lies over the timeline image: its x is the slider's 180 plus the
		// image offset plus 1, and its y and its 62 height match the slider.
		bookmarkButn.setX(slider.getX() + slider.getTimelineImage().getX() + 1);
		bookmarkButn.setY(slider.getY());
		bookmarkButn.setWidth(slider.getTimelineImage().getWidth());
		bookmarkButn.setHeight(62);
		bookmarkButn.setBaseline(5);
		bookmarkButn.getIdentification().addGroup("BOOKMARKS_BUTTON_GROUP");

		StreamDescriptor2 sd = (StreamDescriptor2) Config.audioStreamEntries
				.get(0);
		// Each chapter group of this screen gets one entry per stream of the feature. A
		// StreamDescriptor2 holds the type (DIALOGUE or COMMENTARY) as its video stream, the key
		// (MOVIE or COMMENTARY) as its subtitle stream and the text id of the first chapter title
		// as its offset.
		chapters = new ArrayList();
		// One ChapterInfo2 per descriptor, so a feature with a commentary entry gets two.
		for (int i = 0; i < Config.audioStreamEntries.size(); i++) {
			StreamDescriptor2 entry = (StreamDescriptor2) Config.audioStreamEntries.get(i);
			chapters.add(new ChapterInfo2(entry.getFeatureName(), entry.getSubtitleStream(),
					entry.getFeatureName(), entry.getOffset(), entry.getVideoStream(),
					entry.getProfileName(), 1, "", noSubtitleStream, true));
		}
		MenuBuilder.addTimelineMarks(newScreen, sd.getFeatureName());

		// Only bookmarks whose title equals this feature's name get a marker on this screen;
		// bookmarks with a null title are skipped.
		StreamInfo[] loadedBookmarks = BookmarkManager.loadBookmarks();

		ResourceSkins.addSlideMarkerSkin(null, "", true);

		// WE CHECK TO SEE IF THE BOOKMARKS ARE FOR THIS SCREEN AND IF SO
		// CREATE THE SCREEN MARKER
		for (int i = 0; i < loadedBookmarks.length; i++) {
			if (loadedBookmarks[i].getTitle() != null
					&& loadedBookmarks[i].getTitle().equals(sd.getFeatureName())) {
				newScreen.getBookmarkButton().addChild(
						BookmarkManager.createBookmark(
								newScreen.getBookmarkButton(),
								new Loaders.BookmarkSkinFactory(),
								loadedBookmarks[i].getOffset(),
								loadedBookmarks[i].getIndex(),
								loadedBookmarks[i].getTitle()));
			}
		}
		ChapterSelectHandler2 chapSelecter = new ChapterSelectHandler2(
				newScreen);
		// Group 1 is added to the screen as a button; groups 2 up to the first descriptor's state
		// are built through the same handler, for example 2 to 12 for feature 1.
		newScreen.addButton(MenuBuilder.buildChapterGroup(
				chapSelecter,
				1,
				newScreen.getIdentification().getID(),
				true));
		for (int k = 2; k <= sd.getState(); k++) {
			MenuBuilder.buildChapterGroup(
					chapSelecter,
					k,
					newScreen.getIdentification().getID(),
					true);
		}
		// The handler's chapter map is stored on the screen under TIMELINE_CHAPTERS_MAP.
		newScreen.getExtraInfo().put(
				"TIMELINE_CHAPTERS_MAP",
				chapSelecter.getChapterMap());

		return chapSelecter;

	}

	/**
	 * Builds a smaller timeline band at y 900, 1200 x 100, with a 150-tall background, a centred
	 * slider and a single marker image; the time label gap is 20 instead of 55, and no bookmarks
	 * or chapter groups are added.
	 */
	private static void createInMovieTimeline(long runLength, ConfigurableScreen screen) {
		fontSource = FontManager.getInstance().getFont(ResourceSkins.smallCounterFont);

		screen.setY(900);
		screen.setWidth(1200);
		screen.setHeight(100);

		ImageComponent bg = new ImageComponent(null, ImageRepository.getInstance()
				.getRegion("menubg"));
		bg.setScaleY(menuBackgroundScale);
		bg.setBaseline(-20);
		bg.setHeight(150);
		screen.addChild(bg);

		TimeLineSlider slider = new TimeLineSlider(
				screen,
				screen.getIdentification().getID() + "InmovieSlider_Timeline",
				"timeline");
		slider.setImageVisible(false);
		slider.setHorizontalAlignment2(Alignment.CENTER);
		slider.setVerticalAlignment2(Alignment.CENTER);
		slider.setHeight(62);

		LabelComponent timeLabel = new LabelComponent(fontSource);
		timeLabel.setText("00:00:00");
		timeLabel.resizeToContent();
		timeLabel.setY(20);

		slider.getTimelineImage().setX(timeLabel.getWidth() + 20);
		slider.getTimelineImage().setVerticalAlignment2(Alignment.CENTER);
		slider.setWidth(slider.getWidth() + timeLabel.getWidth() + 20);
		slider.setTimeLabel(timeLabel);

		MovieItem timeMarker = new MovieItem(
				screen.getIdentification().getID() + "TIMELINE_TIMEMARKER",
				"slide_marker_active");
		timeMarker.setVerticalAlignment2(Alignment.CENTER);

		slider.setMarkerImage(timeMarker);

		slider.setDuration(runLength);
		slider.setPosition(0L);

		screen.addChild(slider);

	}

	/**
	 * Builds a locked panel at (500, 180) with a 450 x 150 background, a fixed prompt label and a
	 * "--" label at x 340; the "--" label is added both as a child and as the panel's button.
	 */
	private static void createChapterJumpPanel() {
		BitmapFont font = FontManager.getInstance()
				.getFont(ResourceSkins.gothamFont);

		JumpPanel jumpPanel = new JumpPanel(
				Loaders.PlaybackMenuIds.chapterJumperName);

		ImageComponent bg = new ImageComponent(
				null,
				ImageRepository.getInstance().getRegion("menubg"));
		bg.setScaleY(menuBackgroundScale);
		bg.setBaseline(-20);
		bg.setHeight(150);
		bg.setWidth(450);
		jumpPanel.addChild(bg);

		LabelComponent label = new LabelComponent(font);
		label.setText("Jump To Chapter ");
		label.setX(30);
		label.setY(60);
		label.resizeToContent();
		jumpPanel.addChild(label);

		LabelComponent labelle = new LabelComponent(font);
		labelle.setText("--");
		labelle.setX(340);
		labelle.setY(60);
		labelle.resizeToContent();
		jumpPanel.addChild(labelle);

		jumpPanel.addButton(labelle);

		jumpPanel.setX(500);
		jumpPanel.setY(180);
		jumpPanel.setLocked(true);
	}

	/**
	 * Returns the widest button on the page, cached under MaxBtnWidth in the page's extra info.
	 * Only the first call scans the list; every later call returns the stored value even if
	 * buttons were added since, which is why callers measure before adding backgrounds. An empty
	 * list stores Integer.MIN_VALUE, and each button is cast to StateContainer.
	 */
	private static int maxButtonWidth(MenuPage pageo, ArrayList buttons) {
		int maxBtnWidth = Integer.MIN_VALUE;
		StateContainer btn;
		if (pageo.getExtraInfo().get("MaxBtnWidth") == null) {
			for (int i = 0; i < buttons.size(); i++) {
				btn = (StateContainer) buttons.get(i);
				if (maxBtnWidth < btn.getWidth())
					maxBtnWidth = btn.getWidth();
			}
			pageo.getExtraInfo().put(
					"MaxBtnWidth",
					new Integer(maxBtnWidth));
		}
		return ((Integer) pageo.getExtraInfo().get("MaxBtnWidth")).intValue();
	}

}

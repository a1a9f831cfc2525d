/*
 * Creates and configures the shared static handler objects that EventRegistrar registers: an
 * offset list, two priority items, feature buttons, menu transitions, twelve group-button
 * handlers, subtitle handlers and a news feature. registerFeatures builds them in order, calling
 * createFeatureButtons for the buttons and group handlers, and feeds entries and the news feature
 * into MenuFactory's subtitle toggle and bookmarks. Config menus and sliders and the MenuFactory
 * objects must already exist, because their methods are called directly. Feature buttons,
 * transitions and the news feature start disabled.
 */
package Loaders;

import unnamed.MenuTransition;
import unnamed.UiKeys;
import unnamed.SubtitleStateUpdater;
import unnamed.Config;
import unnamed.GroupButtonHandler;
import unnamed.SubtitleSelectionHandler;
import unnamed.HighPriorityItem;
import unnamed.FeatureButton;
import unnamed.OffsetList;
import unnamed.LowPriorityItem;
import unnamed.NewsFeature;

public class FeatureMenuRegistry {

	public static OffsetList offsetList;
	public static HighPriorityItem highPriorityItem;
	public static LowPriorityItem lowPriorityItem;
	public static FeatureButton feature1Button;
	public static FeatureButton feature2Button;
	public static FeatureButton feature3Button;
	public static FeatureButton feature4Button;
	public static MenuTransition feature3Focus;
	public static MenuTransition feature3Playback;
	public static MenuTransition feature4Focus;
	public static MenuTransition feature4Playback;
	/**
	 * Four handler kinds (ao, pu, avPuFromMm, avPuFromF) per letter; createFeatureButtons builds
	 * the A, B and C sets with primary, tertiary and quaternary button groups.
	 */
	public static GroupButtonHandler aoButtonsA;
	public static GroupButtonHandler puButtonsA;
	public static GroupButtonHandler avPuFromMmA;
	public static GroupButtonHandler avPuFromFA;
	public static GroupButtonHandler aoButtonsD;
	public static GroupButtonHandler puButtonsD;
	public static GroupButtonHandler avPuFromMmD;
	public static GroupButtonHandler avPuFromFD;
	public static GroupButtonHandler aoButtonsB;
	public static GroupButtonHandler puButtonsB;
	public static GroupButtonHandler avPuFromMmB;
	public static GroupButtonHandler avPuFromFB;
	public static GroupButtonHandler aoButtonsC;
	public static GroupButtonHandler puButtonsC;
	public static GroupButtonHandler avPuFromMmC;
	public static GroupButtonHandler avPuFromFC;
	public static SubtitleSelectionHandler subsGroupFeature;
    public static SubtitleStateUpdater subsButtonFeature;
	public static NewsFeature newsFeature;
	
	/**
	 * Each call assigns new instances to every field it sets; anything that took the old
	 * references keeps them.
	 */
	public static void registerFeatures(){
		offsetList = new OffsetList();
		// Offsets 0, 200 and 400 are added in that order.
		offsetList.addOffset(0);
		offsetList.addOffset(200);
		offsetList.addOffset(400);
		
		// highPriorityItem gets priority 100 and lowPriorityItem 1; EventRegistrar ties them to
		// playlist names D and E.
		highPriorityItem = new HighPriorityItem();
		highPriorityItem.setPriority(100);
		lowPriorityItem = new LowPriorityItem();
		lowPriorityItem.setPriority(1);
			
		createFeatureButtons();
		
		// Each entry keys a feature playlist name to its slider's current value, read once here:
		// feature 1 with slider1, 3 with slider2, 4 with slider3.
		MenuFactory.subtitleToggle.addEntry("FPL_Main Feature 1", Config.slider1.getSliderValue());
		MenuFactory.subtitleToggle.addEntry("FPL_Main Feature 3", Config.slider2.getSliderValue());
		MenuFactory.subtitleToggle.addEntry("FPL_Main Feature 4", Config.slider3.getSliderValue());

		// Features 3 and 4 each get a focus and a playback transition on their slider's menu id:
		// focus has priority 22 and inner delay 2, playback priority 21 and delay 666, all
		// disabled until something enables them.
		feature3Focus = new MenuTransition();
		feature3Focus.setMenuId(Config.slider2.getIdentification().getID());
		feature3Focus.setPriority(22);
		feature3Focus.setEnabled(false);
		feature3Focus.setInnerDelay(2);
		
		feature3Playback = new MenuTransition();
		feature3Playback.setMenuId(Config.slider2.getIdentification().getID());
		feature3Playback.setPriority(21);
		feature3Playback.setEnabled(false);
		feature3Playback.setInnerDelay(666);
		
		feature4Focus = new MenuTransition();
		feature4Focus.setMenuId(Config.slider3.getIdentification().getID());
		feature4Focus.setPriority(22);
		feature4Focus.setEnabled(false);
		feature4Focus.setInnerDelay(2);
		
		feature4Playback = new MenuTransition();
		feature4Playback.setMenuId(Config.slider3.getIdentification().getID());
		feature4Playback.setPriority(21);
		feature4Playback.setEnabled(false);
		feature4Playback.setInnerDelay(666);
		
		// The selection handler sits at priority 25, one above the state updater at 24.
		subsGroupFeature = new SubtitleSelectionHandler();
		subsGroupFeature.setPriority(25);
		
		subsButtonFeature = new SubtitleStateUpdater();
		subsButtonFeature.setPriority(24);
		
		MenuFactory.subtitleToggle.setLimit(75);
		MenuFactory.subtitleToggle.setActive(true);
		
		// A single NewsFeature instance, disabled and bound to the feature 2 playlist, is passed
		// to both scene bookmarks and the subtitle toggle, so all three receive the same object.
		newsFeature = new NewsFeature();
		newsFeature.setEnabled(false);
		newsFeature.setPlaylistName("FPL_Main Feature 2");
		
		MenuFactory.sceneBookmarkA.addFeature(newsFeature);
		MenuFactory.sceneBookmarkB.addFeature(newsFeature);
		MenuFactory.subtitleToggle.addFeature(newsFeature);
	}
	
	/**
	 * Builds three feature buttons and twelve group-button handlers.
	 */
	private static void createFeatureButtons(){
		// Buttons 1, 3 and 4 share offset 50, the top menu id and priority 100000, differ only in
		// name and target menu, and start disabled.
		feature1Button = new FeatureButton();
		feature1Button.setOffset(50);
		feature1Button.setTopMenu(PlaybackMenuIds.TOP_MENU_ID);
		feature1Button.setButtonName("FEATURE1Btn");
		feature1Button.setTargetMenuId(Config.f1.getIdentification().getID());
		feature1Button.setPriority(100000);
		feature1Button.setEnabled(false);
		
		feature3Button = new FeatureButton();
		feature3Button.setOffset(50);
		feature3Button.setTopMenu(PlaybackMenuIds.TOP_MENU_ID);
		feature3Button.setButtonName("FEATURE3Btn");
		feature3Button.setTargetMenuId(Config.f3.getIdentification().getID());
		feature3Button.setPriority(100000);
		feature3Button.setEnabled(false);
		
		feature4Button = new FeatureButton();
		feature4Button.setOffset(50);
		feature4Button.setTopMenu(PlaybackMenuIds.TOP_MENU_ID);
		feature4Button.setButtonName("FEATURE4Btn");
		feature4Button.setTargetMenuId(Config.f4.getIdentification().getID());
		feature4Button.setPriority(100000);
		feature4Button.setEnabled(false);
		
		// Sets A, B and C use primaryButton, tertiaryButton and quaternaryButton; each set holds
		// one handler per group name (AO, PU, AV_PU_FROM_MM, AV_PU_FROM_F), all non-wrapping at
		// Integer.MAX_VALUE priority.
		aoButtonsA = new GroupButtonHandler();
		aoButtonsA.setGroupName("GROUP_AO_BUTTONS");
		aoButtonsA.setButtonGroup(UiKeys.primaryButton);
		aoButtonsA.setWrapping(false);
		aoButtonsA.setPriority(Integer.MAX_VALUE);
		
		puButtonsA = new GroupButtonHandler();
		puButtonsA.setGroupName("GROUP_PU_BUTTONS");
		puButtonsA.setButtonGroup(UiKeys.primaryButton);
		puButtonsA.setWrapping(false);
		puButtonsA.setPriority(Integer.MAX_VALUE);
		
		avPuFromMmA = new GroupButtonHandler();
		avPuFromMmA.setGroupName("GROUP_AV_PU_FROM_MM_BUTTONS");
		avPuFromMmA.setButtonGroup(UiKeys.primaryButton);
		avPuFromMmA.setWrapping(false);
		avPuFromMmA.setPriority(Integer.MAX_VALUE);
		
		avPuFromFA = new GroupButtonHandler();
		avPuFromFA.setGroupName("GROUP_AV_PU_FROM_F_BUTTONS");
		avPuFromFA.setButtonGroup(UiKeys.primaryButton);
		avPuFromFA.setWrapping(false);
		avPuFromFA.setPriority(Integer.MAX_VALUE);
		
		aoButtonsB = new GroupButtonHandler();
		aoButtonsB.setGroupName("GROUP_AO_BUTTONS");
		aoButtonsB.setButtonGroup(UiKeys.tertiaryButton);
		aoButtonsB.setWrapping(false);
		aoButtonsB.setPriority(Integer.MAX_VALUE);
		
		puButtonsB = new GroupButtonHandler();
		puButtonsB.setGroupName("GROUP_PU_BUTTONS");
		puButtonsB.setButtonGroup(UiKeys.tertiaryButton);
		puButtonsB.setWrapping(false);
		puButtonsB.setPriority(Integer.MAX_VALUE);
		
		avPuFromMmB = new GroupButtonHandler();
		avPuFromMmB.setGroupName("GROUP_AV_PU_FROM_MM_BUTTONS");
		avPuFromMmB.setButtonGroup(UiKeys.tertiaryButton);
		avPuFromMmB.setWrapping(false);
		avPuFromMmB.setPriority(Integer.MAX_VALUE);
		
		avPuFromFB = new GroupButtonHandler();
		avPuFromFB.setGroupName("GROUP_AV_PU_FROM_F_BUTTONS");
		avPuFromFB.setButtonGroup(UiKeys.tertiaryButton);
		avPuFromFB.setWrapping(false);
		avPuFromFB.setPriority(Integer.MAX_VALUE);
		
		aoButtonsC = new GroupButtonHandler();
		aoButtonsC.setGroupName("GROUP_AO_BUTTONS");
		aoButtonsC.setButtonGroup(UiKeys.quaternaryButton);
		aoButtonsC.setWrapping(false);
		aoButtonsC.setPriority(Integer.MAX_VALUE);

		puButtonsC = new GroupButtonHandler();
		puButtonsC.setGroupName("GROUP_PU_BUTTONS");
		puButtonsC.setButtonGroup(UiKeys.quaternaryButton);
		puButtonsC.setWrapping(false);
		puButtonsC.setPriority(Integer.MAX_VALUE);

		avPuFromMmC = new GroupButtonHandler();
		avPuFromMmC.setGroupName("GROUP_AV_PU_FROM_MM_BUTTONS");
		avPuFromMmC.setButtonGroup(UiKeys.quaternaryButton);
		avPuFromMmC.setWrapping(false);
		avPuFromMmC.setPriority(Integer.MAX_VALUE);

		avPuFromFC = new GroupButtonHandler();
		avPuFromFC.setGroupName("GROUP_AV_PU_FROM_F_BUTTONS");
		avPuFromFC.setButtonGroup(UiKeys.quaternaryButton);
		avPuFromFC.setWrapping(false);
		avPuFromFC.setPriority(Integer.MAX_VALUE);
		
	}
	
}

/*
 * Builds the buttons, button groups and timeline markers of menu pages, and tags each widget with
 * group names and extra-info keys that other code reads. Public builders choose a widget ID, a
 * label key, a mark and a set of groups, then hand off to a few private factories. Each factory
 * creates an ActionButton with "DEFAULT_SKIN", applies a skin from ResourceSkins and, when a page
 * is given, adds the button to it. Many builders derive the new button's ID from the page's
 * current button count, so the order of calls on a page changes the IDs produced. Chapter groups
 * and bookmarks read Config.chapters, which must hold ChapterInfo2 entries and at least one
 * element.
 */
package unnamed;

public class MenuBuilder {
    /**
     * Copied from Config once, when this class is initialized; later changes to Config.menuX or
     * Config.menuY are not seen here.
     */
    public static int menuX = Config.menuX;
    public static int menuY = Config.menuY;
    /**
     * Height given to titled and indexed buttons; as a mutable static, changing it affects every
     * later button those two factories create.
     */
    static int defaultHeight = 32;

    /**
     * Creates a navigation button labelled by the localized text for the key text, with "FPL_Main
     * Feature 1" as its ID extra-info. It tags the button PLAY_PL and hide-all-menus plus four
     * button groups; the method returns nothing, so callers reach the button only through the
     * page.
     */
    public static void buildFeatureMenu(MenuPage menuPage,
                                        String id,
                                        String text)
    {
        Widget btnMain = createNavButton(menuPage, id, TextResources.getInstance().getText(text),
                "FPL_Main Feature 1");
        btnMain.getIdentification().addGroup("PLAY_PL");

        btnMain.getIdentification().addGroup("hide-all-menus");

        btnMain.getIdentification().addGroup("GROUP_AO_BUTTONS");
        btnMain.getIdentification().addGroup("GROUP_PU_BUTTONS");

        btnMain.getIdentification().addGroup("GROUP_AV_PU_FROM_MM_BUTTONS");
        btnMain.getIdentification().addGroup("GROUP_AV_PU_FROM_F_BUTTONS");
    }

    /**
     * Adds buttonCount chapter buttons that start at firstChapterNumber and target "FPL_Main
     * Feature 1". closePU is fixed to true, so the last button becomes the color-bars entry, and
     * withBars chooses between formatted and plain labels.
     */
    public static void addFeatureChapters(MenuPage menuPage, int buttonCount,
                                          String audioStream, int firstChapterNumber, boolean withBars)
    {
        addFrameButtonsWithSubs(menuPage, buttonCount, audioStream, null, firstChapterNumber, "FPL_Main Feature 1", true, withBars);
    }

    /**
     * Same as addFeatureChapters, but the buttons target label, which is also the playlist name
     * looked up on the active disc for the last button's stream profile.
     */
    public static void addLabeledChapters(MenuPage menuPage, int buttonCount,
                                          String audioStream, int firstChapterNumber, String label, boolean withBars)
    {
        addFrameButtonsWithSubs(menuPage, buttonCount, audioStream, null, firstChapterNumber, label, true, withBars);
    }

    /**
     * Like addLabeledChapters, but commFlag decides whether the last button becomes the color-bars
     * entry; with commFlag false, every button, the last included, targets label.
     */
    public static void addFlaggedChapters(MenuPage menuPage, int buttonCount,
                                          String audioStream, int firstChapterNumber, String label, boolean withBars,
                                          boolean commFlag)
    {
        addFrameButtonsWithSubs(menuPage, buttonCount, audioStream, null, firstChapterNumber, label, commFlag, withBars);
    }

    /**
     * Creates a navigation button whose ID extra-info is openContextID and tags it OPEN_MENU
     * instead of PLAY_PL. Unlike buildFeatureMenu, it returns the button so callers can add
     * further groups or state.
     */
    public static ActionButton buildOpenMenuButton(MenuPage menuPage,
                                                 String id,
                                                 String text,
                                                 String openContextID)
    {
        ActionButton btnMain = createNavButton(menuPage, id, TextResources.getInstance().getText(text),
                openContextID);
        btnMain.getIdentification().addGroup("OPEN_MENU");

        btnMain.getIdentification().addGroup("GROUP_AO_BUTTONS");
        btnMain.getIdentification().addGroup("GROUP_PU_BUTTONS");
        btnMain.getIdentification().addGroup("GROUP_AV_PU_FROM_MM_BUTTONS");
        btnMain.getIdentification().addGroup("GROUP_AV_PU_FROM_F_BUTTONS");
        return btnMain;
    }

    /**
     * Creates the button that targets "TMPL_Main Menu" with baseline 100. It joins PLAY_PL and
     * hide-all-menus but not GROUP_AO_BUTTONS, which sets it apart from the feature button in
     * group-based lookups.
     */
    public static void buildMainMenu(MenuPage menuPage,
                                     String id,
                                     String text)
    {
        Widget btnMain = createNavButton(menuPage, id, TextResources.getInstance().getText(text),
                "TMPL_Main Menu");
        btnMain.setBaseline(100);
        btnMain.getIdentification().addGroup("PLAY_PL");

        btnMain.getIdentification().addGroup("hide-all-menus");

        btnMain.getIdentification().addGroup("GROUP_PU_BUTTONS");
        btnMain.getIdentification().addGroup("GROUP_AV_PU_FROM_MM_BUTTONS");
        btnMain.getIdentification().addGroup("GROUP_AV_PU_FROM_F_BUTTONS");
    }

    /**
     * Adds an OFF/ON pair for one audio choice and, when text is non-empty, a third chapter
     * button. The OFF button's ID extra-info is header and it carries AUDIO_COMM_FLAG; the ON
     * button's is id and it carries the subtitle setting. Both store streamProfile under
     * STREAM_PROFILE and join AUDIO_GROUP and Config.commonTag.
     */
    public static void addAudioChoiceButtons(MenuPage menuPage,
                                             String stream,
                                             String id,
                                             String text,
                                             String header,
                                             String streamProfile)
    {
        // This group goes on the page itself, not on a button.
        menuPage.getIdentification().addGroup("inc-comm-menu-grp");

        // An empty page or a null button list starts at tag 0; a page with n buttons starts at n +
        // 1. With 2 buttons, the OFF and ON buttons get CHAP3BTN and CHAP4BTN after the page ID.
        // The count is read once, and the two buttons take consecutive values from it.
        int btnTag = 0;
        String pageID = menuPage.getIdentification().getID();
        if (menuPage.getButtons() != null && menuPage.getButtons().size() > 0)
        {
            btnTag = menuPage.getButtons().size() + 1;
        }
        Widget nonComm = createSkinNavButton(menuPage, pageID + "CHAP" + (btnTag++)
                + "BTN", TextResources.getInstance().getText("OFF_BTN"), header);

        nonComm.getExtraInfo().put("STREAM_PROFILE", streamProfile);

        nonComm.getIdentification().addGroup("AUDIO_GROUP");
        nonComm.getExtraInfo().put("AUDIO_COMM_FLAG", new Boolean(true));
        nonComm.getIdentification().addGroup(Config.commonTag);

        Widget btnAudio = createSkinNavButton(menuPage, pageID + "CHAP" + (btnTag++)
                + "BTN", TextResources.getInstance().getText("ON_BTN"), id);
        btnAudio.getExtraInfo().put("STREAM_PROFILE", streamProfile);
        btnAudio.getIdentification().addGroup("AUDIO_GROUP");
        // A null or empty stream falls back to Config.noSubtitleStream with SUBTITLE_OFF_TEMP
        // true; otherwise the given stream is stored with SUBTITLE_OFF_TEMP false.
        if (stream != null && !stream.equals(""))
        {
            btnAudio.getExtraInfo().put("SUBTITLE_STREAM", stream);
            btnAudio.getExtraInfo().put("SUBTITLE_OFF_TEMP", new Boolean(false));
        }
        else
        {
            btnAudio.getExtraInfo().put("SUBTITLE_STREAM", Config.noSubtitleStream);
            btnAudio.getExtraInfo().put("SUBTITLE_OFF_TEMP", new Boolean(true));
        }
        btnAudio.getIdentification().addGroup(Config.commonTag);
        // The mark id doubles as a group name, on the ON button only.
        btnAudio.getIdentification().addGroup(id);


        // buildChapterButton re-reads the button count, which now includes the two new buttons, so
        // the example above yields CHAP5BTN. Here "INDEX" is the label's text key and text becomes
        // the button's ID extra-info.
        if (text != null && !text.equals(""))
        {
            buildChapterButton(menuPage, "INDEX", text);
        }
    }

    /**
     * Adds chapter buttons with subtitle data through addFrameButtonsFull, with closePU fixed to
     * true. offTemp is true only when subtitleStream is null, and it is stored as
     * SUBTITLE_OFF_TEMP on each non-last button. The subtitleOffTemp argument goes in the withFlag
     * position, so it decides whether those buttons get AUDIO_COMM_FLAG, the CHAPTERS_AUDIO_CHANGE
     * group and audioProfile as STREAM_PROFILE.
     */
    public static void addSubtitleChapters(MenuPage menuPage,
                                           int buttonCount,
                                           String audioStream,
                                           String subtitleStream,
                                           int firstChapterNumber,
                                           String label,
                                           boolean subtitleOffTemp,
                                           String audioProfile,
                                           boolean withBars)
    {
        boolean offTemp = true;
        if (!(subtitleStream == null))
        {
            offTemp = false;
        }
        addFrameButtonsFull(menuPage, buttonCount, audioStream, subtitleStream,
                new Boolean(offTemp), firstChapterNumber, label, true, subtitleOffTemp, audioProfile, withBars);
    }

    /**
     * Same as addSubtitleChapters, except commFlag replaces the fixed true, so the last button
     * becomes the color-bars entry only when commFlag is true.
     */
    public static void addSubtitleChaptersChecked(MenuPage menuPage,
                                                  int buttonCount,
                                                  String audioStream,
                                                  String subtitleStream,
                                                  int firstChapterNumber,
                                                  String label,
                                                  boolean subtitleOffTemp,
                                                  String audioProfile,
                                                  boolean withBars,
                                                  boolean commFlag)
    {
        boolean offTemp = true;
        if (!(subtitleStream == null))
        {
            offTemp = false;
        }
        addFrameButtonsFull(menuPage, buttonCount, audioStream, subtitleStream,
                new Boolean(offTemp), firstChapterNumber, label, commFlag, subtitleOffTemp, audioProfile, withBars);
    }

    /**
     * Adds buttonCount chapter buttons through addFrameButtons with closePU false. No color-bars
     * entry is made, every button has colorBars as its ID extra-info, and withBars picks formatted
     * or plain labels.
     */
    public static void addNumberedButtons(MenuPage menuPage, int buttonCount,
                                          String audioStream, int start, String colorBars, boolean withBars)
    {
        addFrameButtons(menuPage, buttonCount, audioStream, start, colorBars, false, withBars);
    }

    /**
     * Here id is the label's text key and text becomes the ID extra-info. The button joins
     * hide-all-menus and PLAY_PL, and its ID follows the page's CHAP numbering, for example
     * CHAP0BTN on an empty page.
     */
    public static ActionButton buildHiddenMenuButton(MenuPage menuPage,
                                                   String id,
                                                   String text)
    {
        int btnTag = 0;

        String pageID = menuPage.getIdentification().getID();
        if (menuPage.getButtons() != null && menuPage.getButtons().size() > 0)
        {
            btnTag = menuPage.getButtons().size() + 1;
        }
        ActionButton mainMenu = createNavButton(menuPage, pageID + "CHAP"
                + (btnTag++) + "BTN", TextResources.getInstance().getText(id), text);

        mainMenu.getIdentification().addGroup("hide-all-menus");
        mainMenu.getIdentification().addGroup("PLAY_PL");
        mainMenu.getIdentification().addGroup(Config.commonTag);
        return mainMenu;
    }

    /**
     * Creates a skinned button whose widget ID is groupName and whose label is the localized text
     * for the key color. It gets no ID extra-info and joins H_NAVI_GRP and RESUME_DISC_BUTTONS
     * rather than V_NAV_GRP.
     */
    public static ActionButton buildNavigationGroup(MenuPage menuPage,
                                                  String groupName,
                                                  String color)
    {
        ActionButton btnGroupName = createSkinnedButton(menuPage, groupName, TextResources.getInstance().getText(color));

        btnGroupName.getIdentification().addGroup("H_NAVI_GRP");
        btnGroupName.getIdentification().addGroup("RESUME_DISC_BUTTONS");

        return btnGroupName;
    }

    /**
     * Trims the label, so text must not be null. It applies the aligned text skin with alignment 0
     * and switches to it before the button is added; a null menuPage leaves the button unattached.
     */
    private static ActionButton createSkinnedButton(MenuPage menuPage,
                                                  String id,
                                                  String text)
    {
        ActionButton mainMenu = new ActionButton(null, id, "DEFAULT_SKIN");
        mainMenu.getIdentification().addGroup("FADING_BUTTON_GROUP");
        mainMenu.setText2(text.trim());
        ResourceSkins.addAlignedTextSkin(mainMenu, "DEFAULT_SKIN", 0);
        mainMenu.switchGroup("DEFAULT_SKIN");
        if (menuPage != null)
        {
            menuPage.addButton(mainMenu);
        }
        return mainMenu;
    }

    /**
     * Adds one tri-state button labelled by the localized text for streamProfile, with stream as
     * its ID extra-info. The stored STREAM_PROFILE is the fixed "FeaturePL_StreamProfile", not the
     * streamProfile argument.
     */
    public static void addTwoFeatureAudioButton(MenuPage menuPage,
                                                String stream,
                                                String streamProfile)
    {
        int btnTag = 0;
        String group = null;

        String pageID = menuPage.getIdentification().getID();
        if (menuPage.getButtons() != null && menuPage.getButtons().size() > 0)
        {
            btnTag = menuPage.getButtons().size() + 1;
        }
        Widget btnAudio = createSkinNavButton(menuPage, pageID + "CHAP" + (btnTag++)
                + "BTN", TextResources.getInstance().getText(streamProfile), stream);
        btnAudio.getExtraInfo().put("STREAM_PROFILE", "FeaturePL_StreamProfile");
        btnAudio.getIdentification().addGroup("TWOFEATURES_AUDIO_GROUP");
        btnAudio.getIdentification().addGroup(Config.commonTag);
        btnAudio.getIdentification().addGroup("TWOFEATURES_UPDATE_AUDIO_STATE");
    }

    /**
     * Creates a navigation button with the next CHAP-numbered ID, labelled by the localized text
     * for id and carrying text as its ID extra-info. It is tagged OPEN_MENU and Config.commonTag.
     */
    public static ActionButton buildChapterButton(MenuPage menuPage, String id,
                                                String text)
    {
        String group = null;
        int btnTag = 0;

        String pageID = menuPage.getIdentification().getID();
        if (menuPage.getButtons() != null && menuPage.getButtons().size() > 0)
        {
            btnTag = menuPage.getButtons().size() + 1;
        }
        ActionButton mainMenu = createNavButton(menuPage, pageID + "CHAP"
                + (btnTag++) + "BTN", TextResources.getInstance().getText(id), text);

        mainMenu.getIdentification().addGroup("OPEN_MENU");
        mainMenu.getIdentification().addGroup(Config.commonTag);
        return mainMenu;
    }

    /**
     * Same as buildChapterButton, but width is handed to createNavButtonImpl, which passes it to
     * ResourceSkins.addAlignedTextSkin as the alignment value.
     */
    public static ActionButton buildIndexedChapterButton(MenuPage menuPage,
                                                       String id,
                                                       String text,
                                                       int width)
    {
        String group = null;
        int btnTag = 0;

        String pageID = menuPage.getIdentification().getID();
        if (menuPage.getButtons() != null && menuPage.getButtons().size() > 0)
        {
            btnTag = menuPage.getButtons().size() + 1;
        }
        ActionButton mainMenu = createNavButtonImpl(menuPage, pageID + "CHAP"
                + (btnTag++) + "BTN", TextResources.getInstance().getText(id), text, width);

        mainMenu.getIdentification().addGroup("OPEN_MENU");
        mainMenu.getIdentification().addGroup(Config.commonTag);
        return mainMenu;
    }

    /**
     * Creates a tri-state button labelled by the text key text, with id as its ID extra-info and
     * the fixed feature stream profile. GLOBAL_SUBS_FLAG is always set here. SUBTITLE_OFF is
     * stored as true only when subtitleOffTemp is true; otherwise the key is left absent rather
     * than stored as false.
     */
    public static ActionButton buildMultiFeatureButton(MenuPage menuPage,
                                                     String id,
                                                     String text,
                                                     boolean subtitleOffTemp)
    {
        String group = null;
        int btnTag = 0;

        String pageID = menuPage.getIdentification().getID();
        if (menuPage.getButtons() != null && menuPage.getButtons().size() > 0)
        {
            btnTag = menuPage.getButtons().size() + 1;
        }
        ActionButton mainMenu = createSkinNavButton(menuPage, pageID + "CHAP"
                + (btnTag++) + "BTN", TextResources.getInstance().getText(text), id);

        mainMenu.getExtraInfo().put("STREAM_PROFILE", "FeaturePL_StreamProfile");
        mainMenu.getExtraInfo().put("GLOBAL_SUBS_FLAG", new Boolean(true));
        if (subtitleOffTemp)
        {
            mainMenu.getExtraInfo().put("SUBTITLE_OFF", new Boolean(true));
        }

        mainMenu.getIdentification().addGroup(Config.commonTag);
        mainMenu.getIdentification().addGroup("MULTI_FEATURE_UPDATE_SUBS_STATE");
        mainMenu.getIdentification().addGroup("MULTI_FEATURE_SUBS_GRP");

        return mainMenu;
    }

    /**
     * Same tags and stream profile as buildMultiFeatureButton, with header as the ID extra-info,
     * but it stores neither GLOBAL_SUBS_FLAG nor any subtitle flag.
     */
    public static ActionButton buildFeatureButton(MenuPage menuPage, String header,
                                                String text, boolean subsAvaileble)
    {
        String group = null;
        int btnTag = 0;

        String pageID = menuPage.getIdentification().getID();
        if (menuPage.getButtons() != null && menuPage.getButtons().size() > 0)
        {
            btnTag = menuPage.getButtons().size() + 1;
        }
        ActionButton mainMenu = createSkinNavButton(menuPage, pageID + "CHAP"
                + (btnTag++) + "BTN", TextResources.getInstance().getText(text), header);

        mainMenu.getExtraInfo().put("STREAM_PROFILE", "FeaturePL_StreamProfile");

        mainMenu.getIdentification().addGroup(Config.commonTag);
        mainMenu.getIdentification().addGroup("MULTI_FEATURE_UPDATE_SUBS_STATE");
        mainMenu.getIdentification().addGroup("MULTI_FEATURE_SUBS_GRP");

        return mainMenu;
    }

    /**
     * Adds one bookmark per chapter time that BookmarkManager reports for translatedKey. The loop
     * index serves as mark number, thumbnail index and part of the ID, so the third time gets
     * "<screen ID>Chapter 2 Mark". An empty array leaves only the TIMELINE_UPDATER_GROUP tag on
     * the screen's group.
     */
    public static void addTimelineMarks(ConfigurableScreen scrnTimeline, String translatedKey)
    {

        scrnTimeline.getGroup().getIdentification().addGroup("TIMELINE_UPDATER_GROUP");
        // The chapter-time array is fetched again for the bound and for each element, so the loop
        // relies on it returning the same contents on every call.
        for (int i = 0; i < BookmarkManager.getChapterTimesByName(translatedKey).length; i++)
        {

            createBookmark(scrnTimeline, scrnTimeline.getIdentification().getID()
                    + "Chapter " + i + " Mark", i, BookmarkManager.getChapterTimesByName(translatedKey)[i], i);
        }
    }

    /*
     * Creates a chapter mark on the timeline at the given scene time.
     */
    public static ActionButton createBookmark(ConfigurableScreen scrnTimeline,
                                            String id,
                                            int number,
                                            long sceneTime,
                                            int thumbNumber)
    {
        ActionButton indexLocation;

        indexLocation = new ActionButton(null, id, "DEFAULT_SKIN");
        indexLocation.setClipToParent(false);
        indexLocation.getIdentification().addGroup("BOOKMARKS_GROUP");
        indexLocation.getIdentification().addGroup("PLAY_PL");
        indexLocation.getExtraInfo().put("MARK_NUMBER", new Integer(number));

        // The ID extra-info comes from the first entry of Config.chapters whatever the number, so
        // every bookmark shares that chapter's ID; Config.chapters must not be empty.
        ChapterInfo2 currentChapterIndex = (ChapterInfo2) Config.chapters.get(0);
        indexLocation.getExtraInfo().put("ID", currentChapterIndex.getId());
        ResourceSkins.addSlideMarkerSkin(indexLocation, "DEFAULT_SKIN", false);

        // A negative number or thumbNumber skips CHAPTER_NUMBER or THUMBNAIL_INDEX, while
        // MARK_NUMBER above is stored even when negative.
        if (number >= 0)
        {
            indexLocation.getExtraInfo().put("CHAPTER_NUMBER", new Integer(number));
        }
        if (thumbNumber >= 0)
        {
            indexLocation.getExtraInfo().put("THUMBNAIL_INDEX", new Integer(thumbNumber));
        }
        indexLocation.getExtraInfo().put("SCENE_TIME", new Long(sceneTime));
        // The marker is 3 wide and starts one pixel left of the timeline position, so it is
        // centred on it: a time mapped to x 200 gives a marker covering 199 to 201.
        indexLocation.setX(scrnTimeline.getTimeline().toPixelX(sceneTime) - 1);
        indexLocation.setWidth(3);
        indexLocation.setHeight(47);

        indexLocation.setAlignment(Alignment.CENTER);
        scrnTimeline.getGroup().addButton(indexLocation);


        return indexLocation;
    }

    /**
     * Navigation button with alignment 0 passed to the aligned text skin.
     */
    public static ActionButton createNavButton(MenuPage menuPage, String id,
                                             String text, String mark)
    {
        return createNavButtonImpl(menuPage, id, text, mark, 0);
    }

    /**
     * Core factory for navigation buttons. It adds the V_NAV_GRP and FADING_BUTTON_GROUP groups,
     * trims the label (so text must not be null), applies the aligned text skin with the given
     * alignment and attaches the button to menuPage when that is not null.
     */
    private static ActionButton createNavButtonImpl(MenuPage menuPage, String id,
                                                  String text, String mark, int align)
    {
        ActionButton mainMenu = new ActionButton(null, id, "DEFAULT_SKIN");
        mainMenu.getIdentification().addGroup("V_NAV_GRP");
        mainMenu.getIdentification().addGroup("FADING_BUTTON_GROUP");
        mainMenu.setText2(text.trim());
        ResourceSkins.addAlignedTextSkin(mainMenu, "DEFAULT_SKIN", align);
        mainMenu.switchGroup("DEFAULT_SKIN");
        if (mark != "")
        {
            mainMenu.getExtraInfo().put("ID", mark);
        }
        if (menuPage != null)
        {
            menuPage.addButton(mainMenu);
        }
        return mainMenu;
    }

    /**
     * Like createNavButtonImpl, but it applies the tri-state text skin and keeps the label
     * untrimmed.
     */
    private static ActionButton createSkinNavButton(MenuPage menuPage, String id,
                                                  String text, String mark)
    {
        ActionButton mainMenu = new ActionButton(null, id, "DEFAULT_SKIN");
        mainMenu.getIdentification().addGroup("V_NAV_GRP");
        mainMenu.getIdentification().addGroup("FADING_BUTTON_GROUP");
        mainMenu.setText2(text);
        ResourceSkins.addTriStateTextSkin(mainMenu, "DEFAULT_SKIN");
        mainMenu.switchGroup("DEFAULT_SKIN");
        if (mark != "")
        {
            mainMenu.getExtraInfo().put("ID", mark);
        }
        if (menuPage != null)
        {
            menuPage.addButton(mainMenu);
        }
        return mainMenu;
    }

    /**
     * Builds a button fixed at width 800 and defaultHeight. Its plain text is title and text
     * joined by a space, so "A" and "B" give "A B", while the label-pair skin receives title and
     * text separately. It does not join FADING_BUTTON_GROUP.
     */
    public static ActionButton createTitledButton(MenuPage menuPage, String id,
                                                String title, String text, String mark)
    {
        ActionButton mainMenu = new ActionButton(null, id, "DEFAULT_SKIN");
        mainMenu.getIdentification().addGroup("V_NAV_GRP");
        mainMenu.setText2(title + " " + text);
        mainMenu.setWidth(800);
        mainMenu.setHeight(defaultHeight);
        ResourceSkins.addLabelPairSkin(mainMenu, "DEFAULT_SKIN", title, text);
        mainMenu.switchGroup("DEFAULT_SKIN");
        if (mark != "")
        {
            mainMenu.getExtraInfo().put("ID", mark);
        }
        if (menuPage != null)
        {
            menuPage.addButton(mainMenu);
        }
        return mainMenu;
    }

    /**
     * maxChars is applied directly as the button width. The button joins NAVIGATION_BUTTON_GROUP
     * rather than V_NAV_GRP and uses the full-width text skin.
     */
    private static ActionButton createIndexedNavButton(MenuPage menuPage, String id,
                                                     String text, String mark, int maxChars)
    {
        ActionButton mainMenu;

        mainMenu = new ActionButton(null, id, "DEFAULT_SKIN");
        mainMenu.getIdentification().addGroup("NAVIGATION_BUTTON_GROUP");
        mainMenu.getIdentification().addGroup("FADING_BUTTON_GROUP");

        mainMenu.setText2(text);
        mainMenu.setWidth(maxChars);
        mainMenu.setHeight(defaultHeight);
        ResourceSkins.addFullWidthTextSkin(mainMenu, "DEFAULT_SKIN");

        mainMenu.switchGroup("DEFAULT_SKIN");

        if (mark != "")
        {
            mainMenu.getExtraInfo().put("ID", mark);
        }

        if (menuPage != null)
        {
            menuPage.addButton(mainMenu);
        }

        return mainMenu;
    }

    /**
     * Builds a hidden chapter-list group for one 1-based index: a label button placed 138 above
     * the group, plus one entry per Config.chapters element. The group is registered in slot index
     * - 1 of menuPage, so index 1 fills slot 0. Its ID is id + "CHAPTER" + index + "_BTNS", giving
     * "XCHAPTER1_BTNS" for id "X".
     */
    public static ButtonGroup buildChapterGroup(ChapterSelectHandler2 menuPage,
                                                int index,
                                                String id,
                                                boolean withBars)
    {
        // The first chapter supplies the label's ID extra-info and stream profile, so
        // Config.chapters must hold at least one ChapterInfo2.
        ChapterInfo2 auxChapter = (ChapterInfo2) Config.chapters.get(0);
        int chapterIndex = (auxChapter.firstNumber - 1) + index;

        ButtonGroup chapterButtonGroup = new ButtonGroup(null, id + "CHAPTER"
                + index + "_BTNS");
        chapterButtonGroup.getIdentification().addGroup("CHAPTERS_BUTTON_GROUP_GROUP");
        chapterButtonGroup.setDynamicArrows(true);
        chapterButtonGroup.setX(132);
        chapterButtonGroup.setY(223);
        chapterButtonGroup.setBaseline(10);
        chapterButtonGroup.setWidth(1000);
        chapterButtonGroup.setHeight(250);
        // The group is created hidden; nothing in this method makes it visible.
        chapterButtonGroup.setVisible(false);
        ActionButton btnLabel = MenuBuilder.createTitledButton(null, id + "CHLabel" + index,
                "", "\u03be\u0126CHAPTER  \u03b7" + index + "\u03b7", auxChapter.getExtraId());
        btnLabel.changeState("NORMAL_STATE", true);
        btnLabel.getIdentification().addGroup("SS_CHAPTERS_GROUP");
        btnLabel.getIdentification().addGroup("AUDIO_GROUP");
        btnLabel.getIdentification().addGroup("LABEL_GROUP");
        btnLabel.getIdentification().addGroup(id);
        btnLabel.getExtraInfo().put("STREAM_PROFILE", auxChapter.getStreamProfile());
        // The label is registered as a secondary button and as a component, not through addButton
        // as the chapter entries below are.
        chapterButtonGroup.getSecondaryButtons().add(btnLabel);
        chapterButtonGroup.addComponent(btnLabel);
        btnLabel.setClipToParent(false);
        btnLabel.setY(-138);
        btnLabel.setBaseline(10);

        // Each entry receives the group's index as its chapterIndex and its own position i, so
        // every group lists all chapters.
        for (int i = 0; i < Config.chapters.size(); i++)
        {
            chapterButtonGroup.addButton(buildChapterEntry((ChapterInfo2) Config.chapters.get(i), index, i, id, withBars));
        }

        menuPage.addChapter(index - 1, chapterButtonGroup);

        return chapterButtonGroup;
    }

    /**
     * Builds one titled button for chapter, with chapter.skin as title and a derived chapter ID as
     * text, then adds audio or subtitle keys by chapter type. The label key is chapter.getOffset()
     * - 1 + chapterIndex, so offset 1 and chapterIndex 3 look up "3". withFlag wraps the result
     * with ChapterLabels.format(chapterIndex, index, ...).
     */
    public static ActionButton buildChapterEntry(ChapterInfo2 chapter,
                                               int chapterIndex,
                                               int index,
                                               String mainLabel, boolean withFlag)
    {
        ActionButton btnChapter = null;
        String chapterNumber = "";
        // When firstNumber is 0 or less, no label is looked up and chapterNumber stays empty, so
        // chapterID below holds only its fixed prefix.
        if (chapter.firstNumber > 0)
        {
            String auxID = null;
            if(withFlag)
            {
                auxID = ChapterLabels.format(chapterIndex, index, TextResources.getInstance().getText("" + (chapter.getOffset() - 1 + chapterIndex)));
            }
            else
            {
                auxID = TextResources.getInstance().getText("" + (chapter.getOffset() - 1 + chapterIndex));
            }
            chapterNumber = auxID;
        }
        // Keeps the text after the first space, so "Chapter 12" gives "12"; with no space, indexOf
        // returns -1 and the whole string is kept.
        String chapterID = "\u03be\u03c8"  + chapterNumber.substring(chapterNumber.indexOf(' ') + 1);

        // mainLabel appears twice in the widget ID: mainLabel "M", key "K", chapterIndex 2 and
        // type "DIALOGUE" give "MCHM_K_2DIALOGUE".
        btnChapter = MenuBuilder.createTitledButton(null, mainLabel + "CH" + mainLabel + "_"
                + chapter.getKey() + "_" + chapterIndex +chapter.getType() , chapter.skin, chapterID,
                chapter.getExtraId());
        btnChapter.getIdentification().addGroup("SS_CHAPTERS_GROUP");
        btnChapter.getIdentification().addGroup(mainLabel);
        btnChapter.getIdentification().addGroup("AUDIO_GROUP");

        // The type match ignores case. COMMENTARY entries carry the subtitle stream and off state,
        // DIALOGUE entries carry AUDIO_COMM_FLAG, and any other type gets only STREAM_PROFILE.
        // getType() must not be null.
        if (chapter.getType().equalsIgnoreCase("COMMENTARY"))
        {
            btnChapter.getExtraInfo().put("SUBTITLE_STREAM", chapter.subtitleStream);
            btnChapter.getExtraInfo().put("SUBTITLE_OFF_TEMP", new Boolean(chapter.isSubtitleOff()));
        }
        else if (chapter.getType().equalsIgnoreCase("DIALOGUE"))
        {
            btnChapter.getExtraInfo().put("AUDIO_COMM_FLAG", new Boolean(true));
        }
        btnChapter.getExtraInfo().put("STREAM_PROFILE", chapter.getStreamProfile());
        return btnChapter;
    }

    /**
     * Returns key with every occurrence of charRemove dropped, so "a-b-c" and '-' give "abc"; an
     * empty key gives "".
     */
    public static String removeChar(String key, char charRemove)
    {
        String text = "";
        for (int i = 0; i < key.length(); i++)
        {
            if (key.charAt(i) != charRemove)
            {
                text += key.charAt(i);
            }
        }
        return text;
    }

    /**
     * Creates buttonCount buttons with IDs "<page ID>_<index>BTN" and labels looked up by keys i
     * through i + buttonCount - 1, so i 3 and buttonCount 4 use "3" to "6". When closePU is true,
     * the last button becomes the color-bars button; the others target header and store their
     * 0-based position as MARK_NUMBER. A buttonCount of 0 or less creates nothing.
     */
    private static void addFrameButtons(MenuPage menuPage, int buttonCount,
                                        String audioStream, int i, String header, boolean closePU, boolean withFlag)
    {
        Widget btnFrame;
        String id = null;
        String frameButtonID = menuPage.getIdentification().getID();
        for (int index = 0; index < buttonCount; index++)
        {

            String frame = null;
            if(withFlag)
            {
                // ChapterLabels.format receives the count, the position and the looked-up text,
                // for example (4, 2, text for "5").
                frame = ChapterLabels.format(buttonCount, index, TextResources.getInstance()
                        .getText((i + index) + ""));
            }
            else
            {
                frame = TextResources.getInstance()
                        .getText((i + index) + "");
            }

            // Index buttonCount - 1 is the last button; with buttonCount 1 and closePU true, the
            // only button is the color-bars one.
            if (index == buttonCount - 1 && closePU) /* Color Bars */
            {
                btnFrame = MenuBuilder.createNavButton(menuPage, frameButtonID + "_" + index
                        + "BTN", frame, "SF_ColorBars");

                btnFrame.getIdentification().addGroup("PLAY_PL");
                btnFrame.getIdentification().addGroup("hide-all-menus");
                btnFrame.getIdentification().addGroup(Config.commonTag);
                // The color-bars button takes its stream profile from the active disc's playlist
                // looked up by header, and it stores the audio under AUDIO_ID_KEY rather than
                // AUDIO_STREAM. It gets no MARK_NUMBER.
                if ((audioStream != null) && (audioStream != ""))
                {
                    btnFrame.getIdentification().addGroup("AUDIO_GROUP");
                    btnFrame.getExtraInfo().put("STREAM_PROFILE", ProjectModel.getInstance().getActiveDisc().GetPL(header).PlStreamProfile_ID);
                    btnFrame.getExtraInfo().put("AUDIO_ID_KEY", audioStream);
                    btnFrame.getExtraInfo().put("MAINTAIN_DIALOG_AUDIO_FLAG", new Boolean(true));
                }
            }
            else
            {
                btnFrame = MenuBuilder.createNavButton(menuPage, frameButtonID + "_" + index
                        + "BTN", frame, header);
                btnFrame.getIdentification().addGroup("PLAY_PL");
                btnFrame.getIdentification().addGroup("hide-all-menus");
                btnFrame.getIdentification().addGroup(Config.commonTag);
                btnFrame.getExtraInfo().put("MARK_NUMBER", new Integer(index));

                if ((audioStream != null) && (audioStream != ""))
                {
                    btnFrame.getExtraInfo().put("AUDIO_STREAM",
                            audioStream);
                }
            }
        }
    }

    /**
     * Same as addFrameButtons, plus SUBTITLE_STREAM on each non-color-bars button whenever
     * subtitleStream is not null. Every caller in this class passes null, so for them it behaves
     * like addFrameButtons.
     */
    private static void addFrameButtonsWithSubs(MenuPage menuPage, int buttonCount,
                                                String audioStream, String subtitleStream, int i, String header, boolean closePU, boolean withFlag)
    {
        Widget btnFrame;
        String id = null;
        String frameButtonID = menuPage.getIdentification().getID();
        for (int index = 0; index < buttonCount; index++)
        {

            String frame = null;
            if(withFlag)
            {
                frame = ChapterLabels.format(buttonCount, index, TextResources.getInstance()
                        .getText((i + index) + ""));
            }
            else
            {
                frame = TextResources.getInstance()
                        .getText((i + index) + "");
            }

            // The color-bars branch ignores subtitleStream.
            if (index == buttonCount - 1 && closePU) /* Color Bars */
            {
                btnFrame = MenuBuilder.createNavButton(menuPage, frameButtonID + "_" + index
                        + "BTN", frame, "SF_ColorBars");

                btnFrame.getIdentification().addGroup("PLAY_PL");
                btnFrame.getIdentification().addGroup("hide-all-menus");
                btnFrame.getIdentification().addGroup(Config.commonTag);
                if ((audioStream != null) && (audioStream != ""))
                {
                    btnFrame.getIdentification().addGroup("AUDIO_GROUP");
                    btnFrame.getExtraInfo().put("STREAM_PROFILE", ProjectModel.getInstance().getActiveDisc().GetPL(header).PlStreamProfile_ID);
                    btnFrame.getExtraInfo().put("AUDIO_ID_KEY", audioStream);
                    btnFrame.getExtraInfo().put("MAINTAIN_DIALOG_AUDIO_FLAG", new Boolean(true));

                }
            }
            else
            {
                btnFrame = MenuBuilder.createNavButton(menuPage, frameButtonID + "_" + index
                        + "BTN", frame, header);
                btnFrame.getIdentification().addGroup("PLAY_PL");
                btnFrame.getIdentification().addGroup("hide-all-menus");

                btnFrame.getIdentification().addGroup(Config.commonTag);
                btnFrame.getExtraInfo().put("MARK_NUMBER", new Integer(index));

                if ((audioStream != null) && (audioStream != ""))
                {
                    btnFrame.getExtraInfo().put("AUDIO_STREAM",
                            audioStream);
                }
                if(subtitleStream != null)
                {
                    btnFrame.getExtraInfo().put("SUBTITLE_STREAM",
                            subtitleStream);
                }
            }
        }
    }

    /**
     * Creates buttonCount gallery buttons, all targeting header with no color-bars case; here
     * closePU only chooses formatted labels. Each also gets a dimmed text skin under
     * SELECTION_SKIN besides DEFAULT_SKIN, without switching to it.
     */
    public static void addAudioGalleryButtons(MenuPage menuPage, int buttonCount,
                                              int i, String header, boolean closePU)
    {
        ActionButton btnFrame;
        String id = null;
        String frameButtonID = menuPage.getIdentification().getID();
        for (int index = 0; index < buttonCount; index++)
        {

            String frame = null;
            if(closePU)
            {
                frame = ChapterLabels.format(buttonCount, index, TextResources.getInstance()
                        .getText((i + index) + ""));
            }
            else
            {
                frame = TextResources.getInstance().getText((i + index) + "");
            }

            btnFrame = MenuBuilder.createNavButton(menuPage, frameButtonID + "_" + index
                    + "BTN", frame, header);
            btnFrame.getIdentification().addGroup("PLAY_AUDIO_GALLERY_GROUP");
            btnFrame.getIdentification().addGroup(Config.commonTag);
            btnFrame.getExtraInfo().put("MARK_NUMBER", new Integer(index));

            ResourceSkins.addDimmedTextSkin(btnFrame, "SELECTION_SKIN", 0);
        }
    }

    /**
     * Non-last buttons, or all buttons when closePU is false, can receive AUDIO_STREAM,
     * SUBTITLE_STREAM and SUBTITLE_OFF_TEMP, and with withFlag the commentary audio keys as well.
     * Labels here are chosen by withBars, not withFlag.
     */
    private static void addFrameButtonsFull(MenuPage menuPage, int buttonCount,
                                            String audioStream, String subtitleStream, Boolean subtitleOffTemp, int i, String header, boolean closePU, boolean withFlag,
                                            String audioProfile, boolean withBars)
    {
        Widget btnFrame;
        String id = null;
        String frameButtonID = menuPage.getIdentification().getID();
        for (int index = 0; index < buttonCount; index++)
        {

            String frame = null;
            if(withBars)
            {
                frame = ChapterLabels.format(buttonCount, index, TextResources.getInstance()
                        .getText((i + index) + ""));
            }
            else
            {
                frame = TextResources.getInstance().getText((i + index) + "");
            }

            if (index == buttonCount - 1 && closePU) /* Color Bars */
            {
                btnFrame = MenuBuilder.createNavButton(menuPage, frameButtonID + "_" + index
                        + "BTN", frame, "SF_ColorBars");

                btnFrame.getIdentification().addGroup("PLAY_PL");
                btnFrame.getIdentification().addGroup("hide-all-menus");
                btnFrame.getIdentification().addGroup(Config.commonTag);
                if ((audioStream != null) && (audioStream != ""))
                {
                    btnFrame.getIdentification().addGroup("AUDIO_GROUP");
                    btnFrame.getExtraInfo().put("STREAM_PROFILE", ProjectModel.getInstance().getActiveDisc().GetPL(header).PlStreamProfile_ID);
                    btnFrame.getExtraInfo().put("AUDIO_ID_KEY", audioStream);
                    btnFrame.getExtraInfo().put("MAINTAIN_DIALOG_AUDIO_FLAG", new Boolean(true));

                }
            }
            else
            {
                btnFrame = MenuBuilder.createNavButton(menuPage, frameButtonID + "_" + index
                        + "BTN", frame, header);
                btnFrame.getIdentification().addGroup("PLAY_PL");
                btnFrame.getIdentification().addGroup("hide-all-menus");
                btnFrame.getIdentification().addGroup(Config.commonTag);
                btnFrame.getExtraInfo().put("MARK_NUMBER", new Integer(index));

                if ((audioStream != null) && (audioStream != ""))
                {
                    btnFrame.getExtraInfo().put("AUDIO_STREAM",
                            audioStream);
                }
                if(subtitleStream != null)
                {
                    btnFrame.getExtraInfo().put("SUBTITLE_STREAM",
                            subtitleStream);
                }
                // Callers in this class pass a non-null Boolean, so SUBTITLE_OFF_TEMP is stored on
                // every non-color-bars button they create; a null would skip it.
                if(subtitleOffTemp != null)
                {
                    btnFrame.getExtraInfo().put("SUBTITLE_OFF_TEMP", subtitleOffTemp);
                }
                // For non-last buttons, STREAM_PROFILE is written only in this case.
                if(withFlag)
                {
                    btnFrame.getExtraInfo().put("AUDIO_COMM_FLAG", new Boolean(true));
                    btnFrame.getIdentification().addGroup("CHAPTERS_AUDIO_CHANGE");
                    btnFrame.getExtraInfo().put("STREAM_PROFILE", audioProfile);
                }
            }
        }
    }
}

/*
 * Adds a bookmark button for the current scene when the behavior runs. It first checks that the
 * current playlist carries the feature group, then picks a target button group, checks a limit on
 * persistable buttons and skips a scene time that is already bookmarked. The group is looked up as
 * BOOKMARKS_GROUP, then under a fallback name or by identification, and a per-playlist override
 * from groupOverrides wins over all of these. Once the bookmark is created, animation and event
 * dispatch are paused while the view is updated, the bookmark is registered, bookmarks are
 * restored, scopes are optionally saved and event 1006 is posted. The setters configure the
 * behavior before execute runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class BookmarkAction extends AbstractBehavior {

    private SceneFactory factory;
    private MenuPage player;
    private String groupName = null;
    private String fallbackGroupName = null;
    private boolean useAllGroups = false;
    private boolean requireGroupFeature = true;
    private boolean refreshView = true;
    /**
     * Compared by equality with the number of persistable buttons: with 25 and exactly 25 such
     * buttons, execute posts event 1008 and adds nothing.
     */
    private int maxPersistable = 25;
    private boolean autoSave = true;
    /**
     * Maps a playlist name to the ButtonGroup used in place of the looked-up group; filled by
     * putGroupOverride.
     */
    private HashMap groupOverrides;

    public BookmarkAction(MenuPage menu, SceneFactory f) {
        factory = f;
        player = menu;
        groupOverrides = new HashMap();
    }

    public void setGroupName(String name) {
        groupName = name;
    }

    /**
     * Returns false only when a bookmark with the same scene time already exists in the group;
     * every other path that returns gives enabled.
     */
    public boolean execute(Event e) {

        String id  = ProjectModel.getInstance().getCurrentPLName();

        // The conditions short-circuit, so GetPL runs only for a non-null id, and hasGroup only
        // when that playlist exists.
        boolean groupFeature =  (id != null ) &&
                                (ProjectModel.getInstance().getActiveDisc().GetPL(id) != null) &&
                                (ProjectModel.getInstance().getActiveDisc().GetPL(id).getIdentification().hasGroup("GROUP_FEATURE_PL")) ;
        // With requireGroupFeature false, bookmarking goes ahead for any playlist, even when id is
        // null.
        if (requireGroupFeature && !groupFeature) {
            return enabled;
        }
        ButtonGroup aux = null;

        // aux is used only later, to decide whether the player switches its current group to bg.
        if (groupName != null) {
            aux = (ButtonGroup) ObjectRegistry.getInstance().getObject(groupName);
        }

        ArrayList bgAux = new ArrayList();
        ButtonGroup bg = null;

        bg = (ButtonGroup)
                ObjectRegistry.getInstance().getObject("BOOKMARKS_GROUP");
        
        // The identification lookup runs only when BOOKMARKS_GROUP was not found and no fallback
        // name is set.
        if (bg == null && fallbackGroupName != null) {
            bg = (ButtonGroup)
                    ObjectRegistry.getInstance().getObject(fallbackGroupName);
        } else if (bg == null) {
            Identification newId = new Identification();
        
            newId.addGroup("BOOKMARKS_BUTTON_GROUP");
            bg = (ButtonGroup) ObjectRegistry.getInstance().findObject(newId);
        }

        // bgAux collects every group matching BOOKMARKS_BUTTON_GROUP; without useAllGroups it
        // stays empty.
        if (useAllGroups) {
            Identification newId = new Identification();
            newId.addGroup("BOOKMARKS_BUTTON_GROUP");
            bgAux = ObjectRegistry.getInstance().findObjects(newId);
        }
    

        // An override keyed by the current playlist name replaces whichever group the lookups
        // produced; HashMap also accepts a null id here.
        if (groupOverrides.containsKey(id)) {
            bg = (ButtonGroup) groupOverrides.get(id);
        }

        ArrayList buttons = new ArrayList();
        
        // Buttons from all matching groups are merged, and the contains check keeps a button
        // shared by two groups from being counted twice.
        if (useAllGroups) {
            int i, j;

            for (i = 0; i < bgAux.size(); i++) {
                ButtonGroup tmpBg = (ButtonGroup) bgAux.get(i);
                for (j = 0; j < tmpBg.getButtonsRef().size(); j++) {
                    if (!buttons.contains(tmpBg.getButtonsRef().get(j))) {
                        buttons.add(tmpBg.getButtonsRef().get(j));
                    }
                }
            }
        } else {
            buttons = bg.getButtonsRef();
        }
        
        int count = 0;

        for (int i = 0; i < buttons.size(); i++) {
            ActionButton b = (ActionButton ) buttons.get(i);
            Identification newId = new Identification();
            newId.addGroup("PERSISTABLE_GROUP");

            // Only buttons whose identification has the PERSISTABLE_GROUP group count toward the
            // limit.
            if (b.getIdentification().equals(newId)) {
                count++;
            }
        }

        if (count == maxPersistable) {
            Event maxBookmarkEvent = new Event(1008);

            EventManager.getInstance().post(maxBookmarkEvent);
            return enabled;
        }

        // By default the chapter comes from RegisterAccess.getPsr5 and the time from the current
        // time in seconds; an event carrying SCENE_TIME supplies time, chapter and playlist id
        // instead, and must then also carry CHAPTER_NUMBER and ID.
        int chapter = RegisterAccess.getPsr5(true);
        long time = BookmarkManager.getCurrentTimeSeconds();

        if (e.getExtraInfo().containsKey("SCENE_TIME")) {
            time = ((Long) e.getExtraInfo().get("SCENE_TIME")).longValue();
            chapter = ((Integer) e.getExtraInfo().get("CHAPTER_NUMBER")).intValue();
            id = (String) e.getExtraInfo().get("ID");
        }
        ArrayList bookmarks = bg.getButtons();

        // Every existing bookmark in bg must hold SCENE_TIME as a Long; a match returns false
        // before anything is created or paused.
        for (int i = 0; bookmarks.size() > i; i++) {
            long time2 = ((Long)((ActionButton) bookmarks.get(i)).getExtraInfo().get("SCENE_TIME")).longValue();
            if (time2 == time) {
                return false;
            }
        }            

        // The bookmark is created before the pause, but it is added to the group only inside the
        // try block.
        ActionButton bkmrk = BookmarkManager.createBookmark(bg, factory, time, chapter, id);

        // Animation and event dispatch stay paused until the end; the finally block resumes them
        // even on an exception.
        AnimationThread.getInstance().suspend();
        EventManager.getInstance().setPaused(true);
        try {

        // When the auxiliary group is visible, the active button is deactivated before the player
        // switches its current group to bg.
        if (aux != null && aux.isVisible() && refreshView) {
            if (player.getActiveGroup() != null && player.getActiveGroup().getActiveButton() != null) {
                player.getActiveGroup().getActiveButton().deactivate();
            }
            player.setCurrentGroup(bg);
        }

        // Selection moves to the new bookmark only if addBookmark succeeds and the player is the
        // default scope's current menu; Locks is notified on any success, whatever refreshView is.
        if (BookmarkManager.addBookmark(bkmrk, bg)) {
            if (SystemStateManager.getDefaultScope().getMenuObject() != null
                    && SystemStateManager.getDefaultScope().getMenuObject().equals(player)
                    && refreshView) {


                if (player != null && player.getActiveGroup() != null && player.getActiveGroup().getActiveButton() != null) {
                        player
                            .getActiveGroup().getActiveButton().deactivate("NORMAL_STATE");
                        bkmrk.activate("SELECTED_STATE");

                }
            }
            Locks.getInstance().onWidgetAdded(bkmrk);
        }
        
        // Without useAllGroups, only bg's own buttons are restored.
        ArrayList buttonsAux = bg.getButtons();

        if (useAllGroups) {
            int i, j;

            // buttons already holds the first merge, so this pass appends only buttons that are
            // not yet present, such as ones added to the groups since then.
            for (i = 0; i < bgAux.size(); i++) {
                ButtonGroup tmpBg = (ButtonGroup) bgAux.get(i);
                for (j = 0; j < tmpBg.getButtonsRef().size(); j++) {
                    if (!buttons.contains(tmpBg.getButtonsRef().get(j))) {
                        buttons.add(tmpBg.getButtonsRef().get(j));
                    }
                }
            }

            buttonsAux = buttons;

            // bg's parent must be a MenuPage; bg becomes its current group and is set fully
            // opaque.
            MenuPage m = (MenuPage) bg.getParent();

            m.setCurrentGroup(bg);
            bg.setAlpha(1.0f);
        }
            
        BookmarkManager.restoreBookmarks(buttonsAux);
        if (autoSave) {
            SystemStateManager.getDefaultScope().saveScopes();
        }

        // The posted event carries a copy of all the new bookmark's extra info, so listeners
        // receive its SCENE_TIME and the other entries.
        Event bookmark = new Event(1006);

        bookmark.getExtraInfo().putAll(bkmrk.getExtraInfo());
        EventManager.getInstance().post(bookmark);
        NavigationUtil.refreshControlState((MenuPage) bg.getParent(), 0,
                                        true);

        } finally {
            // Event dispatch is unpaused and a resume is requested before animation resumes.
            EventManager.getInstance().setPaused(false);
            EventManager.getInstance().requestResume();
            AnimationThread.getInstance().Resume();
        }
        return enabled;
    }
    public void setFallbackGroupName(String n) {
        fallbackGroupName = n;
    }

    public void setUseAllGroups(boolean b) {
        useAllGroups = b;
    }

    public void setRequireGroupFeature(boolean b) {
        requireGroupFeature = b;
    }

    public void setRefreshView(boolean b) {
        refreshView = b;
    }

    public void setMaxPersistable(int n) {
        maxPersistable = n;
    }

    /**
     * With autoSave the event scopes are saved too each time a bookmark is added; the bookmark
     * file itself is always written.
     */
    public void setAutoSave(boolean b) {
        autoSave = b;
    }

    /**
     * Keyed by the name that getCurrentPLName returns; a later put for the same id replaces the
     * group.
     */
    public void putGroupOverride(String id, ButtonGroup group) {
        groupOverrides.put(id, group);
    }
}

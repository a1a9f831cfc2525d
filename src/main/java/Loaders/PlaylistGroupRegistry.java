/*
 * Builds a fixed table of playback rules and keeps them in static fields. Init first resolves menu
 * pages and the shared player from the ObjectRegistry into MenuContext and SharedPlayerHolder,
 * using ids that PlaybackMenuIds and LookupKeys must already hold. It then creates group
 * Identifications, some shared through SharedPlaylists, and for each rule fills an ItemStack with
 * Identifications and group names and pairs it with an Event in a QuondamState. The binding has to
 * come first because several rules call getIdentification on MenuContext.headerMenuAnim, and one
 * rule reads MenuContext.leftArrowMenu.
 */
package Loaders;

import unnamed.QuondamState;
import unnamed.ItemStack;
import unnamed.MenuPage;
import unnamed.Event;
import unnamed.ObjectRegistry;
import unnamed.Identification;
import unnamed.ButtonGroup;

/**
 * Holds no instance state; every member is static, so one set of rules exists for the loaded
 * class.
 */
public class PlaylistGroupRegistry {

    /**
     * The 39 rule fields stay null until Init runs; Init assigns every one of them, though not in
     * numeric order, and a second call replaces them all with new objects.
     */
    public static QuondamState playRule01;

    public static QuondamState playRule02;

    public static QuondamState playRule03;

    public static QuondamState playRule04;

    public static QuondamState playRule05;

    public static QuondamState playRule06;

    public static QuondamState playRule07;

    public static QuondamState playRule08;

    public static QuondamState playRule09;

    public static QuondamState playRule10;

    public static QuondamState playRule11;

    public static QuondamState playRule12;

    public static QuondamState playRule13;

    public static QuondamState playRule14;

    public static QuondamState playRule15;

    public static QuondamState playRule16;

    public static QuondamState playRule17;

    public static QuondamState playRule18;

    public static QuondamState playRule19;

    public static QuondamState playRule20;

    public static QuondamState playRule21;

    public static QuondamState playRule22;

    public static QuondamState playRule23;

    public static QuondamState playRule24;

    public static QuondamState playRule25;

    public static QuondamState playRule26;

    public static QuondamState playRule27;

    public static QuondamState playRule28;

    public static QuondamState playRule29;

    public static QuondamState playRule30;

    public static QuondamState playRule31;

    public static QuondamState playRule32;

    public static QuondamState playRule33;

    public static QuondamState playRule34;

    public static QuondamState playRule35;

    public static QuondamState playRule36;

    public static QuondamState playRule37;

    public static QuondamState playRule38;

    public static QuondamState playRule39;

    /**
     * Reads the current values of the PlaybackMenuIds and LookupKeys fields, so those must be set
     * before this call; values assigned to those fields afterwards do not reach the rules already
     * built.
     */
    public static void Init() {
        // Must stay first: the rule blocks below dereference MenuContext.headerMenuAnim without a
        // check, so if the registry yields null for TOP_MENU_ID, Init stops with a
        // NullPointerException at playRule01's context and leaves every rule field as it was.
        bindServiceObjects();

        // One TIMELINE_GROUP Identification serves as the event argument of playRule10, 11, 12 and
        // 13, so those four events share the same object.
        Identification timelineGroup = new Identification();
        timelineGroup.addGroup("TIMELINE_GROUP");

        // The SharedPlaylists objects live outside this class and are pushed into several contexts
        // below; one group name can appear with two types, as GROUP_SPECIALFEATURES does in D
        // (type 2) and I (type 1), and MENU in F (type 2) and E (type 1).
        SharedPlaylists.sharedPlaylistB = new Identification();
        SharedPlaylists.sharedPlaylistB.addGroup("TM_PL_GROUP");
        SharedPlaylists.sharedPlaylistB.setType(2);
        SharedPlaylists.sharedPlaylistC = new Identification();
        SharedPlaylists.sharedPlaylistC.addGroup("GROUP_FEATURE_PL");
        SharedPlaylists.sharedPlaylistC.setType(2);
        SharedPlaylists.sharedPlaylistD = new Identification();
        SharedPlaylists.sharedPlaylistD.addGroup("GROUP_SPECIALFEATURES");
        SharedPlaylists.sharedPlaylistD.setType(2);
        SharedPlaylists.sharedPlaylistI = new Identification();
        SharedPlaylists.sharedPlaylistI.addGroup("GROUP_SPECIALFEATURES");
        SharedPlaylists.sharedPlaylistI.setType(1);
        SharedPlaylists.sharedPlaylistE = new Identification();
        SharedPlaylists.sharedPlaylistE.addGroup("MENU");
        SharedPlaylists.sharedPlaylistE.setType(1);
        SharedPlaylists.sharedPlaylistF = new Identification();
        SharedPlaylists.sharedPlaylistF.addGroup("MENU");
        SharedPlaylists.sharedPlaylistF.setType(2);
        SharedPlaylists.sharedPlaylistG = new Identification();
        SharedPlaylists.sharedPlaylistG.addGroup("CONTENT_PL");
        SharedPlaylists.sharedPlaylistG.setType(1);
        // sharedPlaylistH is the only Identification here given two groups, and it gets no setType
        // call, so its type is whatever Identification starts with.
        SharedPlaylists.sharedPlaylistH = new Identification();
        SharedPlaylists.sharedPlaylistH.addGroup("GROUP_FEATURE_PL");
        SharedPlaylists.sharedPlaylistH.addGroup("GROUP_RCNUMBERS_ENABLED");

        // Contexts are filled with push for Identification objects and pushName for plain group
        // names, in the order written; context01 differs from context02 only in ending with the
        // name MENU instead of sharedPlaylistF.
        ItemStack context01 = new ItemStack();
        context01.push(SharedPlaylists.sharedPlaylistB);
        context01.push(MenuContext.headerMenuAnim.getIdentification());
        context01.pushName("MENU");
        playRule01 = new QuondamState(context01,
                new Event(1002));

        // Rules 04, 05 and 06 share one shape, a group name then sharedPlaylistE, and the same
        // event; only the name differs (CONTENT_PL, GROUP_FEATURE_PL, TM_PL_GROUP).
        ItemStack context04 = new ItemStack();
        context04.pushName("CONTENT_PL");
        context04.push(SharedPlaylists.sharedPlaylistE);
        playRule04 = new QuondamState(context04,
                new Event(1002, MenuContext.headerMenuAnim.getIdentification()));

        ItemStack context05 = new ItemStack();
        context05.pushName("GROUP_FEATURE_PL");
        context05.push(SharedPlaylists.sharedPlaylistE);
        playRule05 = new QuondamState(context05,
                new Event(1002, MenuContext.headerMenuAnim.getIdentification()));

        ItemStack context06 = new ItemStack();
        context06.pushName("TM_PL_GROUP");
        context06.push(SharedPlaylists.sharedPlaylistE);
        playRule06 = new QuondamState(context06,
                new Event(1002, MenuContext.headerMenuAnim.getIdentification()));

        ItemStack context03 = new ItemStack();
        context03.push(SharedPlaylists.sharedPlaylistC);
        context03.push(SharedPlaylists.sharedPlaylistD);
        context03.push(MenuContext.headerMenuAnim.getIdentification());
        context03.pushName("MENU");
        playRule03 = new QuondamState(context03,
                new Event(1002));

        // Rules 07 and 08 push their name before the header menu id and sharedPlaylistE, and carry
        // an event with no argument, unlike 06 and 04 which use the same names.
        ItemStack context07 = new ItemStack();
        context07.pushName("TM_PL_GROUP");
        context07.push(MenuContext.headerMenuAnim.getIdentification());
        context07.push(SharedPlaylists.sharedPlaylistE);
        playRule07 = new QuondamState(context07,
                new Event(1002));

        ItemStack context08 = new ItemStack();
        context08.pushName("CONTENT_PL");
        context08.push(MenuContext.headerMenuAnim.getIdentification());
        context08.push(SharedPlaylists.sharedPlaylistE);
        playRule08 = new QuondamState(context08,
                new Event(1002));

        // Rules 14 and 22 each build a fresh CONTENT_PL type 1 Identification, matching
        // sharedPlaylistG in group and type but as a separate object; their events differ only in
        // the group string.
        ItemStack context14 = new ItemStack();
        Identification contentGroupA = new Identification();
        contentGroupA.addGroup("CONTENT_PL");
        contentGroupA.setType(1);
        context14.push(contentGroupA);
        playRule14 = new QuondamState(context14,
                new Event(1004, "GROUP_FEATURE_PL"));

        ItemStack context22 = new ItemStack();
        Identification contentGroupB = new Identification();
        contentGroupB.addGroup("CONTENT_PL");
        contentGroupB.setType(1);
        context22.push(contentGroupB);
        playRule22 = new QuondamState(context22,
                new Event(1004, "GROUP_SPECIALFEATURES"));

        // Local names do not follow rule numbers, so find a rule by its field: context37playRule
        // builds playRule39, context27 builds playRule25 and context33 builds playRule30.
        ItemStack context37playRule = new ItemStack();
        context37playRule.push(SharedPlaylists.sharedPlaylistI);
        context37playRule.push(SharedPlaylists.sharedPlaylistF);
        playRule39 = new QuondamState(context37playRule,
                new Event(-1));

        // Rules 15 and 23 are built from the same name, sharedPlaylistF and Event(-1), yet remain
        // separate objects.
        ItemStack context15 = new ItemStack();
        context15.pushName("GROUP_FEATURE_PL");
        context15.push(SharedPlaylists.sharedPlaylistF);
        playRule15 = new QuondamState(context15,
                new Event(-1));

        // Rules 05, 16, 17, 18 and 24 all use GROUP_FEATURE_PL followed by sharedPlaylistE and
        // differ only in their event; 05 and 24 match in event as well.
        ItemStack context16 = new ItemStack();
        context16.pushName("GROUP_FEATURE_PL");
        context16.push(SharedPlaylists.sharedPlaylistE);
        playRule16 = new QuondamState(context16,
                new Event(-1));

        ItemStack context19 = new ItemStack();
        context19.pushName("TM_PL_GROUP");
        playRule19 = new QuondamState(context19,
                new Event(-1));

        ItemStack context09 = new ItemStack();
        context09.push(SharedPlaylists.sharedPlaylistB);
        context09.push(SharedPlaylists.sharedPlaylistC);
        context09.push(SharedPlaylists.sharedPlaylistD);
        context09.push(MenuContext.headerMenuAnim.getIdentification());
        context09.push(SharedPlaylists.sharedPlaylistE);
        playRule09 = new QuondamState(context09,
                new Event(-1));

        // playRule20 and playRule21 have the same single-name context and differ only in event
        // code, -1 against 1401.
        ItemStack context20 = new ItemStack();
        context20.pushName("GROUP_FEATURE_PL");
        playRule20 = new QuondamState(context20,
                new Event(-1));

        ItemStack context21 = new ItemStack();
        context21.pushName("GROUP_FEATURE_PL");
        playRule21 = new QuondamState(context21,
                new Event(1401));

        ItemStack context23 = new ItemStack();
        context23.pushName("GROUP_FEATURE_PL");
        context23.push(SharedPlaylists.sharedPlaylistF);
        playRule23 = new QuondamState(context23,
                new Event(-1));

        ItemStack context24 = new ItemStack();
        context24.pushName("GROUP_FEATURE_PL");
        context24.push(SharedPlaylists.sharedPlaylistE);
        playRule24 = new QuondamState(context24,
                new Event(1002, MenuContext.headerMenuAnim.getIdentification()));

        // Without a left arrow menu the rule gets no event
        Event leftArrowEvent = null;
        if (MenuContext.leftArrowMenu != null) {
            leftArrowEvent = new Event(1002, MenuContext.leftArrowMenu.getIdentification());
        }
        ItemStack context17 = new ItemStack();
        context17.pushName("GROUP_FEATURE_PL");
        context17.push(SharedPlaylists.sharedPlaylistE);
        // playRule17 is the only rule whose event can be null.
        playRule17 = new QuondamState(context17, leftArrowEvent);

        // Rules 25, 26, 27 and 29 carry Event(1004) with no argument; 25 and 27 push two names
        // each, GROUP_SPECIALFEATURES last.
        ItemStack context27 = new ItemStack();
        context27.pushName("TM_PL_GROUP");
        context27.pushName("GROUP_SPECIALFEATURES");
        playRule25 = new QuondamState(context27,
                new Event(1004));

        ItemStack context29 = new ItemStack();
        context29.pushName("GROUP_SPECIALFEATURES");
        playRule26 = new QuondamState(context29,
                new Event(1004));

        // GROUP_PIP_PLAYLIST appears only in this rule.
        ItemStack context31 = new ItemStack();
        context31.pushName("GROUP_PIP_PLAYLIST");
        playRule29 = new QuondamState(context31,
                new Event(1004));

        ItemStack context28 = new ItemStack();
        context28.pushName("GROUP_FEATURE_PL");
        context28.pushName("GROUP_SPECIALFEATURES");
        playRule27 = new QuondamState(context28,
                new Event(1004));

        ItemStack context30 = new ItemStack();
        context30.pushName("GROUP_SPECIALFEATURES");
        context30.push(SharedPlaylists.sharedPlaylistE);
        playRule28 = new QuondamState(context30,
                new Event(1002));

        ItemStack context18 = new ItemStack();
        context18.pushName("GROUP_FEATURE_PL");
        context18.push(SharedPlaylists.sharedPlaylistE);
        playRule18 = new QuondamState(context18,
                new Event(1002, "inc-comm-menu-grp"));

        // Rules 30 to 34 wrap a menu id string in a new Identification at this point; if
        // storedMenuIdF or TOP_MENU_ID is still null then, null is what these Identifications
        // receive.
        ItemStack context33 = new ItemStack();
        context33.pushName("GROUP_FEATURE_PL");
        context33.push(new Identification(PlaybackMenuIds.storedMenuIdF));
        playRule30 = new QuondamState(context33,
                new Event(-1));

        ItemStack context35 = new ItemStack();
        context35.pushName("GROUP_FEATURE_PL");
        // TOP_MENU_ID serves twice: as the registry key for headerMenuAnim in bindServiceObjects
        // and here as the id of a new Identification.
        context35.push(new Identification(PlaybackMenuIds.TOP_MENU_ID));
        playRule33 = new QuondamState(context35,
                new Event(-1));

        ItemStack context36 = new ItemStack();
        context36.pushName("GROUP_SPECIALFEATURES");
        context36.push(new Identification(PlaybackMenuIds.TOP_MENU_ID));
        playRule34 = new QuondamState(context36,
                new Event(-1));

        // playRule31 is the only one of rules 30 to 34 that starts with an Identification,
        // sharedPlaylistC, before its name and menu id.
        ItemStack context34 = new ItemStack();
        context34.push(SharedPlaylists.sharedPlaylistC);
        context34.pushName("GROUP_SPECIALFEATURES");
        context34.push(new Identification(PlaybackMenuIds.storedMenuIdF));
        playRule31 = new QuondamState(context34,
                new Event(-1));

        ItemStack context32 = new ItemStack();
        context32.pushName("TM_PL_GROUP");
        context32.push(new Identification(PlaybackMenuIds.storedMenuIdF));
        playRule32 = new QuondamState(context32,
                new Event(-1));

        ItemStack context10 = new ItemStack();
        context10.pushName("TM_PL_GROUP");
        context10.push(SharedPlaylists.sharedPlaylistE);
        playRule10 = new QuondamState(context10,
                new Event(1002, timelineGroup));

        ItemStack context12 = new ItemStack();
        context12.pushName("GROUP_FEATURE_PL");
        context12.push(SharedPlaylists.sharedPlaylistE);
        playRule12 = new QuondamState(context12,
                new Event(1002, timelineGroup));

        // playRule11 also names TIMELINE_GROUP in its context, the same group that its event
        // argument timelineGroup carries.
        ItemStack context11 = new ItemStack();
        context11.pushName("GROUP_FEATURE_PL");
        context11.pushName("TIMELINE_GROUP");
        playRule11 = new QuondamState(context11,
                new Event(1002, timelineGroup));

        ItemStack context02 = new ItemStack();
        context02.push(SharedPlaylists.sharedPlaylistB);
        context02.push(MenuContext.headerMenuAnim.getIdentification());
        context02.push(SharedPlaylists.sharedPlaylistF);
        playRule02 = new QuondamState(context02,
                new Event(1002));

        // sharedPlaylistG is pushed only here, as the single item of playRule35's context.
        ItemStack context25 = new ItemStack();
        context25.push(SharedPlaylists.sharedPlaylistG);
        playRule35 = new QuondamState(context25,
                new Event(1004, "GROUP_NAV_SLIDESHOWS"));

        // playRule36 pairs the two-group sharedPlaylistH with sharedPlaylistF.
        ItemStack context36rule = new ItemStack();
        context36rule.push(SharedPlaylists.sharedPlaylistH);
        context36rule.push(SharedPlaylists.sharedPlaylistF);
        playRule36 = new QuondamState(context36rule,
                new Event(-1));

        // playRule13 is the only timeline rule whose context holds Identifications alone: B, C and
        // F.
        ItemStack context13 = new ItemStack();
        context13.push(SharedPlaylists.sharedPlaylistB);
        context13.push(SharedPlaylists.sharedPlaylistC);
        context13.push(SharedPlaylists.sharedPlaylistF);
        playRule13 = new QuondamState(context13,
                new Event(1002, timelineGroup));

        // These last two contexts hold one name each and Event(-1); their local numbers run
        // opposite to the fields, context37 filling playRule38 and context38 filling playRule37.
        ItemStack context37 = new ItemStack();
        context37.pushName("RETURN_ON_PU_PL");
        playRule38 = new QuondamState(context37,
                new Event(-1));

        ItemStack context38 = new ItemStack();
        context38.pushName("DISABLE_PU_PL");
        playRule37 = new QuondamState(context38,
                new Event(-1));
    }

    /**
     * Fills MenuContext and SharedPlayerHolder from the registry; each result is cast, so an
     * object of another type stops Init with a ClassCastException, while a null passes the cast
     * and is stored as null.
     */
    private static void bindServiceObjects() {
        MenuContext.headerMenuAnim = (MenuPage) getServiceObject(PlaybackMenuIds.TOP_MENU_ID);
        MenuContext.rightArrowMenu = (MenuPage) getServiceObject(PlaybackMenuIds.storedMenuIdC);
        MenuContext.navMenu = (MenuPage) getServiceObject(PlaybackMenuIds.storedMenuIdA);
        MenuContext.leftArrowMenu = (MenuPage) getServiceObject(PlaybackMenuIds.storedMenuIdB);
        MenuContext.titleMenu = (MenuPage) getServiceObject(PlaybackMenuIds.storedMenuIdD);
        MenuContext.footerMenu = (MenuPage) getServiceObject(PlaybackMenuIds.storedMenuIdE);
        // The shared player is the one lookup cast to ButtonGroup rather than MenuPage, and its
        // key comes from LookupKeys instead of PlaybackMenuIds.
        SharedPlayerHolder.sharedPlayer = (ButtonGroup) getServiceObject(LookupKeys.currentTitleKey);
    }

    /**
     * Looks the key up in the ObjectRegistry singleton, fetching the instance afresh on each call
     * and passing the key through unchanged.
     */
    private static Object getServiceObject(String key) {
        return ObjectRegistry.getInstance().getObject(key);
    }
}

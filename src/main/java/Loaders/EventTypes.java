package Loaders;

import unnamed.Event;

/**
 * Event templates the scopes of SystemStateManager track (MenuRegistrar.initBindings). A start
 * binding pushes the source of the event on the scope's stack, an end binding records the stack,
 * a reset binding clears it. Null until Init runs. Not to be confused with unnamed.EventTypes,
 * which holds plain event codes.
 */
public class EventTypes {

    /** A menu is shown (1002 from a MENU page, once its transition has ended). */
    public static Event typeEq;

    /** A content playlist starts; resets the stack of the default and last-played scopes. */
    public static Event typeEt;

    /** A top-menu playlist starts; resets the stack like typeEt. */
    public static Event typeEw;

    /** A timeline screen is shown. */
    public static Event typeEv;

    /** A picture-in-picture playlist starts. */
    public static Event typeEx;

    /** A special feature starts; resets the last-played scope. */
    public static Event typeEA;

    /** A feature playlist is left (1109); its stack is recorded as stopped. */
    public static Event typeEz;

    /** A special feature is left (1109); its stack is recorded as stopped. */
    public static Event typeEu;

    /** A feature playlist starts; the audio playlist state handler gives it a menu state. */
    public static Event typeEC;

    public static void Init() {
        typeEq = new Event(1002, "MENU");
        typeEt = new Event(1004, "CONTENT_PL");
        typeEw = new Event(1004, "TM_PL_GROUP");
        typeEv = new Event(1010, "TIMELINE_GROUP");
        typeEx = new Event(1004, "GROUP_PIP_PLAYLIST");
        typeEA = new Event(1004, "GROUP_SPECIALFEATURES");
        typeEz = new Event(1109, "GROUP_FEATURE_PL");
        typeEu = new Event(1109, "GROUP_SPECIALFEATURES");
        typeEC = new Event(1004, "GROUP_FEATURE_PL");
    }
}

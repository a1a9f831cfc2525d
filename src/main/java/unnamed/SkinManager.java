package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Registry of the button skins: the skins made for one widget, by widget id and skin name, and the
 * shared skin bundles, by group name.
 * Lazily created singleton, not synchronized.
 */
public class SkinManager {

    private static SkinManager instance;

    /**
     * Widget id -> (skin name -> ButtonSkin).
     */
    private Hashtable widgetSkins = new Hashtable();

    /**
     * Group name -> ArrayList of ButtonSkin.
     */
    private Hashtable bundles = new Hashtable();

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    /**
     * Registers the skin skinName of one widget, built from a map of state name -> FlowContainer.
     * A skin registered again under the same names replaces the old one.
     */
    public void addSkin(String widgetId, String skinName, Map states) {
        // The keys of states must be Strings and the values FlowContainers, or the casts below
        // throw ClassCastException.
        ButtonSkin skin = new ButtonSkin();
        skin.setLabel(skinName);
        Iterator iter = states.keySet().iterator();
        while (iter.hasNext()) {
            String state = (String) iter.next();
            skin.addState(state, (FlowContainer) states.get(state));
        }
        // widgetId and skinName must not be null, because Hashtable throws NullPointerException on
        // null keys.
        Hashtable skins = (Hashtable) widgetSkins.get(widgetId);
        // The inner table is made when the first skin of a widget is added.
        if (skins == null) {
            skins = new Hashtable();
            widgetSkins.put(widgetId, skins);
        }
        skins.put(skinName, skin);
    }

    /**
     * Adds a shared skin to the bundles of a group; widgets take copies of it through loadBundles.
     */
    public void addSkin(String group, ButtonSkin skin) {
        // group must not be null (Hashtable key).
        ArrayList list = (ArrayList) bundles.get(group);
        if (list == null) {
            list = new ArrayList();
            bundles.put(group, list);
        }
        // Duplicates are kept. If the same label is added twice, both stay, and getButtonSkin
        // returns the earlier one.
        list.add(skin);
    }

    /**
     * Returns the skin of the widget for the group, or null when none was registered.
     */
    public ButtonSkin getSkin(String widgetId, String group) {
        Hashtable skins = (Hashtable) widgetSkins.get(widgetId);
        if (skins == null) {
            return null;
        }
        // The group is looked up as the skinName given to addSkin(widgetId, skinName, states).
        return (ButtonSkin) skins.get(group);
    }

    /**
     * Returns the bundle of the group whose label is fileName, or null.
     */
    public ButtonSkin getButtonSkin(String group, String fileName) {
        ArrayList list = (ArrayList) bundles.get(group);
        // A null fileName matches nothing. It is checked here so that equals is never called on
        // null.
        if (list == null || fileName == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            ButtonSkin skin = (ButtonSkin) list.get(i);
            // Calling equals on fileName means a skin with a null label never matches.
            if (fileName.equals(skin.getLabel())) {
                return skin;
            }
        }
        return null;
    }

    /**
     * Returns the bundles of the group in a new list, empty for an unknown group. With copy each
     * bundle is a deep copy, so the widget that loads them owns its own state containers.
     */
    public ArrayList loadBundles(String group, boolean copy) {
        // A new list on every call, so callers can change it without changing the registered
        // bundles.
        ArrayList result = new ArrayList();
        ArrayList list = (ArrayList) bundles.get(group);
        if (list == null) {
            return result;
        }
        for (int i = 0; i < list.size(); i++) {
            ButtonSkin skin = (ButtonSkin) list.get(i);
            // Without copy, the registered skins themselves are returned and are shared by every
            // caller.
            result.add(copy ? skin.copy() : skin);
        }
        return result;
    }
}

/*
 * Wires handler objects from FeatureMenuRegistry and MenuFactory to events in the EventManager
 * singleton. Each call pairs a handler with an Event, given by type or numeric code and optionally
 * a group or Identification, sometimes adding a QuondamState, a play rule or a scope string.
 * Handler fields are read when registerHandlers runs; if FeatureMenuRegistry.registerFeatures has
 * not run yet, its fields are still null here.
 */
package Loaders;

import unnamed.QuondamState;
import unnamed.ItemStack;
import unnamed.Event;
import unnamed.EventManager;
import unnamed.SubtitleSetterBehavior;
import unnamed.EventType;
import unnamed.Identification;

public class EventRegistrar {

	public static void registerHandlers() {
		// The same bookmark handler is registered twice for the same system event, once plain and
		// once with play rule 16.
		EventManager.getInstance().register(MenuFactory.sceneBookmarkA, new Event(EventType.SYSTEM_EVENT,"SYS_OBJECT"));
		
		EventManager.getInstance().register(MenuFactory.sceneBookmarkA, new Event(EventType.SYSTEM_EVENT,"SYS_OBJECT"), PlaylistGroupRegistry.playRule16);
		
		// The playlist name fields are read at this call, so each Identification gets whatever
		// name is set at this moment.
		EventManager.getInstance().register(FeatureMenuRegistry.highPriorityItem, new Event(1001, new Identification(PlaylistNames.playlistNameD)));
		EventManager.getInstance().register(FeatureMenuRegistry.lowPriorityItem, new Event(1001, new Identification(PlaylistNames.playlistNameE)));
		
		// The offset list responds to code 20010 with no group or extra data.
		EventManager.getInstance().register(FeatureMenuRegistry.offsetList, new Event(20010));
		
		// Saved state for feature 1: a stack holding one Identification of group CONTENT_PL and
		// type 1, plus a code-1004 event aimed at the feature 1 group.
		ItemStack stack = new ItemStack();
		Identification id1 = new Identification();
		id1.addGroup("CONTENT_PL");
		id1.setType(1);

		stack.push(id1);
		
		Identification id2 = new Identification();
		id2.addGroup(GroupKeys.feature1Group);
		Event event = new Event(1004, id2);
		
		QuondamState qs = new QuondamState(stack, event);
		// One QuondamState object serves both registrations, the button press and code 39, so a
		// change to it affects both.
		EventManager.getInstance().register(FeatureMenuRegistry.feature1Button, new Event(EventType.BUTTON_PRESS), qs);
		EventManager.getInstance().register(FeatureMenuRegistry.feature1Button, new Event(39), qs);
		
		// Same shape as feature 1 but with new objects and the literal FEATURE3_GROUP instead of a
		// GroupKeys constant.
		stack = new ItemStack();
		id1 = new Identification();
		id1.addGroup("CONTENT_PL");
		id1.setType(1);

		stack.push(id1);
		
		id2 = new Identification();
		id2.addGroup("FEATURE3_GROUP");
		event = new Event(1004, id2);
		
		qs = new QuondamState(stack, event);
		EventManager.getInstance().register(FeatureMenuRegistry.feature3Button, new Event(EventType.BUTTON_PRESS), qs);
		EventManager.getInstance().register(FeatureMenuRegistry.feature3Button, new Event(39), qs);
		
		// Repeated for feature 4 with FEATURE4_GROUP.
		stack = new ItemStack();
		id1 = new Identification();
		id1.addGroup("CONTENT_PL");
		id1.setType(1);

		stack.push(id1);
		id2 = new Identification();
		id2.addGroup("FEATURE4_GROUP");
		event = new Event(1004, id2);
		
		qs = new QuondamState(stack, event);
		EventManager.getInstance().register(FeatureMenuRegistry.feature4Button, new Event(EventType.BUTTON_PRESS), qs);
		EventManager.getInstance().register(FeatureMenuRegistry.feature4Button, new Event(39), qs);
		
		// Each playback transition gets a one-entry stack naming its feature playlist, with a code
		// -1 Event.
		stack = new ItemStack();
		stack.push(new Identification("FPL_Main Feature 3"));
		
		qs = new QuondamState(stack, new Event(-1));
		EventManager.getInstance().register(FeatureMenuRegistry.feature3Playback, new Event(EventType.SYSTEM_EVENT), qs);
		
		// Focus transitions get three entries pushed in this order: shared playlist B, the feature
		// playlist, then shared playlist E; the SharedPlaylists fields are read at this call.
		stack = new ItemStack();
		stack.push(SharedPlaylists.sharedPlaylistB);
		stack.push(new Identification("FPL_Main Feature 3"));
		stack.push(SharedPlaylists.sharedPlaylistE);
		
		qs = new QuondamState(stack, new Event(-1));
		EventManager.getInstance().register(FeatureMenuRegistry.feature3Focus, new Event(EventType.SYSTEM_EVENT,"SYS_OBJECT"), qs);
		
		stack = new ItemStack();
		stack.push(new Identification("FPL_Main Feature 4"));
		
		qs = new QuondamState(stack, new Event(-1));
		EventManager.getInstance().register(FeatureMenuRegistry.feature4Playback, new Event(EventType.SYSTEM_EVENT), qs);
		
		stack = new ItemStack();
		stack.push(SharedPlaylists.sharedPlaylistB);
		stack.push(new Identification("FPL_Main Feature 4"));
		stack.push(SharedPlaylists.sharedPlaylistE);
		
		qs = new QuondamState(stack, new Event(-1));
		EventManager.getInstance().register(FeatureMenuRegistry.feature4Focus, new Event(EventType.SYSTEM_EVENT,"SYS_OBJECT"), qs);
		
		// The ao handlers listen for 1004 on TM_PL_GROUP and the pu handlers on GROUP_FEATURE_PL,
		// all passing null as the extra argument.
		EventManager.getInstance().register(FeatureMenuRegistry.aoButtonsA, new Event(1004, "TM_PL_GROUP"), null);
		EventManager.getInstance().register(FeatureMenuRegistry.aoButtonsB, new Event(1004, "TM_PL_GROUP"), null);
		EventManager.getInstance().register(FeatureMenuRegistry.aoButtonsC, new Event(1004, "TM_PL_GROUP"), null);
		EventManager.getInstance().register(FeatureMenuRegistry.puButtonsA, new Event(1004, "GROUP_FEATURE_PL"), null);
		EventManager.getInstance().register(FeatureMenuRegistry.puButtonsB, new Event(1004, "GROUP_FEATURE_PL"), null);
		EventManager.getInstance().register(FeatureMenuRegistry.puButtonsC, new Event(1004, "GROUP_FEATURE_PL"), null);
		
		// avPuFromMm handlers use play rule 25 and avPuFromF handlers rule 27, all for 1004 on
		// GROUP_SPECIALFEATURES with scope PLAYBACK_SCOPE.
		EventManager.getInstance().register(FeatureMenuRegistry.avPuFromMmA, new Event(1004, "GROUP_SPECIALFEATURES"), PlaylistGroupRegistry.playRule25, "PLAYBACK_SCOPE");
		EventManager.getInstance().register(FeatureMenuRegistry.avPuFromFA, new Event(1004, "GROUP_SPECIALFEATURES"), PlaylistGroupRegistry.playRule27, "PLAYBACK_SCOPE");
		EventManager.getInstance().register(FeatureMenuRegistry.avPuFromMmB, new Event(1004, "GROUP_SPECIALFEATURES"), PlaylistGroupRegistry.playRule25, "PLAYBACK_SCOPE");
		EventManager.getInstance().register(FeatureMenuRegistry.avPuFromFB, new Event(1004, "GROUP_SPECIALFEATURES"), PlaylistGroupRegistry.playRule27, "PLAYBACK_SCOPE");
		EventManager.getInstance().register(FeatureMenuRegistry.avPuFromMmC, new Event(1004, "GROUP_SPECIALFEATURES"), PlaylistGroupRegistry.playRule25, "PLAYBACK_SCOPE");
		EventManager.getInstance().register(FeatureMenuRegistry.avPuFromFC, new Event(1004, "GROUP_SPECIALFEATURES"), PlaylistGroupRegistry.playRule27, "PLAYBACK_SCOPE");
		
		// subsButtonFeature gets three registrations: two code-1001 events that differ by group
		// and one code-39 event.
		EventManager.getInstance().register(FeatureMenuRegistry.subsGroupFeature, new Event(1001,"MULTI_FEATURE_SUBS_GRP"), null);
		EventManager.getInstance().register(FeatureMenuRegistry.subsButtonFeature, new Event(1001,"MULTI_FEATURE_SUBS_BTN"), null);
		EventManager.getInstance().register(FeatureMenuRegistry.subsButtonFeature, new Event(39,"MULTI_FEATURE_SUBS_BTN"), null);
		EventManager.getInstance().register(FeatureMenuRegistry.subsButtonFeature, new Event(1001,"MULTI_FEATURE_UPDATE_SUBS_STATE"), null);
		// No field here keeps this SubtitleSetterBehavior; the reference passed to register is the
		// only one this code creates.
		EventManager.getInstance().register(new SubtitleSetterBehavior(), new Event(1109, "GROUP_FEATURE_PL"), null);

		
	}
}

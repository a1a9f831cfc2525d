/*
 * Creates an 18×62 bookmark button, copies the caller's extra data into it, tags it with the
 * bookmarks group and places it at its scene time on the parent screen's timeline.
 */
package Loaders;

import java.util.Hashtable;

import unnamed.SceneFactory;
import unnamed.ConfigurableScreen;
import unnamed.ActionButton;
import unnamed.StateContainer;
import unnamed.Alignment;

public class BookmarkSkinFactory extends SceneFactory {

	public ActionButton create(StateContainer parent,String uid, Hashtable extraInfo) {
			
		ActionButton bs = new ActionButton(parent,uid, "DEFAULT_SKIN");
		bs.getExtraInfo().putAll(extraInfo);
		bs.getIdentification().addGroup("BOOKMARKS_GROUP");
		
		int w = 18;
		int h = 62;

		bs.setWidth(w);
		bs.setHeight(h);
		bs.setClipToParent(false);
		
		bs.setAlignment(Alignment.CENTER);

		bs.loadGroup("BOOKMARK_SKIN");

		// SCENE_TIME must map to a non-null Long, or the unboxing below throws.
		Long time = (Long)extraInfo.get("SCENE_TIME");
		
		// Centres the button on the time's pixel, plus one: pixel 100 gives 100 - 18/2 + 1 = 92;
		// the parent's parent must be a ConfigurableScreen or the cast fails.
		bs.setX(((ConfigurableScreen)parent.getParent()).getTimeline().toPixelX(time.longValue())-(bs.getWidth()/2) + 1);
		return bs;
	}

	
}

/*
 * Builds slide-and-fade animations for film menus f1, f3 and f4 and registers each with
 * ActionRegistry under its menu's identification. For each menu it takes the first PINNABLE_GROUP
 * widget, computes a horizontal shift and start offset from the menu width, that widget's width
 * and the main menu's pinnable width, fills an AnimationContext and wraps it in a MenuScreen2. The
 * three blocks differ only in the menu used.
 */
package Loaders;

import java.util.List;

import unnamed.AlphaFade;
import unnamed.Config;
import unnamed.AnimationContext;
import unnamed.ActionRegistry;
import unnamed.Widget;
import unnamed.StateContainer;
import unnamed.MenuBootstrap;
import unnamed.MenuScreen2;
import unnamed.RegisterValueHandler;

public class PinnableGroupAnimator {

	/**
	 * Lazily cached adapter class, set to RegisterValueHandler on first use and reused afterwards.
	 */
	static Class adapterClass;

	public static void animatePinnableGroups() {
		int shift;
		AnimationContext ac;
	
		//Main menu to film1menu group
		Widget widget = ((StateContainer) Config.mainMenu.findAllById("PINNABLE_GROUP").get(0));
		//Animation group for the film1Menu menu
		List pinnableGroups = Config.f1.findAllById("PINNABLE_GROUP");
		Widget pinnable = ((StateContainer) pinnableGroups.get(0));
		// Menu width 640 and pinnable width 200 give 640 - 200 + 5 = 445, stored below as a String
		// while the duration is an Integer.
		shift = Config.f1.getWidth() - pinnable.getWidth() + 5;
		
		ac = new AnimationContext();
		ac.setOwner(MenuBootstrap.rootLayout);
		ac.put("OPAQUE_START_STATE", new Boolean(true));
		ac.put("H_SHIFT", new Integer(shift).toString());
		ac.put("H_DURATION",  new Integer(MenuBootstrap.SCREEN_HEIGHT));
		// One-element start state: with f1 width 640, main pinnable 150 and f1 pinnable 200 it
		// holds -640 + 150 + 200 = -290.
		ac.put("ANIM_START_STATE",  new int[]{-Config.f1.getWidth()+widget.getWidth()+pinnable.getWidth()});

		Class adapter = adapterClass;
		if (adapter == null) {
			adapter = RegisterValueHandler.class;
			adapterClass = adapter;
		}
		ac.put("ANIM_START_ADAPTER", adapter);
		
		// The fade manipulator is added only for a nonzero fade duration, but F_IN_DURATION is
		// always put, possibly as 0.
		if(MenuBootstrap.FADE_OUT_DURATION != 0)
			ac.put("TIME_MANIPULATOR", new AlphaFade(0.01F, 0.99F));
		ac.put("F_IN_DURATION", new Integer(MenuBootstrap.FADE_OUT_DURATION));
		
		
		MenuScreen2 ms = new MenuScreen2(ac, Config.f1);
		ms.setDuration(MenuBootstrap.SCREEN_HEIGHT);
		// Registered with 50 and two -1 arguments, the same for all three menus.
		ActionRegistry.getInstance().register(Config.f1.getIdentification(), ms, 50, -1, -1);

		StateContainer film1Pinnable = (StateContainer) pinnableGroups.get(0);
		
		//Main menu to film3menu group
		//Animation group for the film3Menu menu
		pinnableGroups = Config.f3.findAllById("PINNABLE_GROUP");
		pinnable = ((StateContainer) pinnableGroups.get(0));
		shift = Config.f3.getWidth() - pinnable.getWidth() + 5;
		
		ac = new AnimationContext();
		ac.setOwner(MenuBootstrap.rootLayout);
		ac.put("OPAQUE_START_STATE", new Boolean(true));
		ac.put("H_SHIFT", new Integer(shift).toString());
		ac.put("H_DURATION",  new Integer(MenuBootstrap.SCREEN_HEIGHT));
		ac.put("ANIM_START_STATE",  new int[]{-Config.f3.getWidth()+widget.getWidth()+pinnable.getWidth()});

		adapter = adapterClass;
		if (adapter == null) {
			adapter = RegisterValueHandler.class;
			adapterClass = adapter;
		}
		ac.put("ANIM_START_ADAPTER", adapter);
		if(MenuBootstrap.FADE_OUT_DURATION != 0)
			ac.put("TIME_MANIPULATOR", new AlphaFade(0.01F, 0.99F));
		ac.put("F_IN_DURATION", new Integer(MenuBootstrap.FADE_OUT_DURATION));

		ms = new MenuScreen2(ac, Config.f3);
		ms.setDuration(MenuBootstrap.SCREEN_HEIGHT);
		ActionRegistry.getInstance().register(Config.f3.getIdentification(), ms, 50, -1, -1);

		
		//Main menu to film4menu group
		//Animation group for the film4Menu menu
		pinnableGroups = Config.f4.findAllById("PINNABLE_GROUP");
		pinnable = ((StateContainer) pinnableGroups.get(0));
		shift = Config.f4.getWidth() - pinnable.getWidth() + 5;
		
		ac = new AnimationContext();
		ac.setOwner(MenuBootstrap.rootLayout);
		ac.put("OPAQUE_START_STATE", new Boolean(true));
		ac.put("H_SHIFT", new Integer(shift).toString());
		ac.put("H_DURATION",  new Integer(MenuBootstrap.SCREEN_HEIGHT));
		ac.put("ANIM_START_STATE",  new int[]{-Config.f4.getWidth()+widget.getWidth()+pinnable.getWidth()});

		adapter = adapterClass;
		if (adapter == null) {
			adapter = RegisterValueHandler.class;
			adapterClass = adapter;
		}
		ac.put("ANIM_START_ADAPTER", adapter);
		if(MenuBootstrap.FADE_OUT_DURATION != 0)
			ac.put("TIME_MANIPULATOR", new AlphaFade(0.01F, 0.99F));
		ac.put("F_IN_DURATION", new Integer(MenuBootstrap.FADE_OUT_DURATION));

		ms = new MenuScreen2(ac, Config.f4);
		ms.setDuration(MenuBootstrap.SCREEN_HEIGHT);
		ActionRegistry.getInstance().register(Config.f4.getIdentification(), ms, 50, -1, -1);
	}

}

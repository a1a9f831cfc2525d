package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains the logic to build the transition animations for a menu page.
 */
public class MenuTransitionBuilder extends KeyframeTrack
{
	
	private ArrayList effects;
	
	/**
	 * This method takes the current Menu that will be transitioned to, and creates all of the Animations for
	 * the default transition.
	 * @param mc  The current menu context.
	 * @param mp  The menu page that is about to be transitioned to.
	 * @return An ArrayList of animations to execute.
	 */
	public ArrayList buildEffects( AnimationContext mc, final MenuPage mp )
	{
		effects = new ArrayList();

		Widget down_menu = mp.findFirstById ("menus-btn-bg");
		RegisterValueHandler down_anim = new RegisterValueHandler( down_menu );
		// endx is the button background's resting x. It starts fully off screen to the left, at
		// minus its width.
		int endx = down_anim.getPoints()[0];
		
		down_menu.setX (-down_menu.getWidth());
		
		Widget tls = mp.getRightPanel();
		RegisterValueHandler tls_anim = new RegisterValueHandler( tls );
		// The right panel starts shifted left by endx plus the button width, so it slides in by
		// the same distance as the button.
		tls.setX( tls_anim.getPoints()[0] - (endx + down_menu.getWidth()) );
		
			// The first section's duration is the delay before the slide-in starts, during which
			// the page fades from 0 to 255.
			long wait = ((PlayItemState)eventList.get(0)).duration;
			addEffect (new AnimationTimer(new Easing(), new TrackSetting(mp), new int[] {0}, new int[] {255}, 0, wait));
			
			//================================================
			//	Animate The Menu Button Down
	
			//================================================

			long menu_anim_stop = MenuBootstrap.SCREEN_WIDTH + MenuBootstrap.SCREEN_HEIGHT;
			// Each slide runs from its off-screen start back to its resting position, from time
			// wait to SCREEN_WIDTH plus SCREEN_HEIGHT.
			addEffect (new AnimationTimer(new Easing(), down_anim, new int[] {down_menu.getX()}, down_anim.getPoints(), wait, menu_anim_stop));
	
			addEffect (new AnimationTimer(new Easing(), tls_anim, new int[] {tls.getX()}, tls_anim.getPoints(), wait, menu_anim_stop));
			addEffect (new AnimationTimer(new Easing(), new TrackSetting(tls), new int[] {0}, new int[] {255}, wait, menu_anim_stop));

			Widget hw;
			// An optional "Paragraph" widget in the page's extra info gets the same offset, slide
			// and fade as the right panel.
			if( (hw=(Widget)mp.getExtraInfo().get("Paragraph")) != null )
			{
				RegisterValueHandler tls_anim2 = new RegisterValueHandler( hw );
				hw.setX( tls_anim2.getPoints()[0] - (endx + down_menu.getWidth()) );
				addEffect (new AnimationTimer(new Easing(), tls_anim2, new int[] {hw.getX()}, tls_anim2.getPoints(), wait, menu_anim_stop));
				addEffect (new AnimationTimer(new Easing(), new TrackSetting(hw), new int[] {0}, new int[] {255}, wait, menu_anim_stop));
			}
	
			// The clippable widgets and the right panel are moved under one ClipableGroup built on
			// PINNABLE_GROUP.
			List clippableList = mp.findById ("CLIPPABLE_GROUP", false);
			ClipableGroup sw = new ClipableGroup(mp.findFirstById("PINNABLE_GROUP"));

			for( int t = 0; t < clippableList.size(); t++ )
				((Widget)clippableList.get(t)).setParent (sw);	
			
			mp.getRightPanel().setParent (sw);
			
		
		ArrayList ret = effects;		
		effects = null;
		return ret;
	
	}

	private void addEffect (AnimationTimer g)
	{
		// Every effect gets the same FADE_RANGE interpolator.
		g.setInterpolator (MenuBootstrap.FADE_RANGE);
		effects.add (g);
	}
		

	
}

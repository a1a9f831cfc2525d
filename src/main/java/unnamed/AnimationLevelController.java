package unnamed;

import java.util.HashMap;

public class AnimationLevelController extends AbstractBehavior {
	
    private MenuPage currentMenu;
	
	private static RefreshListener animationEngine;
	
	private static  final String ANIMATIONS_LEVEL_KEY = "ANIMATIONS_LEVEL";
	
	private static boolean animationsLoaded = false;
	
	private static float animationLevel; // default (initial) animations level
	private static float maxLevel = 20;
	private static float minLevel = 0;
	
	/**
	 * Scale factors of the animation level.
	 * 1. The levelScale scales the level returned by getScaledLevel().
	 * 2. The levelOffset is the time added to the base time at the lowest level. 
	 */
	private static int levelScale = 50;
	/**
	 * computeTime adds all of levelOffset at minLevel and none of it at maxLevel.
	 */
	private static int levelOffset = 415;
	private static float baseTime = 0;
	
	/**
	 * Set the basetime - time that will be left at the highest menu level defined in the current context
	 * @param baseTime         
	 */
	public static void setBaseTime(final float baseTime) {
    	AnimationLevelController.baseTime = baseTime;
	}
	
	/**
     * @return the key
     */
    public static String getLevelKey() {
        return ANIMATIONS_LEVEL_KEY;
    }
    
    /**
	 * Sets the relative level offset used to scale animation levels.
	 * @param levelOffset         
	 */
	public static void setLevelOffset(final int levelOffset) {
		AnimationLevelController.levelOffset = levelOffset;
	}
	
    /**
     * @return the animationsloaded
     */
    public static boolean isAnimationsLoaded() {
        return animationsLoaded;
    }
    
	/**
	 * Gets maximum level of the application.
	 *
	 * @return maximum animation level of the application
	 */
	public static int getMaxLevel() {
	 	return (int) maxLevel;
	}

	/**
     * @param animationLevel the animationLevel to set
     */
    public static void setAnimationLevel(final float animationLevel) {
        AnimationLevelController.animationLevel = animationLevel;
    }
    
	/**
	 * Gets minimum level of the application.
	 *
	 * @return minimum animation level of the application
	 */
	public static int getMinLevel() {
		return (int) minLevel;
	}

	/**
	 * Return current scaled level value.
	 *
	 * @return Animation level scaled with levelScale
	 */
	public static int getScaledLevel() {
		return (int) (animationLevel * levelScale);
	}

	/**
	 * Gets current level of the application.
	 *
	 * @return Animation level
	 */
	public static int getAnimationLevelInt() {
		return (int)animationLevel;
	}
	
	/**
	 * Increases the level of animations.
	 */
	public void increaseLevel() {
		// The level moves in steps of 1 and never leaves minLevel to maxLevel; the write flag is
		// set only when it actually changes.
		if (animationLevel + 1 <= maxLevel) {
			animationLevel += 1;
			PreferenceUpdateHandler.setWriteToStore(true);
		}

	}

	/**
	 * Decreases the level of animations.
	 */
	public void decreaseLevel() {
		if (animationLevel - 1 >= minLevel) {
			animationLevel -= 1;
			PreferenceUpdateHandler.setWriteToStore(true);
		}
	}
	
	public void setCurrentMenu(MenuPage currentMenu) {
		this.currentMenu = currentMenu;
	}
	
	public boolean execute(Event e) {
		// Event 38 raises the level and 40 lowers it. Any other event still recomputes and
		// refreshes.
		if (e.getEventType() == 38) {
			this.increaseLevel();
		} else if (e.getEventType() == 40) {
			this.decreaseLevel();
		} 
		
		/**
		 * Interrupts animations at the current position.
		 */
		AnimationThread.getInstance().suspend();
		
		// currentMenu and animationEngine must both be set before execute runs, or a
		// NullPointerException is thrown.
		currentMenu.getSelectedButton().setY(this.computeTime());
		
		animationEngine.handleRefresh();
		
        EventManager.getInstance().requestResume();		        
		AnimationThread.getInstance().Resume();
	
		// Always reports false, unlike the other behaviors, which return enabled.
		return false;
	}
	
	/**
	 * Time falls linearly with the level. For example, at level 10 with max 20, offset 415 and
	 * base 0: 415 * (1 - 0.5) = 207.5, returned as 207.
	 */
	public static int computeTime () {
		
	    float t;
	    
	    if (animationLevel == maxLevel) {
	      t = baseTime;
	    } else if (animationLevel == minLevel) {
	    	t = baseTime + levelOffset;
	    } else {
	    	// The ratio uses maxLevel only and ignores minLevel, so the formula holds only while
	    	// minLevel is 0.
	    	float r = animationLevel / maxLevel;
	    	t = baseTime + levelOffset * (1 - r);
	    }
	    
		return (int) t;
	}
	
	/**
	 * Set engine to be the RefreshListener of new animtion level
	 * @param engine RefreshListener 
	 */
	public static void setAnimationEngine(final RefreshListener engine) {
		animationEngine = engine;
	}
	
	/**
	 * Puts the state of the component to the given map.
	 * 
	 * @param state
	 *            A HashMap object to modify.
	 */
	public static void putState(final HashMap state) {
		state.put(ANIMATIONS_LEVEL_KEY, new Float(animationLevel));
	}
	
	/**
	 * Saves component's state into the given file.
	 * 
	 * @param fileName The target file.
	 */
	public static void saveTo(final String fileName) {
		final HashMap state = new HashMap();
		AnimationLevelController.putState(state);
		final UserHistory uf = ConfigStore.getStore(fileName);
		uf.putAll(state);
	}

    /**
     * Loads information from a file.
     * 
     * @param fileName
     *            Name of the file to load settings from.
     */
    public static void loadFrom(final String fileName) {
        final UserHistory uf = ConfigStore.getStore(fileName);
        final String tAnimLevelString = uf.getValue(ANIMATIONS_LEVEL_KEY);
        
        if (tAnimLevelString != null) {
            // The stored text must parse as a float, or NumberFormatException is thrown and the
            // loaded flag stays false.
            setAnimationLevel(Float.valueOf(tAnimLevelString).floatValue());
        }
        
        animationsLoaded = true;
        
        // setAnimationEngine must be called before loadFrom.
        animationEngine.handleRefresh();
    }

	/**
	 * Sets maximum level of animations.
	 *
	 * @param newMaxLevel maximum level of animations
	 */
	public static void setMaxLevel(final float newMaxLevel) {
		maxLevel = newMaxLevel;
	}
	
	/**
	 * Sets the scale used by getScaledLevel().
	 *
	 * @param level scale to be set
	 */
	public static void setLevelScale(final int level) {
		levelScale = level;
	}
}

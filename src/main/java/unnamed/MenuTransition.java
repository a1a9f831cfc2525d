package unnamed;

public class MenuTransition extends AbstractBehavior {
	
	private int innerDelay = 2;
	private int finalDelay = 0;
	
	/**
	 * If set, only the "ACTIVE_STATE" state of the source and of the current menu item is deactivated.
	 */
	private boolean activeState = false;
	
	/**
	 * An ID of the child menu.
	 * If this parameter is set and the event carries no "ID", the behavior performs a transition
	 * between the current menu and the menu with <code>menuId</code> ID.
	 */
	private String menuId = null;
	
	/**
	 * Sets whether only the "ACTIVE_STATE" state is deactivated.
	 * 
	 * @param active
	 *            The value to set.
	 */
	public void setActiveState(final boolean active) {
		this.activeState = active;
	}
	
	/**
	 * Execute a showing menu animation.
	 * 
	 * @param e
	 *            The event that is triggered with execution.
	 * 
	 * @return The completion status of this command.
	 * 
	 * @throws CloneNotSupportedException
	 *             Cannot create an animation.
	 */
	public boolean execute(final Event e) throws CloneNotSupportedException {
		/**
		 * Menu to open.
		 */
		MenuPage menuObj = null;
		
		String newMenuId;
		// An "ID" in the event always wins over the configured menuId, and "MENU_ID" wins over
		// "ID" when both are present.
		if (e.getExtraInfo().containsKey("ID") || this.menuId == null) {
			if (e.getExtraInfo().containsKey("MENU_ID")) {
				newMenuId = (String) e.getExtraInfo().get("MENU_ID");
			} else if (e.getExtraInfo().containsKey("ID")) {
				newMenuId = (String) e.getExtraInfo().get("ID");
			} else {
				// With no configured menuId and neither key in the event there is no target, so
				// nothing runs and the command reports success.
				return true;
			}
		} else {
			newMenuId = this.menuId;
		}

		menuObj = (MenuPage) ObjectRegistry.getInstance().getObject(
				newMenuId);
		
		final MenuPage currentMenu = SystemStateManager.getDefaultScope().getMenuObject();
		// Asking for the menu already on screen is a no-op, so no activation event or animation is
		// produced. A current menu that PlaybackResumeHandler has hidden is not on screen and is
		// shown again.
		if (currentMenu == menuObj && menuObj.isVisible()) {
			return true;
		}
		
		// Event 1010 reaches the target menu before any animation step is built.
		EventManager.getInstance().dispatch(new Event(menuObj, 1010));
		
		/**
		 * Start transit menu.
		 */
		MenuPage buttonGroup = null;
		/**
		 * Pause animationTimer thread.
		 */
		AnimationThread.getInstance().suspend();
		
		/**
		 * Get number of intermediate "steps" of transition.
		 */
		final int transitionSteps = SystemStateManager.getDefaultScope().getMenuCount();
		Animation previousAnimation = null;
		boolean startFromFrontMenu = false;
		
		/**
		 * Execute transitions between menu stack.
		 */
		
		for (int currentStep = 0; currentStep <= transitionSteps; currentStep++) {

			String initMenuId = "";

			/**
			 * Time interval between animation frames (inner and final).
			 */
			int duration = this.innerDelay;

			/**
			 * In the last step process the target menu.
			 */
			if (currentStep == transitionSteps) {
				// Only the final step uses finalDelay; every intermediate step uses innerDelay.
				duration = this.finalDelay;
				
				buttonGroup = (MenuPage) ObjectRegistry.getInstance().getObject(newMenuId);
								
				if (buttonGroup == null) {
					// If the target is missing from the registry, the animation thread is resumed
					// and the command returns here.
					AnimationThread.getInstance().Resume();
					return this.enabled;
				}

				if (Config2.menusAutoCachingEnabled) {
					buttonGroup.prepareCache();
					buttonGroup.setMode(MenuRenderState.CACHING);
					buttonGroup.invalidate();
				} else {
					buttonGroup.prepareUncached();
				}
				
				startFromFrontMenu = true;
			}
			/**
			 * Otherwise continue processing menu stack.
			 */
			else {
				// Stack entries are read at currentStep + 1, so index 0 of the menu stack is never
				// animated here.
				buttonGroup = SystemStateManager.getDefaultScope().getMenuAt(currentStep + 1);
			}

			// With caching on, the last stacked menu is cached one step before the target. When
			// transitionSteps is 0 this is never reached.
			if (Config2.menusAutoCachingEnabled && currentStep == (transitionSteps - 1)) {
			    buttonGroup.prepareCache();
	            buttonGroup.setMode(MenuRenderState.CACHING);
	            buttonGroup.invalidate();
			}

			/**
			 * Build the animation object.
			 */
			Animation animation = this.buildAnimationStep(menuObj, buttonGroup, transitionSteps, previousAnimation, 
					startFromFrontMenu, currentStep, duration, true);

			// Label animation.
			if (animation != null) {
				animation.getIdentification().setID(animation.getIdentification().getID() + " Show Menu Animation Timer");
			}

			// Only the final step starts from the front menu; the flag is cleared so a later step
			// never inherits it.
			startFromFrontMenu = false;
			// Each step is chained to the one before it, so after the loop this holds the last
			// animation built.
			previousAnimation = animation;
		}
		
		/**
		 * Pause the processing of queued events.
		 */
		EventManager.getInstance().setPaused(true);
		
		/**
		 * Deactive any inner states.
		 */
		if (e.getSource() instanceof StateContainer) {
			if (this.activeState) {
				((StateContainer) e.getSource()).deactivate("ACTIVE_STATE");
			} else {
				((StateContainer) e.getSource()).deactivate();
			}
		}

		/**
		 * Deactive any inner states.
		 */
		if ((currentMenu != null) && (currentMenu.getSelectedButton() != null)) {
			if (this.activeState) {
				currentMenu.getSelectedButton().deactivate("ACTIVE_STATE");
			} else {
				currentMenu.getSelectedButton().deactivate();
			}
		}
		
		/**
		 * Run the page controller with the last animation, then resume the animation timers.
		 */
		final Event e2 = new Event(previousAnimation, 1003);
		
		// The page controller receives the target menu and an event 1003 carrying the last
		// animation; the timers resume only after it has been started.
		EventManager.getInstance().register(new PageLink(buttonGroup), e2, null); //runs page controller
		AnimationThread.getInstance().Resume();
		
		return this.enabled;
	}
	
	public Animation buildAnimation(MenuPage buttonGroupOld, MenuPage buttonGroupNew, int trasitionSteps,
			Animation previousAnimation, boolean startFromFrontMenu, int currentStep, int duration) throws CloneNotSupportedException {
		return this.buildAnimationStep(buttonGroupOld, buttonGroupNew, trasitionSteps, previousAnimation, 
				startFromFrontMenu, currentStep, duration, false);
	}
	
	/**
	 * currentStep is passed 1-based, so the factory sees steps 1 to transitionSteps + 1.
	 */
	public Animation buildAnimationStep(MenuPage buttonGroupOld, 
			MenuPage buttonGroupNew, int trasitionSteps,
			Animation previousAnimation, boolean startFromFrontMenu, int currentStep, int duration, boolean isStartStep) throws CloneNotSupportedException {
		return AnimationFactory.buildTransformation(buttonGroupNew, duration,
				trasitionSteps, currentStep+1, previousAnimation, startFromFrontMenu, 
				buttonGroupOld, isStartStep);
		
	}
	
	public void setInnerDelay(int innerDelay) {
		this.innerDelay = innerDelay;
	}
	
	public void setFinalDelay(int finalDelay) {
		this.finalDelay = finalDelay;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}
	
}

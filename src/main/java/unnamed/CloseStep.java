package unnamed;

/**
 * One pending step of a CloseMenuAction: the menu to close (null for the menu on top when the
 * step runs) and the button whose press closes it.
 */
class CloseStep
{
    final CloseMenuAction owner;
    /**
     * Not final: menu and action can be set after construction.
     */
    MenuPage menu;
    ActionButton action;

    CloseStep(final CloseMenuAction owner, final MenuPage menu, final ActionButton action) {
        this.owner = owner;
        this.menu = menu;
        this.action = action;
    }
}

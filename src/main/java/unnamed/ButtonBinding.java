/*
 * Ties one button to the menu page it sits on and to its owner, which stays fixed after
 * construction.
 */
package unnamed;

class ButtonBinding
{
    MenuPage screen;
    ActionButton button;
    final ButtonOwner owner;
    
    ButtonBinding(final ButtonOwner owner, final MenuPage screen, final ActionButton button) {
        this.owner = owner;
        this.screen = screen;
        this.button = button;
    }
}

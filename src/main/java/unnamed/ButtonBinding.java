package unnamed;

/**
 * Records which owner placed a button on which menu page.
 */
class ButtonBinding
{
    MenuPage screen;
    Button button;
    final ButtonOwner owner;
    
    ButtonBinding(final ButtonOwner owner, final MenuPage screen, final Button button) {
        this.owner = owner;
        this.screen = screen;
        this.button = button;
    }
}

/*
 * Pairs a CloseMenuAction with a menu page and a model; only the action reference is final.
 */
package unnamed;

class ComponentBinding {
    final CloseMenuAction parent;
    MenuPage view;
    MenuModel model;

    ComponentBinding(final CloseMenuAction closeMenuAction, final MenuPage view, final MenuModel model) {
        super();
        this.parent = closeMenuAction;
        this.view = view;
        this.model = model;
    }
}

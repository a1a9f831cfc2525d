package unnamed;

/**
 * The model half of a ComponentBinding, kept beside the menu page it belongs to.
 */
class MenuModel {
}

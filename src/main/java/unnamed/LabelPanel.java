package unnamed;

/**
 * Panel whose labels are placed in LabelSlots; each slot keeps the panel it belongs to.
 */
public class LabelPanel {
}

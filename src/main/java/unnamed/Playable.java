package unnamed;

/**
 * Marks a class whose public fields are filled from XML by ReflectiveXmlLoader. A field whose type
 * is a Playable (or an array of one) is read from a nested element into a new instance.
 */
public interface Playable {
}

package unnamed;

/**
 * Data container holding the trailer title entries.
 */
public class TrailerInfoHolder implements Playable{
  /**
   * Trailer titles. Null until assigned.
   */
  public BluRayTitle[] trailer_info;
}

/*
 * Declares favorite and viewed flags; one setter overload also takes a notify flag.
 */
package unnamed;

public interface Favoritable {
   boolean IsFavorite();

   void SetIsFavorite(boolean favorite);

   void SetIsFavorite(boolean favorite, boolean notify);

   boolean IsViewed();

   void SetIsViewed(boolean viewed);
}

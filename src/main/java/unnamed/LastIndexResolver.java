/*
 * Gives the index of the last item for two widget kinds.
 */
package unnamed;

public class LastIndexResolver implements SizeCalculator{
   public LastIndexResolver(){}

   /**
    * Returns a one-element array, which holds -1 when the list is empty; any other widget type
    * yields null.
    */
   public int[] resolvePoints(Widget c){
      if(c instanceof ImageComponent) {
         return new int[] {((ImageComponent)c).getItems().size() - 1};
      }
      else if(c instanceof MovieItem) {
         return new int[] {((MovieItem)c).getView().getItems().size() - 1};
      }
      return null;
   }
}

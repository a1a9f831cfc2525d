/*
 * Pairs an integer message id with any payload; both setters replace the same data field.
 */
package unnamed;

public class IdDataMessage {
   public int id;
   public Object data;

   public IdDataMessage(int id, Object data) {
      this.id = id;
      this.data = data;
   }

   public void setData(DataHolder n) {
      data = n;
   }

   public void setPayload(Object data) {
      this.data = data;
   }
}

/*
 * A map key built from two objects; two keys are equal when both parts are equal.
 */
package unnamed;

final class PairKey {
   private Object first;
   private Object second;
   private int cachedHash;

   PairKey(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   public boolean equals(Object o) {
      if (!(o instanceof PairKey)) {
         return false;
      } else {
         PairKey that = (PairKey) o;
         // Both parts must be non-null, since equals and hashCode call methods on them.
         return this.first.equals(that.first) && this.second.equals(that.second);
      }
   }

   public int hashCode() {
      // A combined hash of 0 means "not yet computed", so a pair whose XOR is 0 is recomputed on
      // every call.
      if (this.cachedHash == 0) {
         this.cachedHash = this.first.hashCode() ^ this.second.hashCode();
      }

      return this.cachedHash;
   }
}

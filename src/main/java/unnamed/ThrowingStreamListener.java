/*
 * RecordStore whose shared instance ignores added records but rejects updates and lookups by
 * throwing a SourceLocationException built from the call's arguments.
 */
package unnamed;

class ThrowingStreamListener implements RecordStore {

        static final ThrowingStreamListener INSTANCE =
                new ThrowingStreamListener();

        
        /**
         * Accepts any record and does nothing.
         */
        public void addRecord(String start, String end, int lineno,
                                                   String symbol,
                                                   int cost) {
        }

        
        public void updateRecord(String start, String end, int lineno,
                                                    String symbol,
                                                    int cost) {
                // Always throws, carrying the same five values it was given.
                throw new SourceLocationException(start, end, lineno,
                        symbol, cost);
        }

        
        public SourceLocationException findRecord(String start, String end, int lineno,
                                  String symbol,
                                  int cost) {
                // Always throws, so it never returns a value.
                throw new SourceLocationException(start, end, lineno,
                        symbol, cost);
        }


}

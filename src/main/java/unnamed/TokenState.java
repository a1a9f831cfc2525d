package unnamed;

final class TokenState
{
  /** Idle state. */
  static final int STATE_IDLE = 1;
  /** Running state. */
  static final int STATE_RUNNING = 2;
  /** Done state. */
  static final int STATE_DONE = 3;

  /** The current state. */
  byte state;
  /** The tag. */
  String label;
  /** The source input. */
  CharSource input;
  /**
   * Carries no comment of its own; it pairs with input as the reading side of the state.
   */
  SourceReader reader;
  /** The sink output. */
  CharSink writer;
  /** The document encoding. */
  String encoding;

  // Parser state.
  int position = 0;
  /**
   * Starts at -1, which means no index has been recorded yet, while position starts at 0.
   */
  int lastIndex = -1;
  boolean closed = false;
  StringBuffer buffer;
  int depth = 0;

}

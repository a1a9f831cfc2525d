/*
 * Scanner state over a char array: position and length come from the caller, offset, line, mark
 * and lineStart start at zero, and the other fields keep their defaults.
 */
package unnamed;

class CharScanner {

    Context source;

    char[] buffer;

    int position;

    int offset;

    int length;

    int line;

    int column;

    int mark;

    int lineStart;

    TreeNode currentToken;

    CharScanner(char[] charBuffer, int pos, int len) {
        this.buffer = charBuffer;
        this.offset = 0;
        this.position = pos;
        this.length = len;
        this.line = 0;
        this.mark = 0;
        this.lineStart = 0;
    }
}

package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Reader that scans tokens with a Lexer.
 */

public abstract class LexerReader extends Reader {
/** The token characters. */
private String token = null;

/** Flag that is set when the most recent token was a quoted string */
private boolean isQuoted = false;

/** Flag that is set when the most recent token was a keyword */
private boolean isKeyword = false;

/** The token suffix characters. */		
private String tokenSuffix = null;

/** Lexer for parsing parameter stream. */	
private Lexer lexer = new Lexer();

/** Resets the token state so the reader can be re-used. */
protected void clearToken() {
    tokenSuffix = null;
    // All four fields are reset together so the getters never mix values from different tokens.
    token = null;
    isKeyword = false;
    isQuoted = false;
}

/**
 * Scans chars for new parameters. 
 * <p>
 * Unlike the read method of a normal reader, this method
 * does not necessarily consume all the chars in the buffer and the caller
 * must be prepared to manage partial results and invoke this method
 * repeatedly as more chars are accumulated.
 * 
 * @return the number of chars consumed.
 */
protected int scanChars (char[] buf, int off, int len) throws IOException {
    // Token fields are updated only when the lexer reaches state 1; otherwise they keep the
    // previous token and no chars are reported as consumed.
    lexer.scan (buf,off,len);
    if (lexer.getState () == 1) {
        token = lexer.getToken ();
        isKeyword = lexer.isKeyword();
        isQuoted = lexer.isQuoted();
        tokenSuffix = lexer.getTokenSuffix ();
        return lexer.getConsumed (); 
    }
    else return 0;
}

public String getToken() {
    return token;
}

public boolean isKeyword() {
    return isKeyword;
}

public boolean isQuoted() {
    return isQuoted;
}

public String getTokenSuffix() {
    return tokenSuffix;
}

}

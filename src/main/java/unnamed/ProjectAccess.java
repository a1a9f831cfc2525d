/*
 * Expression type giving access to a project's resources. Layout, playlists, titles, chapters,
 * streams, files, segments, subtitles and entries are looked up by string keys, and several
 * lookups throw ResourceException. It also has encoding, validity, strictness and name properties,
 * and two ways to wrap another Expression.
 */
package unnamed;

public interface ProjectAccess extends Expression {

    LayoutInfo getLayout();

    Provider getPlayList();

    StreamRepository getTitleSet();

    StreamRepository getTitle(String str) throws ResourceException;

    DiscInfo getDisc();

    ItemSelector getChapter(String str);

    BdLiveListener getPlaylist(String str);

    ExtendedListener getStream(String str) throws ResourceException;

    FileHandle openFile(String str, String mode) throws ResourceException;

    FileSystemEntry getFileSystem(String str) throws ResourceException;

    Segment getSegment(String str) throws ResourceException;

    ResourceEntry getResource(String id);

    Expression wrapWithFlag(Expression delegate, boolean flag) throws ResourceException;

    StreamRepository getSubtitle(String str, String str2) throws ResourceException;

    FileSystemEntry getPath(String str, String str2) throws ResourceException;

    ResourceEntry getEntry(String str, String str2);

    StreamRepository getElement(String str);

    String getEncoding();

    void setEncoding(String encoding);

    boolean isValid();

    void setValid(boolean valid);

    boolean isStrict();

    void setStrict(boolean strict);

    String getName();

    void setName(String name);

    Expression wrap(Expression delegate) throws ResourceException;
}

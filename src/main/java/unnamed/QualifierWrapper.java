/*
 * Wraps a stream profile as a handler whose getQualifier reports Qualifiers.STREAM_PROFILE,
 * keeping the owning Qualifiers instance.
 */
package unnamed;

class QualifierWrapper
        extends StreamProfileHandler {
    final Qualifiers owner;

    QualifierWrapper(Qualifiers owner,
                     StreamProfile streamProfile) {
        super( streamProfile );
        this.owner = owner;
    }

    public int getQualifier() {
        return Qualifiers.STREAM_PROFILE;
    }
}

/*
 * Keeps the given StreamSelectionController in the final owner field and passes the StreamProfile
 * to the StreamProfileHandler constructor.
 */
package unnamed;

/**
 * Profile handler that reports {@code Qualifiers.QUALIFIER_2}
 */
class QualifiedProfileHandler extends StreamProfileHandler {
    final StreamSelectionController owner;

    QualifiedProfileHandler(StreamSelectionController owner, StreamProfile control) {
        super(control);
        this.owner = owner;
    }

    public int getQualifier() {
        return Qualifiers.QUALIFIER_2;
    }

}

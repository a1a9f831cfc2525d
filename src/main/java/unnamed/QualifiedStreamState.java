/*
 * Keeps the given StreamSelectionController in the final owner field and passes the StreamProfile
 * to the PlayerStreamState constructor.
 */
package unnamed;

/**
 * Stream state that reports {@code Qualifiers.QUALIFIER_1}
 */
class QualifiedStreamState extends PlayerStreamState {
    final StreamSelectionController owner;

    QualifiedStreamState(StreamSelectionController owner, StreamProfile control) {
        super(control);
        this.owner = owner;
    }

    public int getQualifier() {
        return Qualifiers.QUALIFIER_1;
    }

}

/*
 * Behavior that copies the text of one registered text box into another and then asks the
 * EventManager to resume. Both boxes are looked up by key in the ObjectRegistry, and each key may
 * name a TextInputBox or a MenuPage whose inner component is one. The keys must be set through the
 * setters before execute runs. If either key is null or empty, it does nothing but return the
 * enabled flag.
 */
package unnamed;

public class ResumeCopyAction extends AbstractBehavior
{
    private String sourceKey;
    private String targetKey;
    private boolean clearSource;
    
    public ResumeCopyAction() {
        this.clearSource = false;
    }
    
    public boolean execute(final Event event) {
        if (this.sourceKey == null || this.sourceKey.length() == 0 || this.targetKey == null || this.targetKey.length() == 0) {
            return this.enabled;
        }
        final StateContainer sourceObject = (StateContainer)ObjectRegistry.getInstance().getObject(this.sourceKey);
        final StateContainer targetObject = (StateContainer)ObjectRegistry.getInstance().getObject(this.targetKey);
        TextInputBox sourceText;
        if (sourceObject instanceof TextInputBox) {
            sourceText = (TextInputBox)sourceObject;
        }
        else {
            sourceText = (TextInputBox)((MenuPage)sourceObject).getInnerComponent();
        }
        TextInputBox targetText;
        if (targetObject instanceof TextInputBox) {
            targetText = (TextInputBox)targetObject;
        }
        else {
            targetText = (TextInputBox)((MenuPage)targetObject).getInnerComponent();
        }
        targetText.setText(sourceText.getContent());
        targetText.applyAutoSize(false);
        // When clearSource is set, the copy becomes a move: the source is left empty and resized
        // to fit its empty content.
        if (this.clearSource) {
            sourceText.setText("");
            sourceText.resizeToContent();
        }
        EventManager.getInstance().requestResume();
        return this.enabled;
    }
    
    public void setSourceKey(final String sourceKey) {
        this.sourceKey = sourceKey;
    }
    
    public void setTargetKey(final String targetKey) {
        this.targetKey = targetKey;
    }
    
    public void setClearSource(final boolean clearSource) {
        this.clearSource = clearSource;
    }
}

package unnamed;

/**
 * Saved state of a StateContainer (see StateContainer.getState and setState): its boxes, parent,
 * skin group, state name and flags. MenuPage adds the identification of its active group.
 */
public class ButtonData extends Placeholder {

	private VisualItem logicalBox;
	private VisualItem physicalBox;
	/**
	 * Only the identification is kept, not the widget, so the saved state holds no reference to
	 * the old parent.
	 */
	private Identification parentIdentification;
	private Identification groupId;
	private String groupName;
	private String stateName;
	private Clipper clipper;
	private boolean active;
	private boolean enabled;
	private boolean detached;
	private boolean savedPosition;

	public VisualItem getLogicalBox() {
		return logicalBox;
	}

	public void setLogicalBox(VisualItem logicalBox) {
		this.logicalBox = logicalBox;
	}

	/**
	 * The saved position of the widget, or null when it had none.
	 */
	public VisualItem getPhysicalBox() {
		return physicalBox;
	}

	public void setPhysicalBox(VisualItem physicalBox) {
		this.physicalBox = physicalBox;
	}

	public Identification getParentIdentification() {
		return parentIdentification;
	}

	public void setParentIdentification(Identification parentIdentification) {
		this.parentIdentification = parentIdentification;
	}

	/**
	 * Looks the parent up in the ObjectRegistry by its saved identification; null when none was
	 * saved or it is no longer registered.
	 */
	public Widget getParent() {
		// The lookup runs on every call, so the result follows the registry at restore time; an
		// object under that id that is not a Widget also gives null.
		Object parent = ObjectRegistry.getInstance().findObject(parentIdentification);
		if (parent instanceof Widget) {
			return (Widget) parent;
		}
		return null;
	}

	public Identification getGroupId() {
		return groupId;
	}

	public void setGroupId(Identification groupId) {
		this.groupId = groupId;
	}

	/**
	 * The skin group, for example "DEFAULT_SKIN" or "SELECTION_SKIN".
	 */
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public Clipper getClipper() {
		return clipper;
	}

	public void setClipper(Clipper clipper) {
		this.clipper = clipper;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isDetached() {
		return detached;
	}

	public void setDetached(boolean detached) {
		this.detached = detached;
	}

	public boolean isSavedPosition() {
		return savedPosition;
	}

	public void setSavedPosition(boolean savedPosition) {
		this.savedPosition = savedPosition;
	}
}

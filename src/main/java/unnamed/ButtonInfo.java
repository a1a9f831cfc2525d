package unnamed;

/**
 * A button of a screen (ScreenInfo.ButtonInfo).
 */
public class ButtonInfo implements Playable {
    public String id;
    public MetadataAttribute[] Att;
}

/*
 * Plain holder of per-screen arrays (skin images, block groups, menu elements, buttons, label font
 * styles and button group media), all public and initially null.
 */
package unnamed;

//----------------------------------------------------------------------
// This class holds all the screen specific info.
//----------------------------------------------------------------------
public class ScreenInfo implements Playable {
    public SkinInfo[] ImageInfo;
    public BlockGroupInfo[] BlocksGroupInfo;
    public ElementInfo[] MenuInfo;
    public ButtonInfo[] ButtonInfo;
    public FontStyle[] LabelControlInfo;
    public MediaContainer[] ButtonGroupData;
}

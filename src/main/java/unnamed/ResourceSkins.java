/*
 * Builds state-keyed skins for ActionButtons and adds vertical title buttons and arrow buttons to
 * menu pages. Each skin method makes one FlowContainer per state, sized to the button, and fills
 * it with labels or images whose fonts come from FontManager and regions from ImageRepository. It
 * registers them with SkinManager, in most methods as a map keyed NORMAL_STATE, SELECTED_STATE and
 * sometimes DISABLED_STATE under the button's ID and a skin name. The page helpers name new
 * widgets after the page's ID, register a DEFAULT_SKIN for them and call switchGroup with that
 * name.
 */
package unnamed;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

public class ResourceSkins {

    /**
     * Font identifiers passed to FontManager.getFont; they are public and not final, so
     * reassigning one changes the font of every skin built afterwards, while labels already built
     * keep the font object they were given.
     */
    public static String gothamBlackFont = "gotham_black_normal";
    public static String gothamFont = "gotham_normal";

    /**
     * veGothamBlackFont is the font addVerticalButton passes on; addVerticalTextButton itself
     * takes its font id from its fontId parameter.
     */
    public static String veGothamBlackFont = "ve_gotham_black_normal";
    public static String veGothamFont = "ve_gotham_normal";

    public static String counterFont = "counterfont";
    public static String smallCounterFont = "smallcounterfont";

    /**
     * Image region names for the previous and next arrows built by addPrevNextButtons.
     */
    public static final String upArrowName = "up_arrow";
    public static final String downArrowName = "down_arrow";

    /**
     * Same as addAlignedTextSkin with zero padding.
     */
    public static void addTextSkin(ActionButton sb, String skinName) {
        addAlignedTextSkin(sb, skinName, 0);
    }

    /**
     * Builds a two-state text skin: both states show the button's primary text left-aligned and
     * vertically centred with paddingVal, the normal one in gothamFont and the selected one in
     * gothamBlackFont. If the primary text is null or the empty literal, both states stay empty
     * containers of the button's size, yet the skin is still registered.
     */
    public static void addAlignedTextSkin(ActionButton sb, String skinName, int paddingVal) {
        FlowContainer normalState = new FlowContainer(sb, false);

        normalState.setWidth(sb.getWidth());
        normalState.setHeight(sb.getHeight());

        if(sb.getPrimaryText() != null && sb.getPrimaryText() != "") {
            BitmapFont font = new BitmapFont();
            font = FontManager.getInstance().getFont(gothamFont);
            LabelComponent menuText = new LabelComponent(font);

            menuText.setHorizontalAlignment(Alignment.LEFT);
            menuText.setVerticalAlignment(Alignment.CENTER);

            menuText.setText(sb.getPrimaryText());

            menuText.setPadding(paddingVal);
            menuText.resizeToContent();

            normalState.addChild(menuText);
        }

        // The selected state repeats the same label, alignment and padding; only the font differs.
        FlowContainer selectedState = new FlowContainer(sb, false);

        selectedState.setWidth(sb.getWidth());
        selectedState.setHeight(sb.getHeight());


        if(sb.getPrimaryText() != null && sb.getPrimaryText() != "") {
            BitmapFont font2 = new BitmapFont();
            font2 = FontManager.getInstance().getFont(gothamBlackFont);
            LabelComponent menuText2 = new LabelComponent(font2);

            menuText2.setHorizontalAlignment(Alignment.LEFT);
            menuText2.setVerticalAlignment(Alignment.CENTER);

            menuText2.setText(sb.getPrimaryText());
            menuText2.setPadding(paddingVal);

            menuText2.resizeToContent();

            selectedState.addChild(menuText2);
        }

        // These state names are the keys every skin map in this class uses; a state left out of
        // the map, here DISABLED_STATE, is simply not supplied by this skin.
        Map tempSkin = new HashMap();
        tempSkin.put("NORMAL_STATE", normalState);
        tempSkin.put("SELECTED_STATE", selectedState);

        // Registration is keyed by the button's ID and skinName; the button is not switched to
        // this skin here, unlike the page helpers, which call switchGroup themselves.
        SkinManager.getInstance().addSkin(sb.getIdentification().getID(), skinName, tempSkin);
    }

    /**
     * Same layout as addAlignedTextSkin, but the whole normal-state container gets alpha 0.4 while
     * the selected state stays fully opaque, so the text is faded until the button is selected.
     */
    public static void addDimmedTextSkin(ActionButton sb, String skinName, int paddingVal) {
        FlowContainer normalState = new FlowContainer(sb, false);

        normalState.setAlpha(0.4f);

        normalState.setWidth(sb.getWidth());
        normalState.setHeight(sb.getHeight());

        if(sb.getPrimaryText() != null && sb.getPrimaryText() != "") {
            BitmapFont font = new BitmapFont();
            font = FontManager.getInstance().getFont(gothamFont);
            LabelComponent menuText = new LabelComponent(font);

            menuText.setHorizontalAlignment(Alignment.LEFT);
            menuText.setVerticalAlignment(Alignment.CENTER);

            menuText.setText(sb.getPrimaryText());

            menuText.setPadding(paddingVal);
            menuText.resizeToContent();

            normalState.addChild(menuText);
        }

        FlowContainer selectedState = new FlowContainer(sb, false);

        selectedState.setWidth(sb.getWidth());
        selectedState.setHeight(sb.getHeight());


        if(sb.getPrimaryText() != null && sb.getPrimaryText() != "") {
            BitmapFont font2 = new BitmapFont();
            font2 = FontManager.getInstance().getFont(gothamBlackFont);
            LabelComponent menuText2 = new LabelComponent(font2);

            menuText2.setHorizontalAlignment(Alignment.LEFT);
            menuText2.setVerticalAlignment(Alignment.CENTER);

            menuText2.setText(sb.getPrimaryText());
            menuText2.setPadding(paddingVal);

            menuText2.resizeToContent();

            selectedState.addChild(menuText2);
        }

        Map tempSkin = new HashMap();
        tempSkin.put("NORMAL_STATE", normalState);
        tempSkin.put("SELECTED_STATE", selectedState);

        SkinManager.getInstance().addSkin(sb.getIdentification().getID(), skinName, tempSkin);
    }

    /**
     * Three-state text skin without padding: normal in gothamFont, selected in gothamBlackFont,
     * and a disabled state whose label uses gothamFont at alpha 0.5. Here the alpha is set on the
     * label itself, whereas addDimmedTextSkin sets it on the normal-state container.
     */
    public static void addTriStateTextSkin(ActionButton sb, String skinName) {
        FlowContainer normalState = new FlowContainer(sb, false);

        normalState.setWidth(sb.getWidth());
        normalState.setHeight(sb.getHeight());

        if(sb.getPrimaryText() != null && sb.getPrimaryText() != "") {
            BitmapFont font = new BitmapFont();
            font = FontManager.getInstance().getFont(gothamFont);
            LabelComponent menuText = new LabelComponent(font);

            menuText.setHorizontalAlignment(Alignment.LEFT);
            menuText.setVerticalAlignment(Alignment.CENTER);

            menuText.setText(sb.getPrimaryText());

            menuText.resizeToContent();

            normalState.addChild(menuText);
        }

        FlowContainer selectedState = new FlowContainer(sb, false);

        selectedState.setWidth(sb.getWidth());
        selectedState.setHeight(sb.getHeight());

        if(sb.getPrimaryText() != null && sb.getPrimaryText() != "") {
            BitmapFont font2 = new BitmapFont();
            font2 = FontManager.getInstance().getFont(gothamBlackFont);
            LabelComponent menuText2 = new LabelComponent(font2);

            menuText2.setHorizontalAlignment(Alignment.LEFT);
            menuText2.setVerticalAlignment(Alignment.CENTER);

            menuText2.setText(sb.getPrimaryText());

            menuText2.resizeToContent();

            selectedState.addChild(menuText2);
        }

        FlowContainer disabledState = new FlowContainer(sb, false);

        disabledState.setWidth(sb.getWidth());
        disabledState.setHeight(sb.getHeight());

        if(sb.getPrimaryText() != null && sb.getPrimaryText() != "") {
            BitmapFont font3 = new BitmapFont();
            font3 = FontManager.getInstance().getFont(gothamFont);
            LabelComponent menuText3 = new LabelComponent(font3);

            menuText3.setHorizontalAlignment(Alignment.LEFT);
            menuText3.setVerticalAlignment(Alignment.CENTER);

            menuText3.setText(sb.getPrimaryText());

            menuText3.resizeToContent();
            menuText3.setAlpha(0.5f);

            disabledState.addChild(menuText3);
        }

        Map tempSkin = new HashMap();
        tempSkin.put("NORMAL_STATE", normalState);
        tempSkin.put("SELECTED_STATE", selectedState);
        tempSkin.put("DISABLED_STATE", disabledState);

        SkinManager.getInstance().addSkin(sb.getIdentification().getID(), skinName, tempSkin);
    }

    /**
     * Two-column row: labelTxt right-aligned in a 250-pixel slot, then valueTxt 35 pixels further
     * right. sb.getPrimaryText() only decides whether the row is drawn; the text shown comes from
     * labelTxt and valueTxt.
     */
    public static void addLabelPairSkin(ActionButton sb, String skinName, String labelTxt, String valueTxt) {
        // Each font is looked up once and reused; disabledFont resolves the same id as normalFont,
        // and the value column uses normalFont in all three states, so only the label turns bold
        // when selected.
        BitmapFont normalFont = FontManager.getInstance().getFont(gothamFont);
        BitmapFont selectedFont = FontManager.getInstance().getFont(gothamBlackFont);
        BitmapFont disabledFont = FontManager.getInstance().getFont(gothamFont);

        FlowContainer normalState = new FlowContainer(sb, false);

        normalState.setWidth(sb.getWidth());
        normalState.setHeight(sb.getHeight());

        if(sb.getPrimaryText() != null && sb.getPrimaryText() != "") {
            // The horizontal LinearLayout holds the label and value side by side; it gets the
            // state container as parent when constructed and is then also added to it as a child.
            LinearLayout ll = new LinearLayout(normalState, false, Alignment.HORIZONTAL);

            LabelComponent labelText = new LabelComponent(normalFont);

            labelText.setHorizontalAlignment(Alignment.RIGHT);
            labelText.setVerticalAlignment(Alignment.TOP);

            labelText.setText(labelTxt);
            // Only in the normal state, a Constants.itemList with exactly one entry draws the
            // label at alpha 0.5, the same as the disabled look; a null list or any other size
            // leaves it opaque.
            if(Constants.itemList != null && Constants.itemList.size() == 1) {
                labelText.setAlpha(0.5f);
            }

            labelText.setSize(new Dimension(250, labelText.getHeight()));
            labelText.resizeToContent();

            ll.addChild(labelText);

            LabelComponent valueText = new LabelComponent(normalFont);
            valueText.setHorizontalAlignment(Alignment.LEFT);
            valueText.setVerticalAlignment(Alignment.CENTER);

            valueText.setText(valueTxt);
            valueText.resizeToContent();

            ll.addWithDisplacement(valueText, 35);

            normalState.addChild(ll);
        }

        FlowContainer selectedState = new FlowContainer(sb, false);

        selectedState.setWidth(sb.getWidth());
        selectedState.setHeight(sb.getHeight());


        if(sb.getPrimaryText() != null && sb.getPrimaryText() != "") {
            LinearLayout ll2 = new LinearLayout(selectedState, false, Alignment.HORIZONTAL);

            LabelComponent labelText2 = new LabelComponent(selectedFont);

            labelText2.setHorizontalAlignment(Alignment.RIGHT);
            labelText2.setVerticalAlignment(Alignment.TOP);

            labelText2.setText(labelTxt);

            labelText2.setSize(new Dimension(250, labelText2.getHeight()));
            labelText2.resizeToContent();

            ll2.addChild(labelText2);

            LabelComponent valueText2 = new LabelComponent(normalFont);
            valueText2.setHorizontalAlignment(Alignment.LEFT);
            valueText2.setVerticalAlignment(Alignment.CENTER);

            valueText2.setText(valueTxt);
            valueText2.resizeToContent();

            ll2.addWithDisplacement(valueText2, 35);

            selectedState.addChild(ll2);
        }

        FlowContainer disabledState = new FlowContainer(sb, false);

        disabledState.setWidth(sb.getWidth());
        disabledState.setHeight(sb.getHeight());

        if(sb.getPrimaryText() != null && sb.getPrimaryText() != "") {
            LinearLayout ll3 = new LinearLayout(disabledState, false, Alignment.HORIZONTAL);

            LabelComponent labelText3 = new LabelComponent(disabledFont);
            labelText3.setHorizontalAlignment(Alignment.RIGHT);
            labelText3.setVerticalAlignment(Alignment.TOP);

            labelText3.setText(labelTxt);
            labelText3.setSize(new Dimension(250, labelText3.getHeight()));

            // In the disabled state only the label is faded; the value label keeps full opacity.
            labelText3.setAlpha(0.5f);

            labelText3.resizeToContent();
            ll3.addChild(labelText3);

            LabelComponent valueText3 = new LabelComponent(normalFont);
            valueText3.setHorizontalAlignment(Alignment.LEFT);
            valueText3.setVerticalAlignment(Alignment.CENTER);

            valueText3.setText(valueTxt);
            valueText3.resizeToContent();
            ll3.addWithDisplacement(valueText3, 35);

            disabledState.addChild(ll3);
        }

        Map tempSkin = new HashMap();
        tempSkin.put("NORMAL_STATE", normalState);
        tempSkin.put("SELECTED_STATE", selectedState);
        tempSkin.put("DISABLED_STATE", disabledState);

        SkinManager.getInstance().addSkin(sb.getIdentification().getID(), skinName, tempSkin);
    }

    /**
     * Two-state skin for text that can fill the whole button: each label is sized to the full
     * button with auto-size on and aligned top-left, instead of vertically centred as in the other
     * text skins, and no padding is applied.
     */
    public static void addFullWidthTextSkin(ActionButton sb, String skinName) {
        FlowContainer normalState = new FlowContainer(sb, false);

        normalState.setWidth(sb.getWidth());
        normalState.setHeight(sb.getHeight());

        if(sb.getPrimaryText() != null && sb.getPrimaryText() != "") {
            BitmapFont font = new BitmapFont();
            font = FontManager.getInstance().getFont(gothamFont);
            LabelComponent menuText = new LabelComponent(font);

            menuText.setHorizontalAlignment(Alignment.LEFT);
            menuText.setVerticalAlignment(Alignment.TOP);

            menuText.setText(sb.getPrimaryText());

            menuText.setSize(new Dimension(sb.getWidth(), sb.getHeight()));
            menuText.setAutoSize(true);
            menuText.resizeToContent();

            normalState.addChild(menuText);
        }

        FlowContainer selectedState = new FlowContainer(sb, false);

        selectedState.setWidth(sb.getWidth());
        selectedState.setHeight(sb.getHeight());


        if(sb.getPrimaryText() != null && sb.getPrimaryText() != "") {
            BitmapFont font2 = new BitmapFont();
            font2 = FontManager.getInstance().getFont(gothamBlackFont);
            LabelComponent menuText2 = new LabelComponent(font2);

            menuText2.setHorizontalAlignment(Alignment.LEFT);
            menuText2.setVerticalAlignment(Alignment.TOP);

            menuText2.setText(sb.getPrimaryText());

            menuText2.setSize(new Dimension(sb.getWidth(), sb.getHeight()));
            menuText2.setAutoSize(true);
            menuText2.resizeToContent();

            selectedState.addChild(menuText2);
        }

        Map tempSkin = new HashMap();
        tempSkin.put("NORMAL_STATE", normalState);
        tempSkin.put("SELECTED_STATE", selectedState);

        SkinManager.getInstance().addSkin(sb.getIdentification().getID(), skinName, tempSkin);
    }

    /**
     * Shortcut for addVerticalTextButton with centred text in veGothamBlackFont, no x offset, full
     * text alpha, and a background alpha of Constants.rowSpacing plus 0.1.
     */
    public static void addVerticalButton(String title, MenuPage rootPage, int width, int height, int padding) {
        addVerticalTextButton(title, rootPage, width, height, Alignment.CENTER, 0, ResourceSkins.veGothamBlackFont, Constants.rowSpacing + 0.1f, 1.0f, padding);
    }

    /**
     * Adds two separate children to rootPage: an ActionButton whose DEFAULT_SKIN is the menubg
     * background stretched to width by height with a 5-pixel spacer after it, and a TextInputBox
     * holding the title. The text is a page child, not part of the skin, so it is placed at (xPad,
     * padding) and faded with textAlpha independently of backgroundAlpha.
     */
    public static void addVerticalTextButton(String title,
            MenuPage rootPage, int width, int height, int horizontalAlignment, int xPad, String fontId, float backgroundAlpha, float textAlpha, int padding) {

        // Both IDs derive only from the page ID, so a second call for the same page creates
        // widgets with the same IDs.
        ActionButton vertButton = new ActionButton(rootPage.getIdentification().getID() + " VERTICAL_BUTTON", "DEFAULT_SKIN");
        vertButton.setWidth(width);
        vertButton.setHeight(height);
        vertButton.setBaseline(5);
        vertButton.getIdentification().addGroup("PINNABLE_GROUP");

        // The upcast selects which addChild overload receives the button.
        rootPage.addChild((StateContainer) vertButton);

        FlowContainer normalState = new FlowContainer(vertButton, false);

        ImageComponent vertBg = new ImageComponent(null,  ImageRepository.getInstance().getRegion("menubg"));

        vertBg.setAlpha(backgroundAlpha);
        vertBg.setWidth(width);
        vertBg.setHeight(height);
        normalState.addChild(vertBg);

        Spacer buttonSpacer = new Spacer();
        // The spacer starts at x = width, the background's right edge; for example, a
        // 200-pixel-wide button has its spacer covering x 200 to 205.
        buttonSpacer.setX(vertBg.getWidth());
        buttonSpacer.setWidth(5);
        buttonSpacer.setHeight(height);
        normalState.addChild(buttonSpacer);

        Map map = new HashMap();
        map.put("NORMAL_STATE", normalState);

        SkinManager.getInstance().addSkin(vertButton.getIdentification().getID(), "DEFAULT_SKIN", map);
        vertButton.switchGroup("DEFAULT_SKIN");



        BitmapFont font = FontManager.getInstance().getFont(fontId);
        TextInputBox vText = new TextInputBox(font, rootPage.getIdentification().getID() + "_VERT_TEXT");
        // The text joins three groups while the button joins only PINNABLE_GROUP, so anything
        // selecting by FADING_BUTTON_GROUP or CHILD_CLIPPABLE_GROUP reaches the text but not the
        // background button.
        vText.getIdentification().addGroup("FADING_BUTTON_GROUP");
        vText.getIdentification().addGroup("CHILD_CLIPPABLE_GROUP");
        vText.getIdentification().addGroup("PINNABLE_GROUP");
        vText.setHorizontalAlignment(horizontalAlignment);
        vText.setVerticalAlignment(Alignment.TOP);

        vText.setBaseline(10);

        vText.setText(title);

        vText.setInnerVisible(true);
        // The inner area is the button's width by 30 pixels less than its height; for example, a
        // 300 by 400 button gives a 300 by 370 text area.
        vText.setInnerSize(new Dimension(width, height - 30));
        vText.resizeToContent();
        vText.setY(padding);
        vText.setX(xPad);

        vText.setAlpha(textAlpha);

        rootPage.addChild(vText);
    }

    /**
     * Like addVerticalTextButton, but the text slot is a StateContainer holding the
     * criterioncollection image rather than the title, and the 5-pixel spacer is added to the page
     * instead of to the button's normal state.
     */
    public static void addGroupedVerticalButton(String title,
            MenuPage rootPage, int width, int height, int horizontalAlignment, int xPad, String fontId, float backgroundAlpha, float textAlpha, int padding) {

        ActionButton vertButton = new ActionButton(rootPage.getIdentification().getID() + " VERTICAL_BUTTON", "DEFAULT_SKIN");
        vertButton.setWidth(width);
        vertButton.setHeight(height);
        vertButton.setBaseline(5);

        vertButton.getIdentification().addGroup("PINNABLE_GROUP");

        rootPage.addChild((StateContainer) vertButton);

        FlowContainer normalState = new FlowContainer(vertButton, false);
        ImageComponent vertBg = new ImageComponent(null,  ImageRepository.getInstance().getRegion("menubg"));
        vertBg.setAlpha(backgroundAlpha);
        vertBg.setWidth(width);
        vertBg.setHeight(height);
        normalState.addChild(vertBg);

        Map map = new HashMap();
        map.put("NORMAL_STATE", normalState);
        SkinManager.getInstance().addSkin(vertButton.getIdentification().getID(), "DEFAULT_SKIN", map);
        vertButton.switchGroup("DEFAULT_SKIN");

        StateContainer vText = new StateContainer(rootPage.getIdentification().getID() + "_VERT_TEXT");
        vText.getIdentification().addGroup("FADING_BUTTON_GROUP");
        vText.getIdentification().addGroup("CHILD_CLIPPABLE_GROUP");
        vText.getIdentification().addGroup("PINNABLE_GROUP");

        vText.addChild(new ImageComponent(vText, "criterioncollection"));
        vText.setBaseline(10);

        vText.setY(padding);
        vText.setX(xPad);
        vText.setAlpha(textAlpha);

        rootPage.addChild(vText);

        // Here the spacer is a page child, so its x = width is measured in the page rather than in
        // the button's normal state.
        Spacer buttonSpacer = new Spacer();
        buttonSpacer.setX(vertBg.getWidth());
        buttonSpacer.setWidth(5);
        buttonSpacer.setHeight(height);
        buttonSpacer.setBaseline(-1);
        rootPage.addChild((Widget) buttonSpacer);
    }

    /**
     * Previous and next arrows, with the previous one visible and no image offset.
     */
    public static void addDefaultPrevNextButtons(MenuPage rootPage) {
        addPrevNextButtons(rootPage, true, 0);
    }

    /**
     * Creates the previous (up arrow) and next (down arrow) buttons, each with a one-state
     * DEFAULT_SKIN whose image is shifted right by padding, and adds them to the page's active
     * group rather than as page children. visibility is applied to the previous button only; the
     * next button keeps its default visibility.
     */
    public static void addPrevNextButtons(MenuPage rootPage, boolean visibility, int padding) {
        ActionButton prevButton = new ActionButton(rootPage.getIdentification().getID() + "_PREV_BUTTON", "DEFAULT_SKIN");
        FlowContainer normalState = new FlowContainer(prevButton, false);

        ImageComponent prevImg = new ImageComponent(null,  ImageRepository.getInstance().getRegion(upArrowName));
        prevImg.setX(padding);
        normalState.addChild(prevImg);

        Map map = new HashMap();
        map.put("NORMAL_STATE", normalState);

        SkinManager.getInstance().addSkin(prevButton.getIdentification().getID(), "DEFAULT_SKIN", map);
        prevButton.switchGroup("DEFAULT_SKIN");

        ActionButton nextButton = new ActionButton(rootPage.getIdentification().getID() + "_NEXT_BUTTON", "DEFAULT_SKIN");

        prevButton.getIdentification().addGroup("CHILD_CLIPPABLE_GROUP");
        prevButton.getIdentification().addGroup("CLIPPABLE_GROUP");
        // PREV_INDIC and NEXT_INDIC are the only groups that tell the two buttons apart; both
        // buttons also join the clipping groups while having clip-to-parent turned off.
        prevButton.getIdentification().addGroup("PREV_INDIC");
        prevButton.setClipToParent(false);

        rootPage.getActiveGroup().addComponent(prevButton);
        prevButton.setBaseline(20);
        prevButton.setVisible(visibility);



        FlowContainer nextState = new FlowContainer(nextButton, false);

        ImageComponent nextImg = new ImageComponent(null,  ImageRepository.getInstance().getRegion(downArrowName));
        nextImg.setX(padding);
        nextState.addChild(nextImg);

        Map map2 = new HashMap();
        map2.put("NORMAL_STATE", nextState);

        SkinManager.getInstance().addSkin(nextButton.getIdentification().getID(), "DEFAULT_SKIN", map2);
        nextButton.switchGroup("DEFAULT_SKIN");


        nextButton.getIdentification().addGroup("CHILD_CLIPPABLE_GROUP");
        nextButton.getIdentification().addGroup("CLIPPABLE_GROUP");
        nextButton.getIdentification().addGroup("NEXT_INDIC");
        nextButton.setClipToParent(false);

        rootPage.getActiveGroup().addComponent(nextButton);
        nextButton.setBaseline(20);
    }

    /**
     * Builds marker skins from slide_marker images. With bookmark false, the normal state is
     * empty, selected shows slide_marker_active, disabled shows slide_marker_inactive, the button
     * is resized to the marker, and the map is registered under sb's ID and skinName. With
     * bookmark true, the plain marker is in every state, with the active or inactive image centred
     * and added after it, and all states go into one ButtonSkin in BOOKMARK_TYPE mode registered
     * as BOOKMARK_SKIN, so sb's ID and skinName are not used.
     */
    public static void addSlideMarkerSkin(ActionButton sb, String skinName, boolean bookmark) {
        FlowContainer normalState = new FlowContainer(sb, false);
        ImageComponent normalImage = new ImageComponent(normalState,  "slide_marker");


        if(bookmark) {
            normalState.addChild(normalImage);
        }


        // The size is taken from the marker image even when that image is not added, so every
        // state gets the marker's footprint in both modes.
        normalState.setWidth(normalImage.getWidth());
        normalState.setHeight(normalImage.getHeight());


        FlowContainer selectedState = new FlowContainer(sb, false);
        if(bookmark) {
            selectedState.addChild(new ImageComponent(selectedState,  "slide_marker"));
        }
        ImageComponent selectedImage = new ImageComponent(selectedState,  "slide_marker_active");
        if(bookmark) {
            selectedImage.setAlignment(Alignment.CENTER);
        }
        selectedState.addChild(selectedImage);

        selectedState.setWidth(normalState.getWidth());
        selectedState.setHeight(normalState.getHeight());


        FlowContainer disabledState = new FlowContainer(sb, false);

        if(bookmark) {
            disabledState.addChild(new ImageComponent(selectedState,  "slide_marker"));
        }
        ImageComponent disabledImg = new ImageComponent(disabledState,  "slide_marker_inactive");
        if(bookmark) {
            disabledImg.setAlignment(Alignment.CENTER);
        }
        disabledState.addChild(disabledImg);


        disabledState.setWidth(normalState.getWidth());
        disabledState.setHeight(normalState.getHeight());

        if(bookmark) {
            ButtonSkin bookmarkButton = new ButtonSkin();
            bookmarkButton.setMode(ButtonSkin.BOOKMARK_TYPE);
            bookmarkButton.addState("NORMAL_STATE", normalState);
            bookmarkButton.addState("SELECTED_STATE", selectedState);
            bookmarkButton.addState("DISABLED_STATE", disabledState);

            // Every bookmark call registers under this same fixed name, whatever button is passed.
            SkinManager.getInstance().addSkin("BOOKMARK_SKIN", bookmarkButton);
        } else {
            // Only the non-bookmark path resizes the button to the marker.
            sb.setWidth(normalState.getWidth());
            sb.setHeight(normalState.getHeight());

            Map skin = new HashMap();
            skin.put("NORMAL_STATE", normalState);
            skin.put("SELECTED_STATE", selectedState);
            skin.put("DISABLED_STATE", disabledState);

            SkinManager.getInstance().addSkin(sb.getIdentification().getID(), skinName, skin);
        }
    }
}

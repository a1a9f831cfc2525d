package unnamed;

public class ThumbnailHandler extends AbstractBehavior {

    public MovieItem primaryThumbs, secondaryThumbs;

    public boolean execute(Event event) {
        //
        // Get the menu object that we need to check.
        //
        MenuPage item;
        // Event 1010 takes its item from the event source. Other events use the default scope's
        // current menu object.
        if (event.getEventType() == 1010)
            item = (MenuPage) event.getSource();
        else
            item = SystemStateManager.getDefaultScope().getMenuObject();

        if (item == null)
            return enabled;

        //
        // If this item is not valid ignore.
        //
        if (!(event.getSource() instanceof ActionButton)
                && event.getEventType() != 1010)
            return enabled;

        ActionButton eventItem;
        if (event.getEventType() != 1010)
            eventItem = (ActionButton) event.getSource();
        else
            eventItem = (ActionButton) item.getSelectedButton();

        //
        // If the button is not valid ignore.
        //
        if (!(eventItem instanceof ActionButton))
            return enabled;

        // Extract the chapter number out of the extra info.
        Integer chapterNumber = (Integer) eventItem.getExtraInfo().get("THUMBNAIL_INDEX");

        //
        // Only if there was a chapter number update things.
        //
        if (chapterNumber != null) {
            primaryThumbs.handleEvent(chapterNumber);

            //
            // Move the secondary thumbnail to the chapter's position.
            //
            positionThumbnail(chapterNumber.intValue());

            secondaryThumbs.handleEvent(chapterNumber);

            EventManager.getInstance().requestResume();
        }

        return enabled;
    }

    private void positionThumbnail(int chapterNumber) {
        int yPosition = 168;
        int xPosition = -1;
		// X offsets are listed for 1-based chapters 1 to 20. Any other chapter leaves xPosition at
		// -1.
		switch (chapterNumber + 1) {
		case 1:
			xPosition = 574;
			break;
		case 2:
		case 3:
		case 5:
		case 7:
			xPosition = 569;
			break;
		case 4:
		case 6:
		case 8:
		case 9:
			xPosition = 568;
			break;
		case 10:
		case 14:
			xPosition = 561;
			break;
		case 11:
			xPosition = 567;
			break;
		case 12:
		case 15:
		case 16:
		case 18:
		case 19:
			xPosition = 562;
			break;
		case 13:
		case 17:
			xPosition = 563;
			break;
		case 20:
			xPosition = 556;
			break;
		default:
		}
        secondaryThumbs.setX(xPosition);
        secondaryThumbs.setY(yPosition);
    }
}

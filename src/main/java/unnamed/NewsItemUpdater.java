/*
 * Fills a menu page's news widgets from the DiscDetails of the chosen item. For event type 1010
 * the page is the event source and the details come from its selected button; for 1114 the page is
 * the default scope's menu and the details come from the event. Three texts are built from the
 * details, and the thumbnail is loaded by URL and cached. The image goes into the thumbnail
 * group's image widgets and the texts into the info, description and release widgets, before the
 * EventManager is asked to resume.
 */
package unnamed;

import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NewsItemUpdater 
 extends AbstractBehavior {
    /**
     * Maps thumbnail URL strings to loaded images. Entries are only added, never removed. A failed
     * load stores nothing, so it is tried again on the next event.
     */
    private HashMap thumbnailCache = new HashMap();

    public boolean execute(Event event)
    {
        MenuPage counterpage=null;
        String StrTempIDURL = "";
        String StrTempIDInfo = "";
        String StrTempIDOverview = "";
        String StrTempIDNews = "";

        // Callers must send only type 1010 or 1114, because any other type leaves counterpage null
        // before the lookups below.
        if (event.getEventType() == 1010)
        {
            counterpage = (MenuPage) event.getSource();

	    DiscDetails StrTempList = (DiscDetails) counterpage.getSelectedButton().getExtraInfo().get("MYXER_ITEM_ID");

            StrTempIDURL = StrTempList.thumbnail;

		// The info text has four lines: the release date between marker characters, then the
		// length, the minutes and the language.
		StrTempIDInfo = "\u2660"+ StrTempList.releaseDate +"\u2660" + "\n" +"Length " + StrTempList.length + "\n" + "Minutes " + StrTempList.lengthMinutes + "\n" + StrTempList.language;

		StrTempIDOverview = StrTempList.description;
	
		// The release text lists the disc count, the SRP and the store price, with the price
		// wrapped in the same marker characters.
		StrTempIDNews = "\u2660Northwind BluRay\u2660\n" +
		StrTempList.numberOfDiscs + " Disc" + "\n" + "SRP: " + 
		StrTempList.SRP + "\n" + "Northwind Store Price" + "\n" +
		"\u2660" + StrTempList.CriterionStorePrice +  "\u2660";
        }

        else
            if (event.getEventType() == 1114)
            {
                counterpage = SystemStateManager.getDefaultScope().getMenuObject();

	        DiscDetails StrTempList = (DiscDetails)event.getExtraInfo().
        	get("MYXER_ITEM_ID");

	        StrTempIDURL = StrTempList.thumbnail;
	
        	StrTempIDInfo = "\u2660"+ StrTempList.releaseDate +"\u2660" + "\n" +"Length " + StrTempList.length + "\n" + "Minutes " + StrTempList.lengthMinutes + "\n" + StrTempList.language;

	        StrTempIDOverview = StrTempList.description;
	
        	StrTempIDNews = "\u2660Northwind BluRay\u2660\n" +
	        StrTempList.numberOfDiscs + " Disc" + "\n" + "SRP: " + 
        	StrTempList.SRP + "\n" + "Northwind Store Price" + "\n" +
	        "\u2660" + StrTempList.CriterionStorePrice +  "\u2660";
            }

	List imgAssetItems =  counterpage.findById("NEWS_THUMBNAIL_GROUP", true);
        Image imgAsset = null;

	imgAsset = (Image) thumbnailCache.get(StrTempIDURL);

	if (imgAsset == null)
	{

		// Load failures of any kind are printed and leave imgAsset null. The widgets then keep
		// their current image, but the texts are still updated.
		try
		{
		    imgAsset =  ImageLoader.load(
	    		new URL(StrTempIDURL));
		
		    thumbnailCache.put(StrTempIDURL, imgAsset);
		}
		catch (MalformedURLException e)
		{
		    e.printStackTrace();
		}
		catch (Exception e )
		{
		    e.printStackTrace();
		}

	}

	if (imgAsset != null)
	{
		        Iterator assetitr = imgAssetItems.iterator();

			while (assetitr.hasNext())
			{
			    Widget w =
				(Widget) assetitr.next();
	
       			    // Only MovieItem and ImageComponent widgets take the image; other widget types
       			    // in the group are left alone.
       			    if (w instanceof MovieItem)
			    {
			       MovieItem mItem =
				    (MovieItem) w;
			       mItem.setImage(imgAsset);
			    
			    }
			    else if (w instanceof ImageComponent)
			    {
	    	    		ImageComponent vb =
			        	(ImageComponent) w;
			        	vb.setImage(imgAsset);
			    }
			
		       }
	}

		 // Each text widget is either a TextInputBox or a LabelComponent, and either kind is
		 // resized after its text is set. A null result or another widget type is skipped.
		 Widget tempobjectnews = counterpage.findFirstById("NEWS_THUMBNAIL_INFO_GROUP");
						
            		if (tempobjectnews instanceof TextInputBox)
		            {
						((TextInputBox)tempobjectnews).setTextAndNotify(StrTempIDInfo, false);
		                ((TextInputBox)tempobjectnews).resizeToContent();
		                
		            }
		            else
			        if (tempobjectnews instanceof LabelComponent)
			        {
					        ((LabelComponent)tempobjectnews).setText(StrTempIDInfo);
        			            ((LabelComponent)tempobjectnews).resizeToContent();
			
			        }

		    tempobjectnews = counterpage.findFirstById("NEWS_LONG_DESCRIPTION_GROUP");
						
            		if (tempobjectnews instanceof TextInputBox)
		            {
						((TextInputBox)tempobjectnews).setTextAndNotify(StrTempIDOverview, false);
		                ((TextInputBox)tempobjectnews).resizeToContent();
		                
		            }
		            else
			        if (tempobjectnews instanceof LabelComponent)
			        {
					        ((LabelComponent)tempobjectnews).setText(StrTempIDOverview);
        			            ((LabelComponent)tempobjectnews).resizeToContent();
			
			        }

		    tempobjectnews = counterpage.findFirstById("NEWS_RELEASE_INFO_GROUP");
						
            		if (tempobjectnews instanceof TextInputBox)
		            {
						((TextInputBox)tempobjectnews).setTextAndNotify(StrTempIDNews, false);
		                ((TextInputBox)tempobjectnews).resizeToContent();
		                
		            }
		            else
			        if (tempobjectnews instanceof LabelComponent)
			        {
					        ((LabelComponent)tempobjectnews).setText(StrTempIDNews);
                			((LabelComponent)tempobjectnews).resizeToContent();
			
			        }
            
		    // Resume is requested whether or not the image loaded.
		    EventManager.getInstance().requestResume();
        
        return enabled;
    }
}

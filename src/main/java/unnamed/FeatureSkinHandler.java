/*
 * Keeps the skins of feature buttons in step with the user's last selection, and records that
 * selection in the "u_h_f.txt" store. Event 1004 from a Playlist saves the playlist Name in
 * selectedFeatureId. Event 1001 from a StateContainer writes the selected button and its container
 * to the store and swaps skins. Event 1010 reads the store and selectedFeatureId back to pick
 * which button gets CONTROL_SECONDARY_SKIN. Every path returns this.enabled.
 */
package unnamed;

import java.util.List;

public class FeatureSkinHandler extends AbstractBehavior {
    /**
     * Null until the first 1004 event. On 1010 it overrides the stored selection when a matching
     * button is found.
     */
    private String selectedFeatureId = null;
    
    public boolean execute(final Event e) {
        if (e.getSource() instanceof StateContainer) {
            if (e.getEventType() == 1010) {
                // Menu activated: highlight the button of the last played selection.
                final StateContainer bct = (StateContainer) e.getSource();
                // The value under the container's ID is the ID of the button last selected in it,
                // as written by the 1001 branch.
                final String currentPlIdVal = ConfigStore.getStore("u_h_f.txt").getValue(bct.getIdentification().getID());

                // When both buttons exist, the two-button case runs. Otherwise the source must be
                // a MenuPage, or the cast below throws.
                StateContainer currPlBtn = bct.enableStateFind("IQ-grp");
                StateContainer endPlBtn = bct.enableStateFind("*feature-play-btn");
                
                if (currPlBtn != null && endPlBtn != null) {
                	// Highlight goes to endPlBtn when nothing is stored or its "ID" extra differs
                	// from selectedFeatureId. Otherwise it goes to whichever of the two buttons
                	// matches the stored ID. endPlBtn's "ID" extra must be non-null here.
                	if (!StringUtil.isEmpty(currentPlIdVal) 
                			&& !endPlBtn.getExtraInfo().get("ID").equals(this.selectedFeatureId)) {                
                		if (endPlBtn.getIdentification().getID().equals(currentPlIdVal)) {
                			endPlBtn.switchGroup("CONTROL_SECONDARY_SKIN");
                			currPlBtn.switchGroup("DEFAULT_SKIN");
                		} else {
                			endPlBtn.switchGroup("DEFAULT_SKIN");
                			currPlBtn.switchGroup("CONTROL_SECONDARY_SKIN");
                		}
                	} else {
                		endPlBtn.switchGroup("CONTROL_SECONDARY_SKIN");
                		currPlBtn.switchGroup("DEFAULT_SKIN");
                	}              	
                } else {
                	MenuPage menu = (MenuPage) e.getSource();
                	// Check if the array of featurettes is consistent to the current selection
                	if (menu != null) {                		               		
                		// For each button defined on the menu check its skin
                		String selFtId = ConfigStore.getStore("u_h_f.txt").getValue("inc-feature-btn*");   
                		List<StateContainer> stateList = menu.getButtons();
                		
                		// Stops at the first match. An OPEN_MENU button whose submenu has a button
                		// with ID equal to selectedFeatureId yields the submenu's ID. A matching
                		// PLAY_PL button yields selectedFeatureId itself. With no match, the
                		// stored value stays.
                		if (this.selectedFeatureId != null) {
                			StateContainer tmpCntr = null;
                			search : for (int i=0; i<stateList.size(); i++) {
                				tmpCntr = stateList.get(i);
                				// Check if this is a submenu button (open featurettes menu)
                				if (tmpCntr.getIdentification().hasGroup("OPEN_MENU")) {
                    				String tmpId = (String) tmpCntr.getExtraInfo().get("ID");
                    				if (!StringUtil.isEmpty(tmpId)) {
                    					// The registry must hold a MenuPage under this ID; null
                    					// would fail at getButtons.
                    					MenuPage tmpMm = (MenuPage) ObjectRegistry.getInstance().getObject(tmpId);
                   					
                    					List<StateContainer> buttons = tmpMm.getButtons();
                    					for (int j=0; j<buttons.size(); j++) {
                    						tmpCntr = buttons.get(j);
                    						String featureId = (String) tmpCntr.getExtraInfo().get("ID");
                    						if (this.selectedFeatureId.equals(featureId)) {
                    							selFtId = tmpMm.getIdentification().getID();
                    							break search;
                    						}
                    					}
                    				}
                                // Check if this is the play button
                				} else if (tmpCntr.getIdentification().hasGroup("PLAY_PL")) {
                    				String featureId = (String) tmpCntr.getExtraInfo().get("ID");
                                	if (this.selectedFeatureId.equals(featureId)) {
                                		selFtId = this.selectedFeatureId;
                                		break search;
                                	}
                                }
                			}
                		}
                		
                		// Every button whose "ID" extra equals selFtId is highlighted, and all
                		// others get DEFAULT_SKIN.
                		if (!StringUtil.isEmpty(selFtId)) {
                			for (int i=0; i<stateList.size(); i++) {
                				StateContainer tmpC = stateList.get(i);
                				if (selFtId.equals(tmpC.getExtraInfo().get("ID"))) {
                					tmpC.loadGroup("CONTROL_SECONDARY_SKIN");
                				} else {
                					tmpC.loadGroup("DEFAULT_SKIN");
                				}
                			}
                		} else { // No stored selection: highlight the first button
                			// An empty button list leaves all skins unchanged.
                			if (stateList.size() > 0) {
                				stateList.get(0).loadGroup("CONTROL_SECONDARY_SKIN");
                				for (int i=1; i<stateList.size(); i++) {
                					stateList.get(i).loadGroup("DEFAULT_SKIN");
                				}                				
                			}
                		}
                	}
                }
                
            } else if (e.getEventType() == 1001) {
                // Button selected: store it as the current selection of its group
                // and store the group as the last selected one.
            	StateContainer selection = null;
            	// An original button in "#orig-but-crl" counts only if it has group "IQ-grp";
            	// otherwise nothing is stored. Without one, the event source is the selection.
            	if ((e.getExtraInfo().get("#orig-but-crl") instanceof StateContainer)) {
            		selection = (StateContainer) e.getExtraInfo().get("#orig-but-crl");
            		if (!selection.getIdentification().hasGroup("IQ-grp")) {
            			return this.enabled;
            		}
            	} else {
            		selection = (StateContainer) e.getSource();
            	}
            	
            	// The selection must have a grandparent, which is the container whose ID keys the
            	// store entries written next.
            	final StateContainer sc = (StateContainer) selection.getParent().getParent();
            	StateContainer currPlBtn = sc.enableStateFind("IQ-grp");
            	StateContainer endPlBtn = sc.enableStateFind("*feature-play-btn");
            	
                // Mark the episode button with currently played selection
                ConfigStore.getStore("u_h_f.txt").setValue(sc.getIdentification().getID(), selection.getIdentification().getID());
                
                // Mark the inc-feature-btn* with profile key
                ConfigStore.getStore("u_h_f.txt").setValue("inc-feature-btn*", sc.getIdentification().getID());
                if (currPlBtn != null && endPlBtn != null) {
                	// Identity test: selecting the end button highlights it, and any other source
                	// highlights currPlBtn.
                	if (e.getSource() == endPlBtn) {
                		endPlBtn.switchGroup("CONTROL_SECONDARY_SKIN");
                		currPlBtn.switchGroup("DEFAULT_SKIN");
                	} else {
                		endPlBtn.switchGroup("DEFAULT_SKIN");
                		currPlBtn.switchGroup("CONTROL_SECONDARY_SKIN");
                	}  
                }
            }
            
        } else if (e.getEventType() == 1004) {
            // Remember the name of the selected playlist
            this.selectedFeatureId = ((Playlist) e.getSource()).Name;
        }
        
        return this.enabled;
    }
}

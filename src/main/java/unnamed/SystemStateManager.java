/*
 * Tracks navigation state per named scope, with a static map holding one manager per name. Each
 * manager keeps a current ItemStack of identifications, a ScopeData history, parallel stacks of
 * saved states and histories, event lists per listener type, and named EventBuffers. notifyEvent
 * hands each event to every manager; its handleEvent feeds the buffers and, depending on which
 * lists hold the event, clears the stack, pushes the source's id or adds history. pushState,
 * copyAndPushState and popState move a state and its history together. saveScopes and loadScopes
 * write the buffers to a storage file and read them back.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class SystemStateManager {
    /**
     * Created by the first getScope call together with the default scope; notifyEvent and
     * removeItem call getDefaultScope first, so the map exists before they iterate.
     */
    private static HashMap scopes;
    private ItemStack currentState = null;
    private ScopeData currentScopeData = null;
    private ArrayList stateStack;
    private ArrayList scopeDataStack;
    /**
     * In handleEvent, listener lists are matched against each event with contains, that is, by
     * equals.
     */
    private ArrayList startListeners;
    private ArrayList endListeners;
    private ArrayList resetListeners;
    private ArrayList stopListeners;	
    private ArrayList pauseListeners;
    private boolean strictMode = true;
    /**
     * Named EventBuffers, each given every event this manager handles.
     */
    private Hashtable eventScopes;
    /**
     * Id of the last ActionButton or TextInputBox that was the source of an event of type 1300.
     */
    private Identification systemScopeId;
    /**
     * When false, popState, addItem, clearStack, resetAll, pushState and copyAndPushState do
     * nothing, and the push methods return null; handleEvent, restoreState and removeItem still
     * change state.
     */
    private boolean trackingEnabled = true;

    static public SystemStateManager getDefaultScope() {
        return getScope("DEFAULT_SYSTEM_SCOPE");
    }

    /**
     * An unknown name creates and stores a fresh manager, so this never returns null and a
     * misspelled name silently gets its own scope.
     */
    static public SystemStateManager getScope(String scope) {
        if(scopes == null) {
            scopes = new HashMap();
            SystemStateManager ssm = new SystemStateManager();
            scopes.put("DEFAULT_SYSTEM_SCOPE",ssm);
        }
        if(scopes.containsKey(scope) == false) {
            SystemStateManager ssm2 = new SystemStateManager();
            scopes.put(scope,ssm2);
        }
        return (SystemStateManager) scopes.get(scope);
    }

    private SystemStateManager() { 
        currentState = new ItemStack();
        currentScopeData = new ScopeData();
        stateStack = new ArrayList();
        scopeDataStack = new ArrayList();
        startListeners = new ArrayList();
        endListeners = new ArrayList();
        resetListeners = new ArrayList();
        stopListeners = new ArrayList();
        pauseListeners = new ArrayList();
        eventScopes = new Hashtable();
    }
	
    /**
     * HashMap order is unspecified, so scopes handle an event in no fixed order.
     */
    static public void notifyEvent(Event event) {
        getDefaultScope(); // Ensure defualt exists
        SystemStateManager ssm2;
        for(Iterator iter = scopes.values().iterator();iter.hasNext();) {
            ssm2 = (SystemStateManager) iter.next();
            ssm2.handleEvent(event);
       }
    }
        
    /**
     * Steps run in a fixed order: buffers, reset, start, end, then the 1300 check. An event
     * registered as both reset and start therefore clears the stack and then pushes its source id,
     * using strict mode or pause membership as the pushUnique flag.
     */
    private void handleEvent(Event event) {
        EventBuffer eb;
        for(Iterator iter = eventScopes.values().iterator();iter.hasNext();) {
            eb = (EventBuffer) iter.next();
            eb.processEvent(event);
        }
        if(resetListeners.contains(event)) {
            currentState.clear();
        }
        if(startListeners.contains(event)) {
            Identification activeObject = event.getSource().getIdentification();  
            currentState.pushUnique(activeObject,strictMode || pauseListeners.contains(event));
        }
        if(endListeners.contains(event)) {
            QuondamState qItem = null;
            // A stop registration only matters for an event that is also an end listener; then the
            // current state is recorded into history instead of a QuondamState being added.
            if(stopListeners.contains(event))
                currentScopeData.record(currentState);
            else {
                qItem = new QuondamState(currentState,event);
                currentScopeData.add(qItem);
            }
        }
        if(event.getEventType() == 1300) {
            if((event.getSource() instanceof ActionButton) || (event.getSource() instanceof TextInputBox)) {
                systemScopeId = event.getSource().getIdentification();
            }
        }
    }

    public void popState() {
        if(trackingEnabled) {
            // On an empty stack nothing changes.
            if(stateStack.size() > 0) {
                currentState = (ItemStack) stateStack.remove(stateStack.size()-1);
                currentScopeData = (ScopeData) scopeDataStack.remove(scopeDataStack.size()-1);
            }
        }
        else
            return;
    }

    public void addItem(Identification activeId) {
        if(trackingEnabled) {
            // Calls retainMatching with the id on both the current state and the history; nothing
            // is pushed.
            currentState.retainMatching(activeId);
            currentScopeData.retainMatching(activeId);
        }
        else
            return;
    }

    public void clearStack() {
        if(trackingEnabled) {
            // Saved states are dropped and the current state is emptied, while the current history
            // and its saved stack stay.
            stateStack.clear();
            currentState = new ItemStack();
        }
        else
            return;
    }
	
    public void resetAll() {
        if(trackingEnabled) {
            stateStack.clear();
            currentState = new ItemStack();
            scopeDataStack.clear();
            currentScopeData = new ScopeData();
        }
        else
            return;
    }

    public ItemStack pushState() {
        if(trackingEnabled) {
            // Example: with current state [A, B], this returns a copy of [A, B], saves the
            // original and its history, and leaves both empty; popState brings the pair back.
            ItemStack rc = new ItemStack(currentState);
            stateStack.add(currentState);
            currentState = new ItemStack();
            scopeDataStack.add(currentScopeData);
            currentScopeData = new ScopeData();
            return rc;
        }
        else
            return null;
    }

    public ItemStack copyAndPushState() {
        if(trackingEnabled) {
            // Unlike pushState, keeps the current state and history and pushes copies; the
            // returned stack is the pushed object itself, so changing it changes the saved entry.
            ItemStack rc = new ItemStack(currentState);
            stateStack.add(rc);
            ScopeData scopeData = new ScopeData(currentScopeData);
            scopeDataStack.add(scopeData);
            return rc; 
        }
        else
            return null;
    }

    public boolean containsItem(QuondamState qs) {
        return currentScopeData.contains(qs);
    }

    public QuondamState getItemAt(QuondamState qs) {
        return currentScopeData.getAt(qs,0);
    }

    public QuondamState getItemAt(QuondamState qs,int level) {
        return currentScopeData.getAt(qs,level);
    }

    public int size() {
        return currentScopeData.size();
    }

    // -- Notification interface methods	
    public void registerListener(Event event, int listenerType) {
        // The first three types are compared with ModeConstants3 fields, then the literals 4
        // (stop) and 5 (pause); any other type is ignored, and repeated registration adds
        // duplicates.
        if(listenerType == ModeConstants3.modeTwo)
            endListeners.add(event);
        else if(listenerType == ModeConstants3.modeOne)
            startListeners.add(event);
        else if(listenerType == ModeConstants3.modeThree)
            resetListeners.add(event);
        else if(listenerType == 4)
            stopListeners.add(event);
        else if(listenerType == 5)
            pauseListeners.add(event);
    }

    // -- SystemStateManager interface methods
    public int getMenuCount() {
        // Counts entries of the current state that match an id carrying only the MENU group.
        Identification menuId = new Identification();
        menuId.addGroup("MENU");
        return currentState.countMatches(menuId);
    }

    public MenuPage getMenuObject() {
        Identification menuId = new Identification();
        menuId.addGroup("MENU");
        // The last MENU match is looked up by id in ObjectRegistry; the result is null when no
        // menu is in the current state.
        Identification lastIt = currentState.findLast(menuId);
        if(lastIt != null)
            return (MenuPage) ObjectRegistry.getInstance().getObject(lastIt.getID());
        else
            return null;
    }

    public StateContainer getSystemIdentifier() {
        return (StateContainer) ObjectRegistry.getInstance().findObject(systemScopeId);
    }
	
    public MenuPage getMenuAt(int level) {
        Identification menuId = new Identification();
        menuId.addGroup("MENU");
        return (MenuPage) ObjectRegistry.getInstance().findObject(currentState.findNth(menuId,level)); 
    }

    static public void removeItem(Identification itemId) {
        // Applies to every scope: each calls replaceTop with the id on its current state and
        // records the result in history, skipping a null id.
        getDefaultScope(); // Ensure defualt exists
        SystemStateManager ssm2;
        for(Iterator iter = scopes.values().iterator();iter.hasNext();) {
            ssm2 = (SystemStateManager) iter.next();
            ssm2.removeItemFromAll(itemId);
        }
    }

    private void removeItemFromAll(Identification itemId) {
        if(itemId != null) {
            currentState.replaceTop(itemId);
            currentScopeData.record(currentState);
        }
    }

    public void setStrictMode(boolean mode) {
        strictMode = mode;
    }

    public void disableTracking() {
        trackingEnabled = false;
    }

    public void enableTracking() {
        trackingEnabled = true;		
    }

    public ItemStack snapshotState() {
        return new ItemStack(currentState);
    }

    public void restoreState(ItemStack is,Event restoreEvent) {
        // Adds the snapshot to the current state rather than replacing it, then adds a
        // QuondamState for the restore event; trackingEnabled is not checked.
        currentState.addAll(is);
        QuondamState qItem = new QuondamState(currentState,restoreEvent); 
        currentScopeData.add(qItem);
    }

    // ==================================================
    // ======= Scope methods	
    // --------------------------------------------------

    public void addScopeHandler(String scope,EventFilter filter) {
        // A later call with the same name adds another filter to the existing buffer.
        EventBuffer eb = null;
        if(eventScopes.containsKey(scope) == false) {
            eb = new EventBuffer();
            eventScopes.put(scope,eb);
        }
        else {
            eb = (EventBuffer) eventScopes.get(scope);
        }
        eb.addListener(filter);
    }
	
    public boolean checkScopeHandler(String scope,Event event) {
        // The check and getter methods also create an empty buffer for an unknown name, so merely
        // querying a scope makes it receive events and get saved.
        EventBuffer eb = null;
        if(eventScopes.containsKey(scope) == false) {
            eb = new EventBuffer();
            eventScopes.put(scope,eb);
        }
        else {
            eb = (EventBuffer) eventScopes.get(scope);
        }
        return eb.check(event);
    }

    public boolean checkScopeHandlerAlt(String scope,Event event) {
        EventBuffer eb = null;
        if(eventScopes.containsKey(scope) == false) {
            eb = new EventBuffer();
            eventScopes.put(scope,eb);
        }
        else {
            eb = (EventBuffer) eventScopes.get(scope);
        }
        return eb.checkAlt(event);
    }

    public boolean checkScopeHandlerEnd(String scope,Event event) {
        EventBuffer eb = null;
        if(eventScopes.containsKey(scope) == false) {
            eb = new EventBuffer();
            eventScopes.put(scope,eb);
        }
        else {
            eb = (EventBuffer) eventScopes.get(scope);
        }
        return eb.checkEnd(event);
    }


    public ArrayList getScopeItems(String scope) {
        EventBuffer eb = null;
        if(eventScopes.containsKey(scope) == false) {
            eb = new EventBuffer();
            eventScopes.put(scope,eb);
        }
        else {
            eb = (EventBuffer) eventScopes.get(scope);
        }
        return eb.getEvents();
    }

    public ArrayList getScopeExtras(String scope) {
        EventBuffer eb = null;
        if(eventScopes.containsKey(scope) == false) {
            eb = new EventBuffer();
            eventScopes.put(scope,eb);
        }
        else {
            eb = (EventBuffer) eventScopes.get(scope);
        }
        return eb.getSavedEvents();
    }

    public void saveScopes() {
        PersistentStorage appDataManager = null;
        try {
            appDataManager = PersistentStorage.getInstance();
        } catch(RuntimeException e) {
            Log.error(new StringBuffer(" ApplicationDataManager.getInstance() exception: ").append(e.toString()).toString());
        }
        BufferedWriter writer = null; 
        try {
            // The file name is BookmarkManager.emptyText followed by StringUtil.toKey of scp, the
            // same name loadScopes reads.
            writer = new BufferedWriter(new FileWriter(appDataManager.getFile(new StringBuffer(String.valueOf(BookmarkManager.emptyText)).append(StringUtil.toKey("scp")).toString(),false)));
            // Example: with two buffers the file holds the line ScopesSize 2, then the keys built
            // from s0 and s1, one per line; each buffer writes its own data under its key through
            // saveToFile.
            writer.write(new StringBuffer("ScopesSize ").append(eventScopes.size()).toString());
            int index = 0;
            String key;
            String keyStorage;
            for(Iterator iter = eventScopes.keySet().iterator();iter.hasNext();) {
                key = (String) iter.next();
                keyStorage = StringUtil.toKey(new StringBuffer("s").append(index).toString());
                ( (EventBuffer) eventScopes.get(key)).saveToFile(key,keyStorage);
                writer.write(new StringBuffer("\n").append(keyStorage).toString());
                index++;
            }
            writer.close();        
        } catch(Exception e) {          
            Log.error(new StringBuffer("exception in SystemStateManager while saving scopes: ").append(e.toString()).toString());
        }
    }

    public void loadScopes() {
        PersistentStorage appDataManager = null;
        try {
            appDataManager = PersistentStorage.getInstance();
        } catch(RuntimeException e) {
            Log.error(new StringBuffer(" ApplicationDataManager.getInstance() exception: ").append(e.toString()).toString());
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(appDataManager.getFile(new StringBuffer(String.valueOf(BookmarkManager.emptyText)).append(StringUtil.toKey("scp")).toString(),false)));
            // The count is the second space-separated field of the header, and each following line
            // is handed to loadFromFile, which returns the scope name. An existing buffer keeps
            // its filters and only has its events replaced. Reading stops early at end of file,
            // and any error is logged.
            int numScopes = Integer.parseInt(FileIo.splitLine(reader.readLine()," ")[1]);
            String key;
            EventBuffer eb;
            for(int i=0;i<numScopes;i++){
                String itemsLine = reader.readLine();
                if(itemsLine == null)
                    break;
                eb = new EventBuffer();
                key = eb.loadFromFile(itemsLine);      // becomes key
                if(eventScopes.containsKey(key))
                    ((EventBuffer) eventScopes.get(key)).setEvents(eb.getEvents());
                else
                    eventScopes.put(key,eb);
            }
            reader.close();        
      } catch(Exception e) {          
            Log.error(new StringBuffer("exception in SystemsEventsTracker: ").append(e.toString()).toString());
        }
    }    

}

/*
 * Plays a list of member playlists one after another as a single playlist. Members are given
 * directly or resolved by name from the active disc the first time they are needed. Play either
 * resumes the saved member or starts the first playable one, and each member is played with this
 * playlist as its parent. When a member ends, OnEnd chains it to the next playable member. After
 * the last member, the virtual list's own next playlist and end notification are handed on
 * instead. mPlIndex tracks the member now playing and mSavedPlIndex the one to resume, which is
 * written to settings as a leading integer.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;

public class VirtualPlaylist extends Playlist
{
    /**
     * Member names resolved by FillPlsArray; setPlNames drops the resolved array, so the next
     * access resolves the names again.
     */
    public String[] mPLNames;
    protected Playlist[] mPLs;
    /**
     * Index into mPLs of the member now playing; -1 until a member starts.
     */
    protected int mPlIndex;
    protected int mSavedPlIndex;
    /**
     * Set by FillPlsArray when any member is a PrimaryPlayItem.
     */
    protected boolean mIsSF;
    /**
     * Class of the first resolved member; getPlsType returns it only while mIsHomogenous holds.
     */
    protected Class mType;
    protected boolean mIsHomogenous;
    
    public VirtualPlaylist() {
        this.mPlIndex = -1;
        this.mSavedPlIndex = -1;
        this.mIsSF = false;
        this.mType = null;
        this.mIsHomogenous = true;
    }
    
    public VirtualPlaylist(final String name, final Disc2 disc, final String[] plNames) {
        super(-1, name, disc);
        this.mPlIndex = -1;
        this.mSavedPlIndex = -1;
        this.mIsSF = false;
        this.mType = null;
        this.mIsHomogenous = true;
        this.mPLNames = plNames;
    }
    
    public VirtualPlaylist(final String name, final Disc2 disc, final Playlist[] pls) {
        super(-1, name, disc);
        this.mPlIndex = -1;
        this.mSavedPlIndex = -1;
        this.mIsSF = false;
        this.mType = null;
        this.mIsHomogenous = true;
        this.mPLs = pls;
    }
    
    public VirtualPlaylist(final String name, final Disc2 disc, final String plID, final Playlist[] pls) {
        super(-1, name, disc, plID, -1, -1);
        this.mPlIndex = -1;
        this.mSavedPlIndex = -1;
        this.mIsSF = false;
        this.mType = null;
        this.mIsHomogenous = true;
        this.mPLs = pls;
    }
    
    public VirtualPlaylist(final String name, final Disc2 disc, final String plID, final String[] pls) {
        super(-1, name, disc, plID, -1, -1);
        this.mPlIndex = -1;
        this.mSavedPlIndex = -1;
        this.mIsSF = false;
        this.mType = null;
        this.mIsHomogenous = true;
        this.mPLNames = pls;
    }
    
    public void setPlNames(final String[] names) {
        this.mPLNames = names;
        this.mPLs = null;
    }
    
    public void SaveState() {
        super.SaveState();
        this.mSavedPlIndex = this.mPlIndex;
    }
    
    /**
     * Names that do not resolve leave null slots, which every later scan skips. Null names give an
     * empty array, which StartVirtualPlayOnIndex resolves again.
     */
    protected void FillPlsArray() {
        this.mIsSF = false;
        this.mType = null;
        this.mIsHomogenous = true;
        if (this.mPLNames == null) {
            this.mPLs = new Playlist[0];
            return;
        }
        this.mPLs = new Playlist[this.mPLNames.length];
        for (int i = 0; i < this.mPLNames.length; ++i) {
            this.mPLs[i] = ProjectModel.getInstance().getActiveDisc().GetPL(this.mPLNames[i]);
            if (this.mPLs[i] != null) {
                if (this.mType == null) {
                    this.mType = this.mPLs[i].getClass();
                }
                else if (this.mPLs[i].getClass() != this.mType) {
                    this.mIsHomogenous = false;
                }
            }
            if (this.mPLs[i] instanceof PrimaryPlayItem) {
                this.mIsSF = true;
            }
        }
    }
    
    public void Play() {
        // With resumeUponReturnOnly, the saved state is cleared unless playback came back through
        // a return, so a fresh Play starts over; the return flag is then cleared for the next
        // call.
        if (this.resumeUponReturnOnly && !this.playingFromReturn) {
            this.Reset();
        }
        this.playingFromReturn = false;
        if (this.mPLs == null) {
            this.FillPlsArray();
        }
        if (this.CanBeResumed()) {
            this.Resume();
        }
        else {
            // getPlaylistAtIndex returns -1 when no member is playable, and
            // StartVirtualPlayOnIndex treats -1 as the end of the sequence.
            this.StartVirtualPlayOnIndex(this.getPlaylistAtIndex(0));
        }
    }
    
    /**
     * Starts the saved member at the saved end time and then clears the saved state; this needs
     * mSavedPlIndex to point at a resolved member.
     */
    public void Resume() {
        this.mPLs[this.mSavedPlIndex].SetStartTime(this.savedState.endTime);
        this.StartVirtualPlayOnIndex(this.mSavedPlIndex);
        this.Reset();
    }
    
    public void StartVirtualPlayOnIndex(final int index) {
        this.saveReturnPl();
        if (this.mPLs == null || this.mPLs.length == 0) {
            this.FillPlsArray();
        }
        // Any index outside the array, including -1, means the sequence is over. The dynamic end
        // notification is posted first; otherwise the next playlist plays, or else the end
        // notification is sent.
        if (this.mPLs == null || index < 0 || this.mPLs.length <= index) {
            final Playlist nextPl = this.getNextPL();
            if (this.dynamicEndNotification != null) {
                Playlist.notificationController.postQueuedEvent(this.dynamicEndNotification);
                // The dynamic notification is cleared to fire only once.
                this.dynamicEndNotification = null;
            }
            else if (nextPl != null) {
                Log.debug("Next PL is not Null!");
                // The link is cleared before playing the next playlist unless it is this playlist
                // itself, and cleared again afterwards so it does not fire twice.
                if (!nextPl.equals(this)) {
                    this.setNextPL(null);
                }
                nextPl.Play();
                this.setNextPL(null);
            }
            else if (this.endNotification != -1) {
                Log.debug("Next PL is Null!");
                Log.debug("Sending Notifciation " + this.endNotification);
                Playlist.notificationController.sendNotification(this.endNotification, null);
            }
            return;
        }
        NotificationCenter.getInstance().addListenerForAll(this);
        this.mPlIndex = index;
        // The member plays with this playlist as parent, so its start, end and change callbacks
        // reach the overrides below.
        this.mPLs[index].Play(this);
    }
    
    protected void OnStart() {
        this.SetIsViewed(true);
        if (this.canBeResumed) {
            Playlist.SetSavedPl(this);
        }
        // Syncs mPlIndex with the member the player reports; the search runs forward from mPlIndex
        // only.
        final int plID = this.getCurrentPlaylistIndex(PlayerController.getInstance().getPlaylistInPlayback2());
        if (plID != -1) {
            this.mPlIndex = plID;
        }
        Log.debug("OnStart() in Virtual Pl. Current Pl Index = " + this.mPlIndex);
        EventManager.getInstance().postWithSource(new Event(1664), this);
    }
    
    protected void OnEnd() {
        final int plID = PlayerController.getInstance().getPlaylistInPlayback2();
        // Ends reported for anything other than the current member are ignored.
        if (this.mPLs == null || this.mPlIndex < 0 || this.mPlIndex >= this.mPLs.length || this.mPLs[this.mPlIndex] == null || this.mPLs[this.mPlIndex].playlistID != plID) {
            return;
        }
        // Example: with members [A, B, C] where B is a LimitedPlayAction at its maximum count,
        // ending A at index 0 skips B and chains C after A.
        final int nextPlID = this.getPlaylistAtIndex(this.mPlIndex + 1);
        Playlist nextPlaylist = null;
        if (nextPlID >= 0 && nextPlID < this.mPLs.length) {
            nextPlaylist = this.mPLs[nextPlID];
        }
        if (nextPlaylist != null) {
            nextPlaylist.setIsPartOfVpl(true, this);
            nextPlaylist.Reset();
            this.mPLs[this.mPlIndex].setNextPL(nextPlaylist);
        }
        else {
            // After the last playable member, this playlist detaches and resets, and its own next
            // playlist and end notification move to the member that just ended.
            this.OnLeavePL();
            this.Reset();
            this.mPLs[this.mPlIndex].setNextPL(this.getNextPL());
            this.mPLs[this.mPlIndex].setEndNotification(this.getEndNotification());
        }
    }
    
    protected void DoNextAction() {
    }
    
    protected void OnLeavePL() {
        NotificationCenter.getInstance().removeListenerForAll(this);
        this.setLeaveWithoutSaving(false);
    }
    
    /**
     * When playback switches to pl, state is saved if resumable and listening stops. If pl is a
     * member, it is detached, restarted at 0 and chained to this playlist's next.
     */
    protected void OnPLChange(final Playlist pl) {
        if (pl == null) {
            return;
        }
        if (this.canBeResumed) {
            this.SaveState();
        }
        this.OnLeavePL();
        if (this.mPLs != null && this.mPLs.length > 0) {
            for (int i = 0; i < this.mPLs.length; ++i) {
                if (this.mPLs[i] != null && this.mPLs[i].equals(pl)) {
                    pl.setIsPartOfVpl(false, null);
                    pl.SetStartTime(0L);
                    pl.setNextPL(this.getNextPL());
                    break;
                }
            }
        }
        if (pl != null && !pl.equals(this)) {
            this.setNextPL(null);
        }
    }
    
    public boolean isSF() {
        return this.mIsSF;
    }
    
    public int[] listeningOn() {
        return new int[] { 2000, 2001, 2009, 2024, 2205, 3032 };
    }
    
    public void SaveSettingsToFile(final BufferedWriter writer) throws IOException {
        // Writes "<savedIndex> " ahead of the parent's settings, which is the layout LoadSettings
        // reads back.
        writer.write(new StringBuffer(String.valueOf(this.mSavedPlIndex)).append(" ").toString());
        super.SaveSettingsToFile(writer);
    }
    
    public void LoadSettings(final String str) {
        // The string must start with an integer followed by a space: "2 rest" sets the saved index
        // to 2 and passes "rest" to the parent.
        final int firstSpaceIndex = str.indexOf(" ", 0);
        this.mSavedPlIndex = Integer.parseInt(str.substring(0, firstSpaceIndex));
        super.LoadSettings(str.substring(firstSpaceIndex + 1));
    }
    
    protected int getCurrentPlaylistIndex(final int plID) {
        if (this.mPLs != null) {
            // The scan starts at mPlIndex and moves forward, so it returns -1 while mPlIndex is -1
            // or when the member sits earlier in the list.
            for (int i = this.mPlIndex; i >= 0 && i < this.mPLs.length; ++i) {
                if (this.mPLs[i] != null) {
                    if (this.mPLs[i].playlistID == plID) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }
    
    protected boolean isFirstPlaylist(final int plID) {
        if (this.mPLs == null || this.mPLs.length <= 0 || this.mPLs[0] == null) {
            return false;
        }
        if (this.mPLs[0].playlistID == plID) {
            return true;
        }
        return false;
    }
    
    /**
     * True only when the ID is found at the last slot by the forward search from mPlIndex.
     */
    public boolean isLastPlaylist(final int plID) {
        if (this.mPLs != null) {
            if (this.getCurrentPlaylistIndex(plID) == this.mPLs.length - 1) {
                return true;
            }
            return false;
        }
        return false;
    }
    
    /**
     * Expects mPLs to be non-null; returns the first index at or after the given one whose member
     * is resolved (not null) and is not a LimitedPlayAction at its maximum count, or -1.
     */
    protected int getPlaylistAtIndex(final int index) {
        Playlist pl = null;
        for (int tempIndex = index; tempIndex < this.mPLs.length; ++tempIndex) {
            pl = this.mPLs[tempIndex];
            if (pl != null && (!(pl instanceof LimitedPlayAction) || ((LimitedPlayAction)pl).getPlayCount() < ((LimitedPlayAction)pl).MaximumCount)) {
                return tempIndex;
            }
        }
        return -1;
    }
    
    public int GetCurrentPLIndex() {
        return this.mPlIndex;
    }
    
    public Playlist GetCurrentPL() {
        if (this.mPLs != null && this.mPlIndex >= 0 && this.mPlIndex < this.mPLs.length) {
            return this.mPLs[this.mPlIndex];
        }
        return null;
    }
    
    public void setCurrentPL(final Playlist pl) {
        if (this.mPLs == null || this.mPLs.length <= 0) {
            return;
        }
        for (int i = 0; i < this.mPLs.length; ++i) {
            if (this.mPLs[i] == pl) {
                this.mPlIndex = i;
                return;
            }
        }
    }
    
    public Class getPlsType() {
        if (this.mIsHomogenous) {
            return this.mType;
        }
        return null;
    }
    
    public Playlist[] getPLs() {
        if (this.mPLs == null) {
            this.FillPlsArray();
        }
        return this.mPLs;
    }
    
    public Playlist getLastPlayedPL() {
        // Returns a member only when resume info was saved and a saved index has been set.
        if (this.mPLs != null && this.mPLs.length > 0 && this.resumeInfoSaved && this.mSavedPlIndex >= 0) {
            return this.mPLs[this.mSavedPlIndex];
        }
        return null;
    }
    
    /**
     * Re-links every member up to the current one as part of this playlist and resets each of
     * them, leaving any member that is playing now. If this playlist is current, it restarts from
     * the first playable member. Otherwise it resets, sets the saved index to 0 and sends
     * notification 2009 with its name.
     */
    public void restartVPL() {
        final Playlist actualPl = ProjectModel.getInstance().getActiveDisc().getActualPL();
        final Playlist currentPl = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
        if (this.mPLs != null && this.mPLs.length > 0) {
            for (int i = 0; i <= this.mPlIndex; ++i) {
                if (this.mPLs[i] == null) {
                    continue;
                }
                if (actualPl != null && actualPl.equals(this.mPLs[i])) {
                    this.mPLs[i].OnLeavePL();
                }
                this.mPLs[i].setIsPartOfVpl(true, this);
                this.mPLs[i].Reset();
                // The last member chains to this playlist's next playlist; every other member
                // chains to the member after it.
                if (i == this.mPLs.length - 1) {
                    this.mPLs[i].setNextPL(this.getNextPL());
                }
                else {
                    this.mPLs[i].setNextPL(this.mPLs[i + 1]);
                }
            }
        }
        if (currentPl != null && currentPl.equals(this)) {
            this.OnLeavePL();
            this.playingFromReturn = false;
            if (this.mPLs == null) {
                this.FillPlsArray();
            }
            this.StartVirtualPlayOnIndex(this.getPlaylistAtIndex(0));
        }
        else {
            this.Reset();
            this.setSavedPlIndex(0);
            NotificationCenter.getInstance().sendNotification(2009, this.Name);
        }
    }
    
    public void setSavedPlIndex(final int index) {
        this.mSavedPlIndex = index;
    }
}

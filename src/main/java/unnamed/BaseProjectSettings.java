/*
 * Persists project settings in files from PersistentStorage: a type file holds an int setting type
 * on its first line and the name of a settings file on its second. Two settings files, A and B,
 * hold the data a subclass writes and reads. Saving writes to currentSettingName and then switches
 * it to the other file, so successive saves alternate between A and B. LoadSettings follows the
 * type file to one of them, and applySettings clears the pending type and reinitializes the active
 * disc's streams.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Hashtable;

/**
 * Abstract base class for persisting and applying project-level settings to
 * PersistentStorage.
 */
public abstract class BaseProjectSettings {
    /** A setting value indicating no specific setting is chosen. */
    public static final int SETTING_NONE = -1;
    /** The first available setting option. */
    public static final int SETTING_FIRST = 0;
    public static final int SETTING_SECOND = 1;
    public static final int SETTING_THIRD = 2;
    public static final int SETTING_FOURTH = 3;

    /**
     * These three names double as the keys of fileMap; a name missing from the map makes every
     * load or save of it return false.
     */
    protected String settingsNameA, settingsNameB, typeFileName;
    protected ProjectModel disc;
    protected PersistentStorage dataManager;
    /** Hashtable<String, java.io.File> */
    protected Hashtable fileMap ;
    /**
     * settingType is the pending type set by LoadSettings and cleared by apply; currentSettingType
     * is the type last written to the type file, or SETTING_NONE after a failed write.
     */
    protected int settingType, currentSettingType;
    protected String currentSettingName;
    protected int lastSettingType;
    protected long lastTimestamp;
    protected int settingsVersion;
    protected String label, lastFeatureId;
    protected int extraIndex, extraCount;
    protected Boolean playbackFlag;
    protected String descriptionA, descriptionB, extraName;
    protected StreamProfile defaultFeatureProfile, topMenuProfile;
    protected String lastSettingName;

    public BaseProjectSettings(ProjectModel disc, String settingsNameA, String settingsNameB, String typeFileName) {
        Log.debug("in BaseProjectSettings");
        this.settingsNameA = settingsNameA;
        this.settingsNameB = settingsNameB;
        this.typeFileName = typeFileName;
        this.lastSettingType = SETTING_NONE;
        this.lastSettingName = null;
        this.lastTimestamp = -1;
        this.disc = disc;
        this.fileMap = new Hashtable();
        this.settingType = SETTING_NONE;
        this.currentSettingType = SETTING_NONE;
        this.currentSettingName = settingsNameA;

        try {
            // If this throws, dataManager stays null; createSettingsFile then catches the
            // resulting exception and returns null, so fileMap stays empty.
            dataManager = PersistentStorage.getInstance();
        } catch (RuntimeException runRun) {
            Log.debug(" ApplicationDataManager.getInstance() exception: " + runRun.toString());
        }

        createSettingsFiles();
        defaultFeatureProfile = disc.getActiveDisc().getDefaultFeatureStreamProfile();
        topMenuProfile = disc.getActiveDisc().getTopMenuStreamProfile();
    }

    public int getSettingType() {
        return currentSettingType;
    }

    public void resetSettingType() {
        settingType = SETTING_NONE;
    }

    public void resetAndApply() {
        resetSettingType();
        applyPendingSettings();
    }

    protected boolean IsOnPlayer() {
        return true;
    }

    /**
     * The A and B files are only created once the type file is obtained; without it, none of the
     * three names enters fileMap.
     */
    protected void createSettingsFiles() {
        File typeFile = createSettingsFile(typeFileName);

        if (typeFile != null) {
            fileMap.put(typeFileName, typeFile);

            File settingsAFile = createSettingsFile(settingsNameA);
            if (settingsAFile != null) {
                fileMap.put(settingsNameA, settingsAFile);
            }

            File settingsBFile = createSettingsFile(settingsNameB);
            if (settingsBFile != null) {
                fileMap.put(settingsNameB, settingsBFile);
            }
        }
    }

    /**
     * Opening a FileWriter creates a missing file empty, while an existing file is returned
     * untouched. Any failure is logged and yields null.
     */
    protected File createSettingsFile(String settingsFileName) {
        File file = null;
        BufferedWriter pFileWriter = null;

        try {
            file = dataManager.getFile(settingsFileName, false);
            if (!file.exists()) {
                pFileWriter = new BufferedWriter(new FileWriter(file));
            }
        } catch (Exception e) {
            Log.error(e.toString());
            file = null;
        } finally {
            if (pFileWriter != null) {
                try {
                    pFileWriter.close();
                } catch (IOException e2) {
                    Log.error(e2.toString());
                }
            }
        }
        return file;
    }

    /**
     * Example: a type file holding 2 and SettingsB loads file SettingsB and sets
     * currentSettingName to it. The type file is then rewritten as 3 and SettingsB, since
     * SETTING_FOURTH is written whatever type was read.
     */
    public void LoadSettings() {
        StringBuffer sb = new StringBuffer();
        settingType = readSettingType(sb);
        // A missing second line makes readLine return null, which StringBuffer appends as the text
        // null; that names no fileMap entry, so loading fails and the type is reset to
        // SETTING_NONE.
        if ((settingType != SETTING_NONE) && (sb.length() > 0)) {
            if (loadSettingsFromFile(sb.toString())) {
                currentSettingName = sb.toString();
                writeSettingType(SETTING_FOURTH, currentSettingName);
            } else {
                settingType = SETTING_NONE;
                writeSettingType(SETTING_NONE, null);
            }
        } else {
            settingType = SETTING_NONE;
            writeSettingType(SETTING_NONE, null);
        }
    }

    /**
     * Writes the second line into sb and returns the first as an int; an empty or missing file, or
     * a first line that is not a number, returns SETTING_NONE.
     */
    protected int readSettingType(StringBuffer sb) {
        File file = (File) fileMap.get(typeFileName);
        if (file == null) {
            return SETTING_NONE;
        }

        BufferedReader pBufReader = null;
        try {
            pBufReader = new BufferedReader(new FileReader(file));
            String sTemp = pBufReader.readLine();
            if (sTemp == null)
                return SETTING_NONE;

            int val = Integer.parseInt(sTemp);
            sb.append(pBufReader.readLine());
            return val;
        } catch (Exception ex) {
            Log.debug("exception in getSettingType: " + ex.toString());
        } finally {
            if (pBufReader != null) {
                try {
                    pBufReader.close();
                } catch (IOException ex2) {
                    Log.debug("exception in closing pBufReader: " + ex2.toString());
                }
            }
        }
        return SETTING_NONE;
    }

    /**
     * True only when the name has a file and readSettings completes without throwing; the subclass
     * defines what is read.
     */
    protected boolean loadSettingsFromFile(String settingsName) {
        File file = (File) fileMap.get(settingsName);
        if (file == null) {
            return false;
        }

        BufferedReader pBufReader = null;
        try {
            pBufReader = new BufferedReader(new FileReader(file));
            readSettings(pBufReader);
        } catch (Exception ex) {
            Log.debug("exception in LoadSettingsFromFile: " + ex.toString());
            return false;
        } finally {
            if (pBufReader != null) {
                try {
                    pBufReader.close();
                } catch (IOException ex2) {
                    Log.debug("exception in closing pBufReader: " + ex2.toString());
                }
            }
        }
        return true;
    }

    /**
     * applyPendingSettings always leaves settingType at SETTING_NONE, so the check reduces to
     * currentSettingType: if the type file records any other type, it is rewritten as SETTING_NONE
     * with no name.
     */
    public void applySettings() {
        applyPendingSettings();

        if ((settingType == SETTING_NONE) && (currentSettingType != settingType)) {
            writeSettingType(settingType, null);
        }
    }

    protected void applyPendingSettings() {
        // SETTING_NONE and every other value end the same way here: settingType is SETTING_NONE
        // afterwards.
        switch (settingType) {
            case SETTING_NONE:
                break;

            case SETTING_FIRST:
            default:
                resetSettingType();
                break;
        }

        disc.getActiveDisc().initializeStreams();
        if (IsOnPlayer()) {
            // IsOnPlayer returns true in this class, so the notification is sent unless a subclass
            // overrides it.
            NotificationCenter.getInstance().sendNotificationNoData(3016);
        }
    }

    /**
     * currentSettingName switches between A and B after every call, even when newType is
     * SETTING_NONE and nothing is saved, or when the save fails; a null name switches to A.
     */
    public void saveAndToggleSettings(int newType, Object param) {
        switch (newType) {
            case SETTING_NONE:
                break;

            case SETTING_FIRST:
                if (saveSettingsToFile(SETTING_FIRST, currentSettingName)) {
                    // Only a successful SETTING_FIRST save sets this register; other types save
                    // without touching it.
                    RegisterAccess.setGpr(904, 1L);
                }
                break;

            default:
                saveSettingsToFile(newType, currentSettingName);
                break;
        }

        if ((currentSettingName != null) && currentSettingName.equals(settingsNameA)) {
            currentSettingName = settingsNameB;
        } else {
            currentSettingName = settingsNameA;
        }
    }

    public void SaveSettings(int newSettingType) {
        saveAndToggleSettings(newSettingType, null);
    }

    public void saveCurrentSettings() {
        // Saves under the type last written to the type file, which is SETTING_NONE before any
        // successful write, so nothing is saved then.
        saveAndToggleSettings(getSettingType(), null);
    }

    protected abstract void writeSettings(BufferedWriter writer)
        throws IOException;

    protected abstract void readSettings(BufferedReader reader)
        throws IOException;

    public abstract void setPlaybackFlag(boolean isPlayingBack);

    public abstract void setPreviewFlag(boolean isPreviewing);

    protected synchronized boolean saveSettingsToFile(int newSettingType, String saveFileName) {
        // Saving needs a deferred event or a nonzero media time, and it is refused while
        // AppState.enabled is set or when not on the player.
        boolean canSave = (PlayerCodes.getDeferredEvent() != null) || (PlayerController.getInstance().getMediaTimeNanos() != 0);
        if (!canSave || AppState.enabled || !IsOnPlayer()) {
            return false;
        }

        StringWriter pStringWriter = new StringWriter();
        BufferedWriter pBufWriter = null;
        BufferedWriter pBufWriter2 = null;

        try {
            File file = (File) fileMap.get(saveFileName);
            if (file == null) {
                return false;
            }

            // writeSettings goes to a StringWriter first, so a throw inside it happens before the
            // target file is opened and truncated.
            pBufWriter = new BufferedWriter(pStringWriter);
            writeSettings(pBufWriter);
            pBufWriter.flush();

            pBufWriter2 = new BufferedWriter(new FileWriter(file));
            pBufWriter2.write(pStringWriter.toString());

            // The type file is only rewritten after the settings file has been written, and the
            // result of that write becomes the result of the save.
            boolean success = writeSettingType(newSettingType, saveFileName);
            return success;
        } catch (Exception ex) {
            Log.error("exception in SaveSettingsToFile: " + ex.toString());
            return false;
        } finally {
            if (pBufWriter != null) {
                try {
                    pBufWriter.close();
                } catch (IOException ex3) {
                    Log.debug("exception in closing pBufWriter: " + ex3.toString());
                }
            }
            if (pBufWriter2 != null) {
                try {
                    pBufWriter2.close();
                } catch (IOException ex2) {
                    Log.debug("exception in closing pBufWriter2: " + ex2.toString());
                }
            }
            if (pStringWriter != null) {
                try {
                    pStringWriter.close();
                } catch (IOException ex) {
                    Log.debug("exception in closing pStringWriter: " + ex.toString());
                }
            }
        }
    }

    /**
     * Writes the type, a newline, then the name if there is one: type 0 with name SettingsA gives
     * 0, then SettingsA on the second line. currentSettingType follows a successful write and
     * falls to SETTING_NONE on failure.
     */
    protected synchronized boolean writeSettingType(int newSettingType, String saveFileName) {
        File file = (File) fileMap.get(typeFileName);
        if (file == null) {
            currentSettingType = SETTING_NONE;
            return false;
        }

        BufferedWriter pBufWriter = null;

        try {
            pBufWriter = new BufferedWriter(new FileWriter(file));

            pBufWriter.write(new StringBuffer(String.valueOf(newSettingType)).append("\n").toString());
            if (saveFileName != null) {
                pBufWriter.write(saveFileName);
            }
            currentSettingType = newSettingType;
        } catch (Exception ex2) {
            Log.debug("exception in setSettingType: " + ex2.toString());
            currentSettingType = SETTING_NONE;
            return false;
        } finally {
            if (pBufWriter != null) {
                try {
                    pBufWriter.close();
                } catch (IOException ex3) {
                    Log.debug("exception in closing pBufWriter: " + ex3.toString());
                }
            }
        }
        return true;
    }

    protected Playlist getLastFeature() {
        // A null playlist is logged as a warning and still returned, so callers must handle null.
        Playlist lastPlaylist = disc.getActiveDisc().GetPL(lastFeatureId);
        if (lastPlaylist == null) {
            Log.warn("Last feature = null");
        }
        return lastPlaylist;
    }
}

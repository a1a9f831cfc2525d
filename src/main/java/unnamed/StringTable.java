package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 *         The StringTable class loads the string table and constant string table. <br>
 *         The language properties are loaded too to make use<br>
 *         of the different language packs for each language type. <br>
 */

public class StringTable {

    Hashtable strings = new Hashtable();

    /**
     * Maps a lowercased language code to a table of lowercased region to lowercased language ID; a
     * later entry for the same code and region replaces the earlier one.
     */
    Hashtable languageRegions = new Hashtable();

    public static StringTable instance;
    static boolean hasSpanish = false; // Indicates if the spanish language is available.

    /**
     * Set by findLanguage from the first matching menu language, or from the second when the first
     * held -1.
     */
    static int overrideIndex = 0; // The override language index used for spanish lookups.

    /**
     * Returns the current instance of the string table, and makes one if<br>
     * required.
     */
    public static StringTable getInstance() {
        if (instance == null) {
            instance = new StringTable();
        }
        return instance;
    }

    /**
     * The string table is loaded before the constant string table, so a key present in both keeps
     * the constant table's value. A missing file is skipped without error.
     */
    private StringTable() {
        String extension = "";
        if (AppMode.getInstance().isProjectMode()) {
            extension = "Project/";
        }

        File f1 = new File(Config2.getInstance().GetResourcePath() + extension
                               + Config2.getInstance().StringTableFilePath);
        File f2 =
            new File(Config2.getInstance().GetResourcePath() + extension
                         + Config2.getInstance().ConstantStringTableFilePath);
        try {
            if (f1.exists()) {
                loadFile(f1);
            }
            if (f2.exists()) {
                loadFile(f2);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // In project mode the language XML is read from "Playback/" rather than "Project/";
        // otherwise extension is still empty.
        if (AppMode.getInstance().isProjectMode()) {
            extension = "Playback/";
        }
        String XMLPath = Config2.getInstance().GetResourcePath() + extension
            + Config2.getInstance().LanguagePropertiesFilePath;
        RegionLanguageData languageData = new RegionLanguageData();

        try {
            ReflectiveXmlLoader.parse(new XmlInputSource(new FileInputStream(new File(XMLPath))),
                                      languageData);
            loadLanguages(languageData);
        } catch (WrappedException2 SaxEx) {
            Log.error("SAX Exception during parsing language XML: " + SaxEx.toString());
        } catch (IOException IOEx) {
            Log.warn("XMLPath is: " + XMLPath);
            Log.warn("IO Exception during parsing language XML: " + IOEx);
        }
    }

    /**
     * A language info listing several codes is registered under each of them, so one ID can be
     * reached from several language codes.
     */
    private void loadLanguages(RegionLanguageData languageData) {
        for (int i = 0; i < languageData.LanguageInfos.length; i++) {
            for (int j = 0; j < languageData.LanguageInfos[i].LanguageCodes.length; j++) {

                if (languageRegions.containsKey(languageData.LanguageInfos[i].LanguageCodes[j]
                                                    .toLowerCase())) {
                    ((Hashtable) languageRegions.get(languageData.LanguageInfos[i]
                            .LanguageCodes[j].toLowerCase()))
                        .put(languageData.LanguageInfos[i].Region.toLowerCase(),
                             languageData.LanguageInfos[i].ID.toLowerCase());
                } else {
                    Hashtable language = new Hashtable();
                    language.put(languageData.LanguageInfos[i].Region.toLowerCase(),
                                 languageData.LanguageInfos[i].ID.toLowerCase());
                    languageRegions.put(languageData.LanguageInfos[i].LanguageCodes[j]
                                            .toLowerCase(), language);
                }

            }
        }
    }

    /**
     * A line containing "=" starts a new entry and stores the previous one; later lines without
     * "=" are continuation lines joined with a newline. Blank lines are skipped, and keys are
     * lowercased.
     */
    private void loadFile(File f1) throws IOException {
        // The reader.
        BufferedReader reader =
            new BufferedReader(new InputStreamReader(new FileInputStream(f1), "UTF-8"));

        // Loops through each line of the file.
        String line = null;
        String key = null;
        String value = null;
        while ((line = reader.readLine()) != null) {
            if (line.indexOf("=") >= 0) {
                // On the first entry key and value are still null, so put2 stores nothing.
                put2(key, value);
                key = line.substring(0, line.indexOf("=")).toLowerCase();
                if (line.indexOf("=") == line.length() - 1) {
                    value = "";
                } else {
                    value = convertEscapes(line.substring(line.indexOf("=") + 1));
                }
            } else if (!line.equals("")) {
                // This compares references, so it is false only while value is still the ""
                // literal set above; a continuation after "key=" therefore gets no leading
                // newline.
                if (value != "") {
                    value = value + '\n';
                }
                value += convertEscapes(line);
            }
        }
        // Stores the last entry, which no later "=" line flushes.
        put2(key, value);

        // Closes off the streams.
        reader.close();
    }

    /**
     * Converts escaped line breaks into real line breaks.
     */
    public String convertEscapes(String msg) {
        // Escaped "\\n" is first hidden as "#n#" so the second pass turns only single "\n" into a
        // line feed; the third pass restores it as a literal "\n". For example "a\nb\\nc" becomes
        // "a", a line feed, then "b\nc".
        int i;

        // Converts all escaped backslash-n sequences to a "#n#" placeholder.
        while ((msg.indexOf("\\\\n") >= 0) || (msg.indexOf("\\\\N") >= 0)) {
            i = msg.indexOf("\\\\n");
            if (i < 0) {
                i = msg.indexOf("\\\\N");
            }
            msg = msg.substring(0, i) + "#n#" + msg.substring(i + 3);
        }

        // Converts the escape characters.
        while ((msg.indexOf("\\n") >= 0) || (msg.indexOf("\\N") >= 0)) {
            i = msg.indexOf("\\n");
            if (i < 0) {
                i = msg.indexOf("\\N");
            }
            msg =
                msg.substring(0, i) + ((char) 0x0A) +
                msg.substring(i + 2);
        }

        // Converts back the literal '\n', etc.
        while (msg.indexOf("#n#") >= 0) {
            msg =
                msg.substring(0, msg.indexOf("#n#")) +
                "\\n" + msg.substring(msg.indexOf("#n#") + 3);
        }

        return msg; // Finally, return the message.
    }

    /**
     * Returns the desired object from the string table.
     */
    public Object getObject(Object key) {
        return strings.get(key);
    }

    /**
     * retrieve the text of localized language id
     * @param key - localized language ID
     * @return the localized text, or null if it is not found
     */
    public String getLocalizedText(String key) {
        // Lookup order: region-specific IDs of the current language, then any ID of that language,
        // then the Spanish override keys, then "<language>_<key>".
        key = key.toLowerCase(); // converts to lowercase.

        // First of all, checks all the languages specific to the current region.
        String language = MenuLanguageManager.getCurrentDisplayMenuLanguage().mLanguageStr.toLowerCase(); // current language
        String[] langCodes = RegionUtil.getCountriesFor(RegisterAccess.getRegionCode());
        Hashtable langInfo = (Hashtable) languageRegions.get(language);
        for (int j = 0; j < langCodes.length; j++) {
            // When the current language has no region table, this loop adds nothing, and the
            // fallbacks below decide.
            if (languageRegions.containsKey(language)) {
                if (langInfo.containsKey(langCodes[j].toLowerCase()) &&
                    hasKey(langInfo.get(langCodes[j].toLowerCase()) + "_" + key)) {
                    return (String) strings.get(langInfo.get(langCodes[j].toLowerCase()) + "_" +
                            key);
                } else if (j == langCodes.length - 1) {
                    // If no region's own ID has an entry, the first ID of the language that does
                    // is used; Hashtable order is unspecified, so the pick is not fixed.
                    Object array[] = langInfo.values().toArray();
                    for (int je = 0; je < array.length; je++) {
                        if (hasKey(array[je] + "_" + key)) {
                            return (String) strings.get(array[je] + "_" + key);
                        }
                    }
                }
            }
        }

        // First check to see if the spanish addon is available and apply the spanish flags.
        hasSpanish = findLanguage("spa");

        // Checks whether a specific key is available that is only provided
        // by the spanish add-on.
        if (hasSpanish && language.equals("spa")) {
            // Region codes 1 and 2 use their own region-specific keys.
            if ((RegisterAccess.getRegionCode() == 1) || (RegisterAccess.getRegionCode() == 2)) {
                if (hasKey(language + RegisterAccess.getRegionCode() + "_" + key)) {
                    return (String) strings.get(language + RegisterAccess.getRegionCode() + "_" +
                                                key);
                }
            } else { // Other regions use the override index.
                // With overrideIndex 3 and key "title", the key tried is "spa3_title".
                if (hasKey(language + overrideIndex + "_" + key)) {
                    return (String) strings.get(language + overrideIndex + "_" + key);
                }
            }
        }

        // Falls back to the plain text of the current language.
        if (hasKey(language + "_" + key)) {
            return (String) strings.get(language + "_" + key);
        }

        // Send an error to the log if it is unavailable anywhere.
        Log.warn(
            "Error while retrieving the text from the string table, " +
            "current language = " + language + ", " +
            "current region code: " + RegisterAccess.getRegionCode() + ", " +
            "key: " + key + "\n");
        return null;
    }

    /**
     * Returns the desired message from the string table, given its key.<br>
     * Also returns "null" if it was not found in the string table.
     */
    public String getText(String key) {
        if (hasKey(key)) {
            return (String) strings.get(key);
        }

        // Send an error to the log if it is unavailable anywhere.
        Log.warn(
            "Error while retrieving the text from the string table, " + "requested key = " + key +
            "\n");
        // Missing keys give null, not the key text, so callers must check for null.
        return null;
    }

    /**
     * Puts something into the table, if both key and value are non-null.
     */
    public void put2(Object key, Object value) {
        if (key != null && value != null) {
            strings.put(key, value);
        }
    }

    /**
     * Returns true if there is this key in the table, false otherwise
     */
    public boolean hasKey(Object key) {
        return strings.containsKey(key);
    }

    /**
     * Returns true if the desired language appears at least twice in the menu languages,
     * and records its override index.
     */
    public boolean findLanguage(String targetLanguage) {
        // Returns true only when a second matching menu language exists; one match alone gives
        // false but still sets overrideIndex.
        int found = 0;
        boolean hasSpanish = false;
        for (int i = 0; i < Config2.menuLanuguages.length; i++) {
            if ((found == 0) &&
                Config2.menuLanuguages[i].mLanguageStr.toLowerCase().equals(targetLanguage)) {
                found = 1;
                overrideIndex = Config2.menuLanuguages[i].mOverrideLangIndex;
            } else if (found != 0 &&
                       Config2.menuLanuguages[i].mLanguageStr.toLowerCase().equals(targetLanguage)) {
                if (overrideIndex == -1) {
                    overrideIndex = Config2.menuLanuguages[i].mOverrideLangIndex;
                }
                hasSpanish = true;
                break;
            }
        }
        return hasSpanish;
    }
}

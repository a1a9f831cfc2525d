/*
 * Holds the player's resume snapshot as one shared instance and moves it to and from a binary
 * file. save writes a header in big-endian order: version, revision, duration, position and the
 * packed disc id. It then writes one record per feature, a few flag and mode bytes, the typed
 * key/value entries and the snapshot part; load reads the same sequence back, so both methods and
 * their helpers must change together. setResumeFilePath packs the stream choices and feature
 * records into the saved fields and writes the file, matchesPath reloads it and compares the
 * stored path, and release empties the file so the next load finds no snapshot.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Wrapper that represents player resume state.
 * 
 */
public class ResumeState {
	/**
	 * Together with loadedPath, lets load skip rereading a file it has already read; release and
	 * clear reset both so the next load reads the file again.
	 */
	private boolean loaded = false;
	
	private String loadedPath = null;
	
	/**
	 * Created on the first getInstance call and kept from then on.
	 */
	private static ResumeState instance;
	
	private short version;
	
	private short revision;
	
	private short duration;
	
	private float position;
	
	/**
	 * Read and written as the int after position; setResumeFilePath fills it with the packed
	 * stream choice (audio number in byte 1, subtitle number in byte 2, subtitles flag), and
	 * readSnapshot unpacks it into streamSelection.
	 */
	public DiscId discId;
	
	private  boolean extendedFlag;

	private boolean extraFlag;
	
	private byte level;
	
	private short track;
	
	private boolean playFlag = false;
	
	private byte mode;
	
	/**
	 * One entry per feature playlist of the active disc, in the disc's order; load sizes it from
	 * the disc, not from the file.
	 */
	public FeatureEntry[] features;

	/**
	 * Stream choice of the playlist that was playing; saved packed into discId, with the angle in
	 * the snapshot part.
	 */
	public StreamSelection streamSelection;

	/**
	 * One record per feature playlist of the active disc, in the same order; saved as features
	 * plus the snapshot part.
	 */
	public FeatureResumeInfo[] featureInfos;

	private byte playlistIndex;

	private short playlistId;

	private short chapter;

	private byte hasFeatures;

	private boolean topMenuViewed;

	private boolean menuFlag;

	private short nextPlaylistId;

	private boolean splashPlayed;

	private String resumeFilePath;

	/**
	 * keys and values are parallel lists: the value at index i belongs to the key at index i, and
	 * each key carries one of the prefixes below, which decides how its value is written and read.
	 */
	private ArrayList keys;

	private ArrayList values;
	
	/**
	 * Key prefixes that pick the stored type: int_ and bool_ entries take four bytes (a boolean as
	 * 1 or 0), float_ entries four bytes of float bits; keys with any other prefix stay in memory
	 * but are not saved.
	 */
	public static final String INT_PREFIX = "int_";
	public static final String BOOL_PREFIX = "bool_";
	public static final String FLOAT_PREFIX = "float_";

	/**
	 * Mask that keeps the low eight bits when a number is split into bytes.
	 */
	private static final int MAX_BYTE_VALUE = 0xFF;
	
	public static ResumeState getInstance(){
		if (instance == null){
			instance = new ResumeState();
		}
		return instance;
	}
	
	/**
	 * Loads versions and position from the resume file.
	 */
	public boolean load(String fileName) {
		DataInputStream dis = null; 
		try {
			File f = new File(fileName);
			// A missing or zero-length file counts as no snapshot; clearFile and release leave a
			// zero-length file, so after them this returns false.
			if (f == null || !f.exists() || f.length() <= 0) 
				return false;
			FileInputStream fis = new FileInputStream(f);
			if (fis != null) 
				fis.available();
			// A path this instance has already read completely is not read again; the fields in
			// memory are taken as its contents.
			if (loaded && loadedPath != null && loadedPath.equals(fileName)) return true;
			dis = new DataInputStream(fis);
			version = dis.readShort();
			revision = dis.readShort();
			duration = dis.readShort();
			position = dis.readFloat();
			discId = new DiscId(dis.readInt());
			
			// The number of feature records to read comes from the active disc, not from the file,
			// so the disc must have as many feature playlists as when the file was saved or every
			// later field is read from the wrong place.
			ArrayList featurePLs = ProjectModel.getInstance().getActiveDisc().getFeaturePLs();
			if (featurePLs != null && featurePLs.size() > 0)
				features = new FeatureEntry[featurePLs.size()];
			else 
				featurePLs = null;
			
			for (int i =0; featurePLs != null && i < featurePLs.size(); i++) {
				// Bit 0 is the feature's flag and bit 1 its played-from-start mark; a byte of 3
				// sets both, a byte of 2 only the second.
				byte b = dis.readByte();
				boolean flag = ByteUtils.isLowBitSet(b);
				boolean pfs = ByteUtils.isLowBitSet((byte)(b >> 1));
				float time = dis.readFloat();
				DiscId discId = new DiscId(dis.readInt());
				PlaylistId playlistId = new PlaylistId(dis.readShort());
				features[i] = new FeatureEntry(time, flag, pfs, discId, playlistId);
			}
			// Bit 0 of this byte is not read; bit 1 is extendedFlag and bit 2 extraFlag, as save
			// packs them.
			byte b = dis.readByte();
			extendedFlag = ByteUtils.isLowBitSet((byte) (b >> 1));
			extraFlag = ByteUtils.isLowBitSet((byte) (b >> 2));
			
			level = dis.readByte();
			
			track = dis.readShort();
			mode = dis.readByte();
			// Only the low bit of the play byte counts.
			playFlag =  ByteUtils.isLowBitSet(dis.readByte());
			// The typed values come before the snapshot part, in the order save writes them.
			readValues(dis);
			readSnapshot(dis);
			dis.close();
			// Only a complete read marks the file as loaded; any failure below returns false, but
			// fields read before the failure keep their new values.
			loaded = true;
			loadedPath = fileName;
			return true;
		} catch (FileNotFoundException fnfe){
			Log.error("File " + fileName + " is not found", fnfe);
			return false;
		} catch (EOFException eof){
			Log.error("EOFException: File " + fileName + ":", eof);
			return false;
		} catch (IOException ioe){
			Log.error("File " + fileName + ":", ioe);
			return false;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Float.floatToRawIntBits keeps the exact bit pattern, so DataInputStream.readFloat turns
	 * these four bytes back into the same float.
	 */
	public static byte[] floatToBytes(float val) {
		return intToBytes(Float.floatToRawIntBits(val));
	}

	/**
	 * Big-endian, most significant byte first, matching DataInputStream.readInt: 0x01020304
	 * becomes {1, 2, 3, 4}.
	 */
	public static byte[] intToBytes(int val) {
		byte array[] = new byte[Integer.SIZE / Byte.SIZE];
		for (int counter = 0; counter < array.length; counter++) {
			array[counter] = (byte) ((val >>> ((array.length - 1 - counter) * Byte.SIZE)) & MAX_BYTE_VALUE);
		}
		return array;
	}
	
	/**
	 * The short widens with its sign before the shift, but the mask keeps only the wanted byte: -2
	 * (0xFFFE) becomes {0xFF, 0xFE}, the order readShort expects.
	 */
	public static byte[] shortToBytes(short val) {
		byte array[] = new byte[Short.SIZE / Byte.SIZE];
		for (int counter = 0; counter < array.length; counter++) {
			array[counter] = (byte) ((val >>> ((array.length - 1 - counter) * Byte.SIZE)) & MAX_BYTE_VALUE);
		}
		return array;
	} 
	
	/**
	 * Overwrites the file at path with every saved field, in exactly the order load reads them, so
	 * a change to one needs the same change in the other. Errors are printed, not thrown.
	 */
	public void save(String path){
		FileOutputStream out_fos = null;
		try {
			out_fos  = new FileOutputStream(path, false);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}		
		BufferedOutputStream bos = new BufferedOutputStream(out_fos);
		try{
			bos.write(shortToBytes(version));
			bos.write(shortToBytes(revision));
			bos.write(shortToBytes(duration));
			bos.write(floatToBytes(position));
			bos.write(intToBytes(DiscId.toInt(discId)));
			// Feature records are written only when features is non-empty, yet load reads one per
			// feature playlist of the active disc, so features must have that length when saving.
			if (features != null && features.length > 0) {
				for (int i = 0; i < features.length; i++) {
					FeatureEntry fe = features[i];
					byte b = 0;
					if (fe.isFlagged()) 
						b |= 1;
					if (fe.isPlayedFromStart())
						b |= 1 << 1;
					// BufferedOutputStream.write(int) stores only the low eight bits, so each
					// single write here adds one byte.
					bos.write(b);
					bos.write(floatToBytes(fe.getTime()));
					bos.write(intToBytes(DiscId.toInt(fe.discId)));
					bos.write(shortToBytes(PlaylistId.toShort(fe.playlistId)));
				}
			}
			// Bit 0 stays clear; load does not read it.
			byte be = 0;
			if (extendedFlag) 
				be |= 1 << 1;
			if (extraFlag){
				be |= 1 << 2;
			}
			bos.write(be);
			bos.write(level);
			
			bos.write(shortToBytes(track));
			bos.write(mode);
			// The play state goes out as one byte, 1 or 0.
			int play_val = 0;
			if (playFlag)
				play_val = 1;
			bos.write(play_val);
			writeValues(bos);
			writeSnapshot(bos);
			bos.flush();
		} catch (IOException ioe){
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closing runs in its own try so the streams are closed even when writing failed.
		try {
			bos.close();
			out_fos.close();
		} catch (Throwable e) {
			e.printStackTrace();
			Log.logException("Error saving resume file!", e);
		}
	}
	
	/**
	 * Returns false for a null or empty name and whenever File.delete fails, for example because
	 * the file does not exist.
	 */
	public boolean deleteFile(String fileName){
		boolean result = false;
		if (fileName == null || fileName.equals("")) return false;
		File file = new File(fileName);
		if (file != null) 
			result = file.delete();
		return result;
	}
	
	/**
	 * File.createNewFile returns false when the file already exists, so false does not by itself
	 * mean an error; IO errors are logged and also give false.
	 */
	public boolean createFile(String fileName){
		boolean result = false;
		if (fileName == null || fileName.equals("")) return false;
		File file = new File(fileName);
		if (file != null) {
			try {
				if (file != null) 
					result = file.createNewFile();
			} catch(IOException ioe) {
				Log.error("Error Creating Resume File", ioe);
				result = false;
			}
		}
		return result;
	}
	
	public short getVersion() {
		return version;
	}

	public void setVersion(short version) {
		this.version = version;
	}

	public short getRevision() {
		return revision;
	}

	public void setRevision(short revision) {
		this.revision = revision;
	}
	
	public short getTrack() {
		return track;
	}

	public void setTrack(short track) {
		this.track = track;
	}

	
	
	public boolean getPlayFlag() {
		return playFlag;
	}
	
	public void setPlayFlag(boolean playFlag) {
		this.playFlag = playFlag;
	}

	
	
	public float getPosition() {
		return position;
	}

	public short getDuration() {
		return duration;
	}

	

	public void setPosition(float position) {
		this.position = position;
	}

    public void setDuration(short duration) {
		this.duration = duration;
	}

    /**
     * discId must be set before this, getDiscByte2, getDiscFlag and getDiscInt are called; only
     * the setters create it when it is null.
     */
    public byte getDiscByte1(){
    	return discId.getByte1();
    }
	
    public void setDiscByte1(byte byte1) {
    	if (discId == null)
    		discId = new DiscId();
    	DiscId.setByte1(discId, byte1);
	}

	public byte getDiscByte2() {
    	return discId.getByte2();
    }
    
	public void setDiscByte2(byte byte2) {
    	if (discId == null)
    		discId = new DiscId();
    	DiscId.setByte2(discId, byte2);
	}
	
	public boolean getDiscFlag() {
		return discId.getFlag();
	}
	
	public int getDiscInt() {
		return discId.getInt();
	}
	
	/**
	 * Sets the flag inside discId; isSubtitlesFlag reads streamSelection instead, which
	 * readSnapshot rebuilds from discId only during load.
	 */
	public void setSubtitlesFlag(boolean value) {
    	if (discId == null)
    		discId = new DiscId();
		DiscId.setFlag(discId, value);
	}
	
	public boolean getExtendedFlag() {
		return extendedFlag;
	}

	public void setExtendedFlag(boolean extendedFlag) {
		this.extendedFlag = extendedFlag;
	}

	public boolean getExtraFlag() {
		return extraFlag;
	}
	
	public void setExtraFlag(boolean flag) {
		extraFlag = flag;
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public void setDiscId(DiscId discId) {
		this.discId = discId;
	}

	public byte getMode() {
		return mode;
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}

	/**
	 * Opening a FileOutputStream on an existing file truncates it to zero length, which load
	 * treats as no snapshot; the name comes from ResumeFile and the file from PersistentStorage.
	 */
	public void clearFile(){
		try {
			String fileName = ResumeFile.getFileName();
			if (fileName == null || fileName.equals("")) return;
			File file = PersistentStorage.getInstance().getFile(fileName, true);
			FileOutputStream out_fos = null;
			if (file != null && file.exists()) {
				out_fos = new FileOutputStream(file);
				out_fos.close();
			} else {
				file.createNewFile();
			}
		} catch (Throwable e) {
			Log.logException("Error Clearing Resume File ", e);
		}
	}

	/**
	 * Registers prefix+key with its value only the first time; for a key already present the old
	 * value stays, and updateValue must be used to change it. For example putValue(INT_PREFIX,
	 * "count", v) stores key int_count. The keys registered before load decide what readValues
	 * reads.
	 */
	public void putValue(String prefix, String key, Object value) {
		if (!getKeys().contains(prefix + key)){ 
			getKeys().add(prefix + key);
			getValues().add(value);
		}
	}
	
	/**
	 * Removes the old value and inserts the new one at the key's index, which keeps keys and
	 * values aligned; an unknown key is ignored.
	 */
	public void updateValue(String prefix, String key, Object newValue) {
		if (getKeys().contains(prefix + key)){ 
				int index = getKeys().indexOf(prefix + key);
				if (index < getValues().size())
					getValues().remove(index);
				getValues().add(index, newValue);
			} 
	}
	
	/**
	 * Returns null when the key was never registered.
	 */
	public Object getValue(String prefix, String key){
		if (getKeys().contains(prefix + key) && getValues().size() > 0){
			int index = getKeys().indexOf(prefix + key);
			return getValues().get(index);
		} 
		return null;
	}
	
	
	
	/**
	 * Created on first use, so callers never get null.
	 */
	public ArrayList getKeys() {
		if (keys == null)
			keys = new ArrayList();
		return keys;
	}

	public ArrayList getValues() {
		if (values == null)
			values = new ArrayList();
		return values;
	}

	/**
	 * Reads one value per registered key, in list order, so the same keys must be registered in
	 * the same order before load as at save time. The keys already hold their prefix, hence the
	 * empty prefix passed to updateValue; a read error is printed and ends the loop.
	 */
	private void readValues(DataInputStream dis) {
		try {
			if (getKeys().size() > 0) {
				for (int i = 0; i < getKeys().size(); i++) {
					String key = (String)getKeys().get(i);
					if (key.startsWith(INT_PREFIX))
						updateValue("", key, new Integer(dis.readInt()));
					else if (key.startsWith(BOOL_PREFIX))
						updateValue("", key, new Boolean(dis.readInt() == 1 ? true : false));
					else if (key.startsWith(FLOAT_PREFIX))
						updateValue("", key, new Float(dis.readFloat()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes four bytes per int_, bool_ or float_ key in list order and nothing for other keys,
	 * which readValues also skips, so the two stay in step.
	 */
	private void writeValues(BufferedOutputStream bos){
		try {
			if (getKeys().size() > 0 && getValues().size() > 0) {
				for  (int i = 0; i < getValues().size(); i++) {
					String key = (String) getKeys().get(i);
					Object value = getValues().get(i);
					if (key.startsWith(INT_PREFIX)) {
						bos.write(intToBytes(((Integer)value).intValue()));
					} else if(key.startsWith(BOOL_PREFIX)) {
						bos.write(intToBytes(((Boolean)value).booleanValue() ? 1 : 0));
					} else if (key.startsWith(FLOAT_PREFIX)) {
						bos.write(floatToBytes(((Float)value).floatValue()));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps every key and sets its value to the zero of its type: 0, false or 0.0f.
	 */
	public void resetValues() { 
		try {
			if (getKeys().size() > 0) {
				for  (int i = 0; i < getKeys().size(); i++) {
					String key = (String) getKeys().get(i);
					if (key.startsWith(INT_PREFIX)){
						updateValue("", key,new Integer(0));
					} else if(key.startsWith(BOOL_PREFIX)){
						updateValue("", key,new Boolean(false));
					} else if(key.startsWith(FLOAT_PREFIX)){
						updateValue("", key,new Float(0.0f));
					}
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public void setPlaylistIndex(byte playlistIndex) {
		this.playlistIndex = playlistIndex;
	}

	/**
	 * The byte widens with its sign, so an index above 127 comes back negative:
	 * setPlaylistIndex((byte) 200) gives -56.
	 */
	public int getPlIndex() {
		return playlistIndex;
	}

	public void setPlaylistId(short playlistId) {
		this.playlistId = playlistId;
	}

	public int getPlId() {
		return playlistId;
	}

	public void setChapter(short chapter) {
		this.chapter = chapter;
	}

	public int getSceneNo() {
		return chapter;
	}

	public void setNextPlaylistId(short nextPlaylistId) {
		this.nextPlaylistId = nextPlaylistId;
	}

	/**
	 * The playlist to return to after the saved one; 0 when there is none.
	 */
	public int getReturnPlId() {
		return nextPlaylistId;
	}

	public void setHasFeatures(byte hasFeatures) {
		this.hasFeatures = hasFeatures;
	}

	public void setTopMenuViewed(boolean topMenuViewed) {
		this.topMenuViewed = topMenuViewed;
	}

	/**
	 * Whether the top menu had been viewed when the snapshot was taken.
	 */
	public boolean isViewed() {
		return topMenuViewed;
	}

	public void setMenuFlag(boolean menuFlag) {
		this.menuFlag = menuFlag;
	}

	public void setSplashPlayed(boolean splashPlayed) {
		this.splashPlayed = splashPlayed;
	}

	public boolean isSplashPlayed() {
		return splashPlayed;
	}

	/**
	 * The saved stream choice; 0 without one.
	 */
	public int getAudioStreamNumber() {
		return (streamSelection != null) ? streamSelection.getAudioStreamNumber() : 0;
	}

	public int getSubtitleStreamNumber() {
		return (streamSelection != null) ? streamSelection.getSubtitleStreamNumber() : 0;
	}

	public boolean isSubtitlesFlag() {
		return (streamSelection != null) && streamSelection.isSubtitlesFlag();
	}

	/**
	 * Angle 1 (the first) without a saved choice.
	 */
	public int getAngle() {
		return (streamSelection != null) ? streamSelection.getAngle() : 1;
	}

	/**
	 * Records where the snapshot is kept and writes it there: the stream choices are packed into
	 * discId and the feature records into features, which save() writes with the rest.
	 */
	public void setResumeFilePath(String path) {
		resumeFilePath = path;
		discId = packSelection(streamSelection);
		features = null;
		if (featureInfos != null) {
			// Record i is paired with the disc's feature playlist i; when the disc has fewer
			// playlists the id written is 0.
			ArrayList featurePLs = ProjectModel.getInstance().getActiveDisc().getFeaturePLs();
			features = new FeatureEntry[featureInfos.length];
			for (int i = 0; i < featureInfos.length; i++) {
				FeatureResumeInfo info = featureInfos[i];
				short plId = 0;
				if (featurePLs != null && i < featurePLs.size()) {
					plId = (short) ((Playlist) featurePLs.get(i)).playlistID;
				}
				if (info != null) {
					features[i] = new FeatureEntry(info.getSaveTimeSeconds(), info.isViewed(),
							info.isPlayedFromStart(), packSelection(info.streamSelection), new PlaylistId(plId));
				} else {
					// Playlist number 0 marks a record that restores nothing.
					features[i] = new FeatureEntry(0, false, false, new DiscId(), new PlaylistId((short) 0));
				}
			}
		}
		// The file is written at once, so streamSelection and featureInfos must be set before this
		// call.
		save(path);
	}

	/**
	 * True when the snapshot in the file at this path can be read and was saved for this path. A
	 * released (emptied) file does not match.
	 */
	public boolean matchesPath(String path) {
		// load runs first and refreshes every field from the file, or returns at once for a path
		// already loaded, so resumeFilePath here is the one stored in the file.
		return path != null && load(path) && path.equals(resumeFilePath);
	}

	/**
	 * Lets go of the saved snapshot once a restore took it or refused it: the file is emptied so
	 * the same snapshot is not applied twice, and the next load reads the file again. The values
	 * in memory stay for the restore in progress.
	 */
	public void release() {
		clearFile();
		loaded = false;
		loadedPath = null;
	}

	/**
	 * Forgets the snapshot held in memory; the next load reads the file again.
	 */
	public void clear() {
		// version, revision, duration, extendedFlag, extraFlag, level, mode and playFlag keep
		// their values; the registered keys stay and their values drop to zero.
		loaded = false;
		loadedPath = null;
		track = 0;
		position = 0;
		discId = null;
		features = null;
		streamSelection = null;
		featureInfos = null;
		playlistIndex = 0;
		playlistId = 0;
		chapter = 0;
		hasFeatures = 0;
		topMenuViewed = false;
		menuFlag = false;
		nextPlaylistId = 0;
		splashPlayed = false;
		resumeFilePath = null;
		resetValues();
	}

	/**
	 * Casting to byte keeps the low eight bits of each stream number; unpackSelection masks with
	 * 0xFF, so numbers up to 255 come back unchanged, for example 200 stored as -56 reads back as
	 * 200.
	 */
	private static DiscId packSelection(StreamSelection selection) {
		DiscId id = new DiscId();
		if (selection != null) {
			DiscId.setByte1(id, (byte) selection.getAudioStreamNumber());
			DiscId.setByte2(id, (byte) selection.getSubtitleStreamNumber());
			DiscId.setFlag(id, selection.isSubtitlesFlag());
		}
		return id;
	}

	/**
	 * Only the audio number, subtitle number, subtitles flag and angle come from saved data; the
	 * other constructor arguments are fixed.
	 */
	private static StreamSelection unpackSelection(DiscId id, int angle) {
		return new StreamSelection(false, 0, id.getByte1() & 0xFF, 0, id.getFlag(), false,
				id.getByte2() & 0xFF, angle);
	}

	/**
	 * The snapshot part after the typed values: playlist index, playlist id, chapter, the
	 * has-features byte, a flag byte (bit 0 top menu viewed, bit 1 menu flag, bit 2 splash
	 * played), next playlist id, angle, the resume file path, then per feature its angle and its
	 * navigation stream choice (a presence byte, then audio, subtitle and flag).
	 */
	private void writeSnapshot(BufferedOutputStream bos) throws IOException {
		// Only flushed, not closed, so save still closes the underlying streams.
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeByte(playlistIndex);
		dos.writeShort(playlistId);
		dos.writeShort(chapter);
		dos.writeByte(hasFeatures);
		int flags = 0;
		if (topMenuViewed)
			flags |= 1;
		if (menuFlag)
			flags |= 1 << 1;
		if (splashPlayed)
			flags |= 1 << 2;
		dos.writeByte(flags);
		dos.writeShort(nextPlaylistId);
		dos.writeInt(getAngle());
		// writeUTF stores a two-byte length and then the text; a missing path is saved as an empty
		// string.
		dos.writeUTF(resumeFilePath != null ? resumeFilePath : "");
		// The feature count is written here, so readSnapshot sizes its arrays from the file rather
		// than from the disc.
		int count = (featureInfos != null) ? featureInfos.length : 0;
		dos.writeInt(count);
		for (int i = 0; i < count; i++) {
			FeatureResumeInfo info = featureInfos[i];
			StreamSelection selection = (info != null) ? info.streamSelection : null;
			// A feature without a stream choice saves angle 1, the same default getAngle uses.
			dos.writeInt(selection != null ? selection.getAngle() : 1);
			NavStreamSelection nav = (info != null) ? info.audioState : null;
			// Presence byte: 1 followed by three values, or 0 alone.
			dos.writeByte(nav != null ? 1 : 0);
			if (nav != null) {
				dos.writeInt(nav.getAudioStreamNumber());
				dos.writeInt(nav.getSubtitleStreamNumber());
				dos.writeByte(nav.isSubtitlesFlag() ? 1 : 0);
			}
		}
		dos.flush();
	}

	/**
	 * Reads the part writeSnapshot wrote and rebuilds the stream choices and feature records. A
	 * feature record saved for another playlist than the feature at its index is left out (null).
	 * A file without this part leaves the snapshot empty.
	 */
	private void readSnapshot(DataInputStream dis) {
		try {
			playlistIndex = dis.readByte();
			playlistId = dis.readShort();
			chapter = dis.readShort();
			hasFeatures = dis.readByte();
			byte flags = dis.readByte();
			topMenuViewed = ByteUtils.isLowBitSet(flags);
			menuFlag = ByteUtils.isLowBitSet((byte) (flags >> 1));
			splashPlayed = ByteUtils.isLowBitSet((byte) (flags >> 2));
			nextPlaylistId = dis.readShort();
			int angle = dis.readInt();
			resumeFilePath = dis.readUTF();
			// The stream choice is rebuilt from the discId that load read, together with the saved
			// angle.
			streamSelection = (discId != null) ? unpackSelection(discId, angle) : null;
			int count = dis.readInt();
			int[] angles = new int[count];
			NavStreamSelection[] navs = new NavStreamSelection[count];
			for (int i = 0; i < count; i++) {
				angles[i] = dis.readInt();
				if (dis.readByte() != 0) {
					navs[i] = new NavStreamSelection(dis.readInt(), dis.readInt(), dis.readByte() != 0);
				}
			}
			featureInfos = null;
			// Feature records are rebuilt only when hasFeatures is non-zero and load read feature
			// entries; the loop stops at the smallest of the entry count, the saved count and the
			// disc's playlist count, so later slots stay null.
			if (hasFeatures != 0 && features != null) {
				ArrayList featurePLs = ProjectModel.getInstance().getActiveDisc().getFeaturePLs();
				featureInfos = new FeatureResumeInfo[features.length];
				for (int i = 0; i < features.length && i < count && featurePLs != null && i < featurePLs.size(); i++) {
					FeatureEntry fe = features[i];
					short plId = (short) ((Playlist) featurePLs.get(i)).playlistID;
					// A record is kept only when its saved playlist id equals the id of the disc's
					// playlist at the same index.
					if (fe != null && PlaylistId.toShort(fe.playlistId) == plId) {
						featureInfos[i] = new FeatureResumeInfo(fe.getTime(), fe.isFlagged(),
								fe.isPlayedFromStart(), unpackSelection(fe.discId, angles[i]), navs[i]);
					}
				}
			}
		} catch (IOException e) {
			// A file that ends before this part throws EOFException, an IOException, so fields
			// read up to that point keep their new values and the rest keep their old ones.
			Log.error("Resume file has no snapshot part", e);
		}
	}
}

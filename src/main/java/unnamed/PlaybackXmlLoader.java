/*
 * Loads a playback manifest file into the project model. loadXml parses the file reflectively into
 * a PlaybackManifest tree, and buildDiscs then walks it, creating one Disc2 per disc entry and one
 * playlist and stream object per entry from the class name given in its type. Attributes at every
 * level are copied onto public fields by reflection. They arrive either as scalars, converted by
 * the declared type or the field's type, or as Hashtable or String[] collections. A failing
 * attribute or playlist is logged and skipped, and the load goes on.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class PlaybackXmlLoader {

	private static PlaybackXmlLoader instance;

	/**
	 * Created on the first call and then reused for every later call.
	 */
	public static PlaybackXmlLoader getInstance() {
		if (instance == null) {
			instance = new PlaybackXmlLoader();
		}
		return instance;
	}

	/**
	 * Returns false for a null or empty path, for a parse failure or for an IO failure. When the
	 * disc build completes, it returns true.
	 */
	public boolean loadXml(String xmlPath, ProjectModel projectModel) {
		try {
			boolean result = true;
			if (xmlPath != null && !xmlPath.equals("")) {
				PlaybackManifest root = new PlaybackManifest();
				FileInputStream stream = new FileInputStream(new File(xmlPath));
				// The parser fills root in place, so the discs are built only from a fully parsed
				// tree.
				ReflectiveXmlLoader.parse(new XmlInputSource(stream), root);
				buildDiscs(projectModel, root);
				return result;
			}
			Log.warn("Playback XML is not specified correctly!");
			return false;
		} catch (WrappedException2 e) {
			Log.error("SAX Exception during parsing: " + e.toString());
			return false;
		} catch (IOException e) {
			Log.warn("XMLPath is: " + xmlPath);
			Log.warn("IO Exception during parsing: " + e);
			return false;
		}
	}

	/**
	 * Top-level attributes go onto the project model itself. The Discs array is replaced only when
	 * the manifest has at least one disc, and is otherwise left as it was.
	 */
	private void buildDiscs(ProjectModel projectModel, PlaybackManifest root) {
		int i;
		int j;
		Disc2 disc;
		if (root.Attribute != null) {
			for (i = 0; i < root.Attribute.length; i++) {
				applyAttribute(projectModel, root.Attribute[i]);
			}
		}
		if (root.Disc != null && root.Disc.length > 0) {
			projectModel.Discs = new Disc2[root.Disc.length];
			for (i = 0; i < root.Disc.length; i++) {
				PlaylistManifest pm = root.Disc[i];
				disc = (projectModel.Discs[i] = new Disc2());
				if (pm.Attribute != null) {
					for (j = 0; j < pm.Attribute.length; j++) {
						applyAttribute(disc, pm.Attribute[j]);
					}
				}
				if (pm.Playlist != null) {
					for (j = 0; j < pm.Playlist.length; j++) {
						TitleInfo tn = pm.Playlist[j];
						try {
							// The playlist class comes from the entry's type string. Instantiation
							// or access failures skip just this playlist. A type that is not a
							// Playlist throws ClassCastException, which is not caught here.
							Playlist p = (Playlist) ClassRegistry.classForName(tn.type).newInstance();
							p.Name = tn.Name;
							p.playlistID = tn.ID;
							int k;
							if (tn.Attribute != null) {
								for (k = 0; k < tn.Attribute.length; k++) {
									applyAttribute(p, tn.Attribute[k]);
								}
							}
							if (tn.Chapter != null) {
								// Chapters keep the manifest order, and each is built from its
								// attributes alone.
								p.Chapters = new Chapter[tn.Chapter.length];
								for (k = 0; k < tn.Chapter.length; k++) {
									ChapterInfo ch = tn.Chapter[k];
									Chapter cp = new Chapter();
									int l;
									if (ch.Attribute != null) {
										for (l = 0; l < ch.Attribute.length; l++) {
											applyAttribute(cp, ch.Attribute[l]);
										}
									}
									p.Chapters[k] = cp;
								}
							}
							if (tn.Stream != null) {
								ArrayList lstAudio = new ArrayList();
								ArrayList lstSubs = new ArrayList();
								ArrayList lstPiP = new ArrayList();
								// Each stream is created from its type and sorted by runtime
								// class, with audio checked first. A stream that is none of the
								// three kinds is dropped.
								for (k = 0; k < tn.Stream.length; k++) {
									StreamEntry si = tn.Stream[k];
									Object si2 = ClassRegistry.classForName(si.type).newInstance();
									if (si.Attribute != null) {
										for (int z = 0; z < si.Attribute.length; z++) {
											applyAttribute(si2, si.Attribute[z]);
										}
									}
									if (si2 instanceof AudioStream) {
										lstAudio.add(si2);
									} else if (si2 instanceof SubtitleStreamEntry) {
										lstSubs.add(si2);
									} else if (si2 instanceof VideoStreamInfo) {
										lstPiP.add(si2);
									}
								}
								// Whenever a Stream section exists, all three arrays are set, as
								// empty arrays rather than null when nothing matched.
								p.AudioStreams = (AudioStream[]) lstAudio.toArray(new AudioStream[0]);
								p.SubtitlesStreams = (SubtitleStreamEntry[]) lstSubs.toArray(new SubtitleStreamEntry[0]);
								p.PiPStreams = (VideoStreamInfo[]) lstPiP.toArray(new VideoStreamInfo[0]);
							}
							if (!(tn.IF == null || tn.IF.length <= 0)) {
								for (int m = 0; m < tn.IF.length; m++) {
									checkTest(p, tn, tn.IF[m]);
								}
							}
							// The playlist is added to the disc only after its attributes,
							// chapters and streams are set and its conditions checked.
							disc.AddPL(p);
						} catch (InstantiationException e) {
							Log.d("Error Instantiating PL Object", e);
						} catch (IllegalAccessException e2) {
							Log.d("Error Instantiating PL Object", e2);
						}
					}
				}
			}
		}
	}

	private void checkTest(Playlist p, ManifestPart entry, Condition condition) {
		applySystemTest(condition.test);
	}

	private boolean applySystemTest(String test) {
		boolean result = false;
		StringTokenizer st = new StringTokenizer(test, "=");
		String left = st.nextToken();
		// A test with nothing after "=" is treated as not met.
		if (!st.hasMoreTokens()) {
			return result;
		}
		st.nextToken();
		if (left.startsWith("@SYS_")) {
			left = left.substring(5);
			if (left.equals("AUDIOLANG")) {
				RegisterAccess.getPsr16(true);
			} else if (left.equals("COUNTRYCODE")) {
				RegisterAccess.getPsr19();
			} else if (left.equals("PARENTAL")) {
				RegisterAccess.getPsr13();
			} else if (left.equals("MENULANG")) {
				RegisterAccess.getPsr18(true);
			} else if (left.equals("PROFILE")) {
				RegisterAccess.getPsr31High();
			} else if (left.equals("VERSION")) {
				RegisterAccess.getPsr31Low();
			} else if (left.equals("SUBSLANG")) {
				RegisterAccess.getPsr17(true);
			} else if (left.equals("TITLE")) {
				RegisterAccess.getPsr4();
			}
		}
		return result;
	}

	/**
	 * A list or table with at least one item goes down the collection path. Every other attribute,
	 * including an empty list or table, goes to the scalar setter, which stores the raw value
	 * string.
	 */
	private void applyAttribute(Object instance, ManifestAttribute src) {
		if (src.type == null || !(src.type.equalsIgnoreCase("list") || src.type.equalsIgnoreCase("table"))) {
			setFieldValue(instance, src);
		} else if (src.item == null || src.item.length <= 0) {
			setFieldValue(instance, src);
		} else {
			setCollectionField(instance, src);
		}
	}

	/**
	 * getField finds only public fields, inherited ones included. An explicit int, float or bool
	 * type, matched without case, takes precedence over the field's type. Without one, only
	 * primitive int, float and boolean fields are converted; for example "12" on an int field
	 * becomes 12. Boolean.valueOf yields true only for "true" in any case. Any failure, such as no
	 * such field, bad number text or a type mismatch in set, is logged and leaves the field
	 * unchanged.
	 */
	private void setFieldValue(Object instance, ManifestAttribute src) {
		try {
			Field field = instance.getClass().getField(src.key);
			if (field != null) {
				Object value = null;
				if (src.type != null) {
					if (src.type.equalsIgnoreCase("int")) {
						// Explicit-type path: an "int" or "float" type forces conversion even when
						// the field is a String, and the resulting mismatch is caught and logged.
						value = new Integer(Integer.parseInt(src.value));
					} else if (src.type.equalsIgnoreCase("float")) {
						value = new Float(Float.parseFloat(src.value));
					} else if (src.type.equalsIgnoreCase("bool")) {
						value = Boolean.valueOf(src.value);
					} else {
						value = src.value;
					}
				} else {
					Class clazz = field.getType();
					if (clazz.equals(Integer.TYPE)) {
						value = new Integer(Integer.parseInt(src.value));
					} else if (clazz.equals(Float.TYPE)) {
						value = new Float(Float.parseFloat(src.value));
					} else if (clazz.equals(Boolean.TYPE)) {
						value = Boolean.valueOf(src.value);
					} else {
						value = src.value;
					}
				}
				field.set(instance, value);
			}
		} catch (Exception e) {
			Log.d("Error loading attribute " + src.key, e);
		}
	}

	/**
	 * A table is stored only if the field is declared exactly as Hashtable, mapping each item key
	 * to its value. Hashtable rejects null keys and values, and the catch then logs and leaves the
	 * field unset.
	 */
	private void setCollectionField(Object instance, ManifestAttribute src) {
		if (src.type.equalsIgnoreCase("table")) {
			String name = src.key;
			try {
				Field field = instance.getClass().getField(name);
				if (field != null) {
					Class clazz = field.getType();
					if (clazz.equals(Hashtable.class)) {
						Hashtable table = new Hashtable();
						for (int i = 0; i < src.item.length; i++) {
							ManifestAttribute item = src.item[i];
							table.put(item.key, item.value);
						}
						field.set(instance, table);
					}
				}
				return;
			} catch (Exception e) {
				Log.d("Error loading table attribute " + src.key, e);
				return;
			}
		}
		if (src.type.equalsIgnoreCase("list")) {
			String name = src.key;
			try {
				Field field = instance.getClass().getField(name);
				if (field != null) {
					Class clazz = field.getType();
					// Only a field declared exactly as a String array is filled.
					if (clazz.equals(String[].class)) {
						// Item values are copied in order into a new array sized to the item
						// count.
						String[] arr = (String[]) Array.newInstance(String.class, src.item.length);
						for (int i = 0; i < src.item.length; i++) {
							arr[i] = src.item[i].value;
						}
						field.set(instance, arr);
					}
				}
			} catch (Exception e) {
				Log.d("Error loading list attribute " + src.key, e);
			}
		}
	}
}

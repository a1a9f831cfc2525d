/*
 * Part of the local replacement of the studio's BD-Live server (see StudioServer): the update
 * packages. A package is a directory packages/<orgid>/<disc_contentid>/<version>/ whose files are
 * the update; an optional package.properties beside them (not served) holds description, forced,
 * priority, titlejump, bumf, busf, regions (player regions, e.g. "1,2") and languages (e.g.
 * "eng,fra"). Sizes, SHA-1 checksums, the file list of verb 101 and the download manifest are
 * computed from the directory as it is on each request.
 */
package studio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

final class PackageStore {

    static final String PROPERTIES = "package.properties";
    private static final String MANIFEST = "manifest";
    private static final String FILES = "files/";

    /** One version of the update of a disc. */
    static final class Package {
        File dir;
        int version;
        Properties props = new Properties();
        /** Paths of the files relative to dir, with '/' separators, sorted. */
        List files = new ArrayList();
    }

    private final File root;

    PackageStore(File root) {
        this.root = root;
    }

    /**
     * The newest package of the disc above version that is offered to the region and the
     * language (a null language matches every package), or null.
     */
    Package latest(String orgId, String contentId, int version, int region, String lang)
            throws IOException {
        File[] dirs = discDir(orgId, contentId).listFiles();
        Package best = null;
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            int v = parseVersion(dirs[i]);
            if (v <= version || (best != null && v <= best.version)) {
                continue;
            }
            Package p = load(dirs[i], v);
            if (listed(p.props.getProperty("regions"), String.valueOf(region))
                    && (lang == null || listed(p.props.getProperty("languages"), lang))) {
                best = p;
            }
        }
        return best;
    }

    /** The body of the answer to verb 101 for the package. */
    String updateInfo(Package p) throws IOException {
        StringBuffer files = new StringBuffer();
        byte[] manifest = manifest(p);
        long total = manifest.length;
        files.append(fileInfo(MANIFEST, ".", manifestId(p), manifest.length,
                LoginSessions.hex(LoginSessions.sha1().digest(manifest))));
        for (int i = 0; i < p.files.size(); i++) {
            String path = (String) p.files.get(i);
            File f = new File(p.dir, path);
            total += f.length();
            files.append(fileInfo(name(path), folder(path), fileId(p, path), f.length(), sha1(f)));
        }
        StringBuffer xml = new StringBuffer("<response><status>1</status>");
        xml.append(StudioServer.element("version_no", String.valueOf(p.version)));
        xml.append(StudioServer.element("description", p.props.getProperty("description", "")));
        xml.append(StudioServer.element("forced", "true".equals(p.props.getProperty("forced")) ? "1" : "0"));
        xml.append(StudioServer.element("priority", p.props.getProperty("priority", "0")));
        xml.append(StudioServer.element("file_size", String.valueOf(total)));
        xml.append(StudioServer.element("manifest_fileid", manifestId(p)));
        xml.append("<file_infos>").append(files).append("</file_infos></response>");
        return xml.toString();
    }

    /**
     * The download manifest: the title to jump to after binding, the names of the BUMF and its
     * signature, and where each file goes in the binding unit.
     */
    byte[] manifest(Package p) throws UnsupportedEncodingException {
        StringBuffer xml = new StringBuffer("<manifest>");
        xml.append(StudioServer.element("titlejump", p.props.getProperty("titlejump", "0")));
        String bumf = p.props.getProperty("bumf", "bumf.xml");
        String busf = p.props.getProperty("busf", "bumf.sf");
        xml.append(StudioServer.element("bumf", bumf)).append(StudioServer.element("busf", busf));
        for (int i = 0; i < p.files.size(); i++) {
            String path = (String) p.files.get(i);
            xml.append("<file>").append(StudioServer.element("fileid", fileId(p, path)))
                    .append(StudioServer.element("filename", name(path)))
                    .append(StudioServer.element("folder", folder(path))).append("</file>");
        }
        return xml.append("</manifest>").toString().getBytes("UTF-8");
    }

    /**
     * The bytes of a file id of any version of the disc (a trailer may be fetched from an older
     * package than the newest), or null when there is no such file.
     */
    byte[] read(String orgId, String contentId, String fileId) throws IOException {
        int colon = fileId == null ? -1 : fileId.indexOf(':');
        if (colon < 1) {
            return null;
        }
        File dir = new File(discDir(orgId, contentId), fileId.substring(0, colon));
        int v = parseVersion(dir);
        if (v < 0 || !dir.isDirectory()) {
            return null;
        }
        Package p = load(dir, v);
        String rest = fileId.substring(colon + 1);
        if (rest.equals(MANIFEST)) {
            return manifest(p);
        }
        if (!rest.startsWith(FILES) || !p.files.contains(rest.substring(FILES.length()))) {
            return null;
        }
        return readAll(new File(dir, rest.substring(FILES.length())));
    }

    private File discDir(String orgId, String contentId) throws IOException {
        if (!safeName(orgId) || !safeName(contentId)) {
            throw new IOException("bad disc id");
        }
        return new File(new File(root, orgId), contentId);
    }

    private static boolean safeName(String name) {
        return name != null && name.length() > 0 && name.indexOf('/') < 0
                && name.indexOf('\\') < 0 && !name.startsWith(".");
    }

    private static int parseVersion(File dir) {
        try {
            return Integer.parseInt(dir.getName());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Package load(File dir, int version) throws IOException {
        Package p = new Package();
        p.dir = dir;
        p.version = version;
        File props = new File(dir, PROPERTIES);
        if (props.isFile()) {
            InputStream in = new FileInputStream(props);
            try {
                p.props.load(in);
            } finally {
                in.close();
            }
        }
        collect(dir, "", p.files);
        return p;
    }

    private static void collect(File dir, String prefix, List out) {
        File[] entries = dir.listFiles();
        if (entries == null) {
            return;
        }
        Arrays.sort(entries);
        for (int i = 0; i < entries.length; i++) {
            String path = prefix + entries[i].getName();
            if (entries[i].isDirectory()) {
                collect(entries[i], path + "/", out);
            } else if (!path.equals(PROPERTIES)) {
                out.add(path);
            }
        }
    }

    /** Whether value is in the comma-separated list; an absent list allows everything. */
    private static boolean listed(String list, String value) {
        if (list == null || list.trim().length() == 0) {
            return true;
        }
        String[] items = list.split(",");
        for (int i = 0; i < items.length; i++) {
            if (items[i].trim().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static String manifestId(Package p) {
        return p.version + ":" + MANIFEST;
    }

    private static String fileId(Package p, String path) {
        return p.version + ":" + FILES + path;
    }

    private static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The folder of a file in the binding unit: its directory in the package, "." at the top. */
    private static String folder(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "." : path.substring(0, slash);
    }

    private static String fileInfo(String name, String folder, String id, long size, String sum) {
        return "<file_info>" + StudioServer.element("fileid", id)
                + StudioServer.element("chksum", sum) + StudioServer.element("chksum_type", "SHA-1")
                + StudioServer.element("filesize", String.valueOf(size))
                + StudioServer.element("size_on_disc", String.valueOf(size))
                + StudioServer.element("filename", name) + StudioServer.element("folder", folder)
                + "</file_info>";
    }

    private static String sha1(File f) throws IOException {
        MessageDigest digest = LoginSessions.sha1();
        digest.update(readAll(f));
        return LoginSessions.hex(digest.digest());
    }

    static byte[] readAll(File f) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}

package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The namespace bindings of one element depth of a NamespaceStack. A scope shares its parent's
 * tables until it declares a prefix of its own, then works on copies, so the parent's bindings
 * are never changed. Declarations are allowed until the first name is processed or a child
 * scope is pushed.
 */
class NamespaceScope {
    private final NamespaceStack stack;

    /** Cleared once a name has been processed in this scope or a child scope opened. */
    boolean declarationsAllowed = true;

    private Hashtable prefixTable;
    private Hashtable uriTable;
    private Hashtable elementNames;
    private Hashtable attributeNames;
    private String defaultUri;
    private boolean ownTables;

    NamespaceScope(NamespaceStack stack) {
        this.stack = stack;
        // A new scope starts with empty tables of its own, so it can stand as a root without
        // setParent.
        copyTables();
    }

    /**
     * Starts this scope as a child of parent, seeing all of its bindings.
     */
    void setParent(NamespaceScope parent) {
        prefixTable = parent.prefixTable;
        uriTable = parent.uriTable;
        elementNames = parent.elementNames;
        attributeNames = parent.attributeNames;
        defaultUri = parent.defaultUri;
        // The tables are shared with the parent. The first declarePrefix copies them before
        // writing.
        ownTables = false;
        declarationsAllowed = true;
    }

    /**
     * Drops the bindings so the scope can be reused for another element.
     */
    void clear() {
        // After clear, processName needs setParent first, because the name caches are null until
        // then.
        prefixTable = null;
        uriTable = null;
        elementNames = null;
        attributeNames = null;
        defaultUri = null;
        ownTables = false;
    }

    /**
     * Binds prefix to uri in this scope; the prefix "" sets the default namespace, and "" as its
     * uri removes it.
     */
    void declarePrefix(String prefix, String uri) {
        if (!declarationsAllowed) {
            throw new IllegalStateException("no more prefixes can be declared in this scope");
        }
        // Copy on first write. Later declarations in this scope reuse the copy.
        if (!ownTables) {
            copyTables();
        }
        if (prefix.length() == 0) {
            // An empty uri removes the default namespace instead of binding it to "".
            defaultUri = uri.length() == 0 ? null : uri.intern();
        } else {
            prefixTable.put(prefix.intern(), uri.intern());
            // A uri declared under two prefixes keeps the later one, and getPrefix returns that
            // one.
            uriTable.put(uri.intern(), prefix.intern());
        }
    }

    /**
     * Splits a qualified name into {uri, local name, qualified name}, or returns null when its
     * prefix is not bound. An attribute without a prefix has no namespace; the attribute "xmlns"
     * gets the xmlns namespace when the stack reports namespace declarations. The results are
     * kept, so the same array comes back for the same name.
     */
    String[] processName(String qName, boolean isAttribute) {
        // A cached name would not see a binding made after it, so the first processed name closes
        // the scope to declarations.
        declarationsAllowed = false;
        Hashtable names = isAttribute ? attributeNames : elementNames;
        String[] name = (String[]) names.get(qName);
        // Cache hit. The same array object is returned to every caller, so it must not be
        // modified.
        if (name != null) {
            return name;
        }
        name = new String[3];
        name[2] = qName.intern();
        int colon = qName.indexOf(':');
        if (colon < 0) {
            if (isAttribute) {
                if (qName.equals("xmlns") && NamespaceStack.namespaceDeclarationsOf(stack)) {
                    name[0] = NamespaceStack.XMLNS_NAMESPACE_URI;
                } else {
                    name[0] = "";
                }
            } else {
                name[0] = defaultUri == null ? "" : defaultUri;
            }
            // With no prefix, the local name is the whole qualified name, e.g. "a" gives {uri,
            // "a", "a"}.
            name[1] = name[2];
        } else {
            String prefix = qName.substring(0, colon);
            // A leading colon, as in ":a", gives an empty prefix and so the default namespace.
            String uri = prefix.length() == 0 ? defaultUri : (String) prefixTable.get(prefix);
            // Nothing is cached for an unbound prefix, so the same name is looked up again on the
            // next call.
            if (uri == null || (!isAttribute && prefix.equals("xmlns"))) {
                return null;
            }
            name[0] = uri;
            name[1] = qName.substring(colon + 1).intern();
        }
        names.put(name[2], name);
        return name;
    }

    /**
     * The uri bound to prefix, the default namespace for "", or null.
     */
    String getURI(String prefix) {
        if (prefix.length() == 0) {
            return defaultUri;
        }
        return prefixTable == null ? null : (String) prefixTable.get(prefix);
    }

    /**
     * One prefix bound to uri, or null.
     */
    String getPrefix(String uri) {
        return uriTable == null ? null : (String) uriTable.get(uri);
    }

    /**
     * The prefixes in scope, without the default namespace's "".
     */
    Enumeration getPrefixes() {
        return prefixTable == null ? NamespaceStack.emptyEnumeration() : prefixTable.keys();
    }

    /**
     * The prefixes in scope, with "" when a default namespace is in scope.
     */
    Enumeration getAllPrefixes() {
        Vector all = new Vector();
        if (defaultUri != null) {
            all.addElement("");
        }
        for (Enumeration e = getPrefixes(); e.hasMoreElements();) {
            all.addElement(e.nextElement());
        }
        return all.elements();
    }

    /**
     * Makes the tables this scope's own before it changes them. Names processed before belong to
     * the old bindings, so the name caches start empty.
     */
    private void copyTables() {
        // Only the tables are copied. The interned strings inside are shared.
        prefixTable = prefixTable == null ? new Hashtable() : (Hashtable) prefixTable.clone();
        uriTable = uriTable == null ? new Hashtable() : (Hashtable) uriTable.clone();
        // The caches start empty because names resolved under the old bindings may resolve
        // differently now.
        elementNames = new Hashtable();
        attributeNames = new Hashtable();
        ownTables = true;
    }
}

/*
 * Tracks XML namespace prefix bindings per element depth as a stack of NamespaceScope objects.
 * pushScope links a new scope to its parent and closes declarations on the one below, and popScope
 * clears it. Prefix lookups and name processing go to the current scope. The root scope binds xml,
 * and also binds xmlns while namespace declarations are turned on.
 */
package unnamed;

import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Vector;

public class NamespaceStack
{

    public static final String XML_NAMESPACE_URI = "http://www.w3.org/XML/1998/namespace";
    public static final String XMLNS_NAMESPACE_URI = "http://www.w3.org/xmlns/2000/";
    /**
     * Shared empty enumeration handed out by emptyEnumeration.
     */
    private static final Enumeration EMPTY_ENUMERATION = (new Vector()).elements();
    private NamespaceScope scopes[];
    private NamespaceScope currentScope;
    /**
     * Index of currentScope in scopes; 0 is the root.
     */
    private int depth;
    private boolean namespaceDeclarations;

    public NamespaceStack()
    {
        reset();
    }

    public void reset()
    {
        // Starts with room for 32 depths; pushScope doubles it as needed.
        scopes = new NamespaceScope[32];
        namespaceDeclarations = false;
        depth = 0;
        currentScope = scopes[depth] = new NamespaceScope(this);
        currentScope.declarePrefix("xml", "http://www.w3.org/XML/1998/namespace");
    }

    public void pushScope()
    {
        int length = scopes.length;
        // The scope being left can no longer take declarations once a child is open.
        scopes[depth].declarationsAllowed = false;
        depth++;
        // For example, with 32 slots, reaching depth 32 copies them into 64 slots.
        if(depth >= length)
        {
            NamespaceScope _scopes[] = new NamespaceScope[length * 2];
            System.arraycopy(scopes, 0, _scopes, 0, length);
            int _length = length * 2;
            scopes = _scopes;
        }
        currentScope = scopes[depth];
        // Scope objects stay in their slots after a pop and are reused, so each depth allocates at
        // most once.
        if(currentScope == null)
            currentScope = scopes[depth] = new NamespaceScope(this);
        if(depth > 0)
            currentScope.setParent(scopes[depth - 1]);
    }

    public void popScope()
    {
        scopes[depth].clear();
        // Popping at depth 0 throws EmptyStackException.
        depth--;
        if(depth < 0)
        {
            throw new EmptyStackException();
        } else
        {
            currentScope = scopes[depth];
            return;
        }
    }

    public boolean declarePrefix(String prefix, String uri)
    {
        // The reserved prefixes are refused with false and never rebound here.
        if(prefix.equals("xml") || prefix.equals("xmlns"))
            return false;
        currentScope.declarePrefix(prefix, uri);
        return true;
    }

    /**
     * Copies the current scope's three-part result into parts and returns that array; when the
     * scope returns null, parts is left untouched and null is returned.
     */
    public String[] processName(String qName, String parts[], boolean isAttribute)
    {
        String name[] = currentScope.processName(qName, isAttribute);
        if(name == null)
        {
            return null;
        } else
        {
            parts[0] = name[0];
            parts[1] = name[1];
            parts[2] = name[2];
            return parts;
        }
    }

    public String getURI(String prefix)
    {
        return currentScope.getURI(prefix);
    }

    public Enumeration getPrefixes()
    {
        return currentScope.getPrefixes();
    }

    public String getPrefix(String uri)
    {
        return currentScope.getPrefix(uri);
    }

    /**
     * Keeps each prefix visible in the current scope whose URI equals uri; a null uri throws
     * NullPointerException.
     */
    public Enumeration getPrefixesForURI(String uri)
    {
        Vector prefixes = new Vector();
        java.util.Enumeration allPrefixes = getPrefixes();
        do
        {
            if(!allPrefixes.hasMoreElements())
                break;
            String prefix = (String)allPrefixes.nextElement();
            if(uri.equals(getURI(prefix)))
                prefixes.addElement(prefix);
        } while(true);
        return prefixes.elements();
    }

    public Enumeration getAllPrefixes()
    {
        return currentScope.getAllPrefixes();
    }

    /**
     * Allowed only at the root, else IllegalStateException. Turning it on binds xmlns in the root.
     * Turning it off replaces the root with a new scope holding only xml, which drops other root
     * declarations.
     */
    public void setNamespaceDeclarations(boolean b)
    {
        if(depth != 0)
            throw new IllegalStateException();
        if(b == namespaceDeclarations)
            return;
        namespaceDeclarations = b;
        if(namespaceDeclarations)
        {
            currentScope.declarePrefix("xmlns", "http://www.w3.org/xmlns/2000/");
        } else
        {
            currentScope = scopes[depth] = new NamespaceScope(this);
            currentScope.declarePrefix("xml", "http://www.w3.org/XML/1998/namespace");
        }
    }

    public boolean isNamespaceDeclarations()
    {
        return namespaceDeclarations;
    }

    static boolean namespaceDeclarationsOf(NamespaceStack stack)
    {
        return stack.namespaceDeclarations;
    }

    static Enumeration emptyEnumeration()
    {
        return EMPTY_ENUMERATION;
    }

}

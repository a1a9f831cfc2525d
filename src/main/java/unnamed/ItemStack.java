package unnamed;

import java.util.ArrayList;

// A stack of items with a few more operations
public class ItemStack
{
    private ArrayList items;

    public ItemStack()
    {
        items = new ArrayList();
    }

    /**
     * Shallow copy: the new stack shares the same Identification objects.
     */
    public ItemStack(ItemStack rhs)
    {
        items = new ArrayList(rhs.items);
    }

    // Push the item, detecting duplicates
    public void push(Identification item)
    {
        pushUnique(item,true);
    }

    public void pushUnique(Identification item,boolean detectDuplicate)
    {
        // Detect duplicates: drop everything above the matching item and skip the add
        if (detectDuplicate)
        {
            int i;
            for (i=0;i<items.size();i++)
            {
                Identification selem = (Identification)items.get(i);

                // The ids are compared with equals, so two equal strings that are different
                // objects count as a match.
                if (!selem.getID().equals("") && selem.getID().equals(item.getID()))
                {
                    // The matching item stays in place; everything pushed above it is removed,
                    // which unwinds the stack back to it.
                    i++;
                    while (i<items.size())
                        items.remove(i);

                    // Skip the add
                    return;
                }
            }
        }

        items.add(item);
    }

    // Convenience
    public void pushName(String name)
    {
        Identification item = new Identification();
        item.addGroup(name);
        push(item);
    }

    public void replaceTop(Identification item)
    {
        int i;
        
        // Compare the ids
        for (i=0;i<items.size();i++)
        {
            Identification selem = (Identification)items.get(i);

            // Unlike pushUnique, this also removes the matching item itself and does not add the
            // new one.
            if (!selem.getID().equals("") && selem.getID().equals(item.getID()))
            {
                while (i<items.size())
                    items.remove(i);

                return;
            }
        }

        items.add(item);
    }

    // Matches the rhs pattern against this stack; rhs elements with flag 1 may repeat, elements with flag 2 are optional
    public boolean equals(Object rhs_)
    {
        // Throws ClassCastException for anything that is not an ItemStack; an empty stack on
        // either side never matches.
        ItemStack rhs = (ItemStack)rhs_;

        if (items.size()==0)
            return false;

        if (rhs.items.size()==0)
            return false;

        // Count the optional elements on the rhs
        int optionalCount = 0;
        for (int j=0;j<rhs.items.size();j++)
        {
            if (((Identification)rhs.items.get(j)).hasFlag(2))
                optionalCount++;
        }
        int lhsIndex = 0;
        int rhsIndex = 0;

        // Number of consecutive matches on a repeating or optional rhs element
        int optionalWatch = 0;
        while (rhsIndex<rhs.items.size())
        {
            // lhsIndex is checked against the end after every increment, so this get stays in
            // range.
            Identification lhsi = (Identification)items.get(lhsIndex);
            Identification rhsi = (Identification)rhs.items.get(rhsIndex);

            // On equality, advance accordingly and continue matching
            if (lhsi.equals(rhsi))
            {
                // Don't advance for repeating elements
                if (rhsi.hasFlag(1) || rhsi.hasFlag(2))
                {
                    optionalWatch++;
                }
                else
                {
                    rhsIndex++;
                    optionalWatch = 0;
                }

                lhsIndex++;

                // Ensure we haven't gone past the end of our items
                if (lhsIndex>items.size()-1)
                {
                    // If both are at end, everything matched
                    if (rhsIndex>rhs.items.size()-1)
                        return true;

                    // If exactly one rhs element is left, it must be a repeating element that already matched, or optional
                    else if (rhsIndex==rhs.items.size()-1)
                    {
                        rhsi = (Identification)rhs.items.get(rhsIndex);
                        // && binds tighter than ||, so an optional element passes even when it has
                        // matched zero times.
                        if (optionalWatch>0 && rhsi.hasFlag(1) || rhsi.hasFlag(2))
                            return true;
                        else return false;
                    }
                    // Otherwise all remaining rhs elements must be optional
                    else if (rhsIndex < rhs.items.size()-1)
                    {
                        // Starts past the current element once it has matched, so it is not
                        // required again.
                        for (int j=rhsIndex+(optionalWatch>0?1:0);j<rhs.items.size();j++)
                        {
                            rhsi = (Identification)rhs.items.get(j);
                            if (!rhsi.hasFlag(2))
                                return false;
                        }
                        return true;
                    }
                    return false;
                }

                // Once we are sure the rhs tail can't match up return false
                if (rhsIndex-optionalCount > rhs.items.size()-1)
                    return false;
            }
            // Mismatch
            else
            {
                // Repeating element: can be skipped only after it matched at least once
                if (rhsi.hasFlag(1))
                {
                    if (optionalWatch==0)
                        return false;
                    
                    rhsIndex++;
                }
                // Optional element? Then we can skip
                else if (rhsi.hasFlag(2))
                {
                    // But not if its the last so we never match
                    if (rhsIndex==rhs.items.size()-1)
                        return false;
                    
                    rhsIndex++;
                }
                // Did not match on a non-optional element
                else return false;                

                // Return false on last iteration without match
                if (rhsIndex == rhs.items.size())
                    return false;

                optionalWatch = 0;
            }
        }
        
        // RHS too small to match
        if (lhsIndex<items.size()-1)
            return false;

        return true;
    }

    public int countMatches(Identification search)
    {
        int count = 0;
        for (int cnt=0;cnt<items.size();cnt++)
            if (((Identification)items.get(cnt)).equals(search))
                count++;
        
        return count;
    }

    // Search from the end to find the most specific match
    public Identification findLast(Identification search)
    {
        Identification ret;
        int i;
        
        for (i=items.size()-1;i>=0;i--)
        {
            ret = (Identification)items.get(i);
            if (ret.equals(search))
                return ret;
        }

        return null;
    }

    // Returns the nth match counted from the bottom, or null if there is none
    public Identification findNth(Identification search,int level)
    {
        Identification ret;
        int i;

        for (i=0;i<items.size();i++)
        {
            ret = (Identification)items.get(i);
            if (ret.equals(search))
            {
                level--;
                if (level==0)
                    return ret;
            }
        }

        return null;
    }

    public void clear()
    {
        items.clear();
    }
    
    public String toString()
    {
        return "stack "+items;
    }

    /**
     * Summing the id hashes makes the hash independent of order, while equals is a pattern match;
     * equal stacks need not have equal hashes.
     */
    public int hashCode()
    {
        // Sum so it does not depend on order
        int hashCode = 0;
        for (int cnt=0;cnt<items.size();cnt++)
        {
            hashCode += ((Identification)items.get(cnt)).getID().hashCode();
        }
        return hashCode;
    }

    public void retainMatching(Identification i)
    {
        // The loop runs from the top down so that removals do not shift the entries still to be
        // checked.
        int cntr = items.size()-1;
        while (cntr>=0)
        {
            if (!((Identification)items.get(cntr)).equals(i))
                items.remove(cntr);
            
            cntr--;
        }
    }

    public void addAll(ItemStack rhs)
    {
        // No duplicate detection, so the items from rhs are appended in order even if they are
        // already present.
        for (int i=0;i<rhs.items.size();i++)
            pushUnique((Identification)rhs.items.get(i),false);
    }

    // Pop the top item
    public void pop()
    {
        if (items.size()>0)
            items.remove(items.size()-1);
    }
}

/*
 * First-in-first-out queue of ints stored as boxed Integers in a LinkedList; enqueue appends at
 * the tail and dequeue removes from the head.
 */
package unnamed;

import java.util.LinkedList;

public class IntQueue  
{
    private LinkedList items;
    
    
    
    public IntQueue()
    {
        items = new LinkedList();
    }
    
    
    
    public void clear() 

    { 
        items.clear(); 
    } 
     
     
    
    public void enqueue(int value) 

    { 
        items.add(new Integer(value)); 
    } 
     
     
        
    public int dequeue() 

    { 
        // An empty queue yields -1, which cannot be told apart from a stored -1, so callers that
        // store -1 must check isEmpty first.
        if (isEmpty())
            return -1;
        
        return ((Integer) items.removeFirst()).intValue(); 
    } 
     
     
    
    public int peek() 

    { 
        if (isEmpty())
            return -1;
        
        return ((Integer) items.getFirst()).intValue(); 
    } 
     

    
    /**
     * Has no empty check: index 0 is the head, and any index outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public int get(int index) 

    { 
        return ((Integer) items.get(index)).intValue(); 
    } 
     

    public int peekLast() 

    { 
        if (isEmpty())
            return -1;
        
        return ((Integer) items.getLast()).intValue(); 
    } 
     

    
    public int size() 

    { 
        return items.size(); 
    } 
     
     
    
    public boolean isEmpty() 

    { 
		if (items.size() == 0) 
			return true; 
		return false; 
	} 
     
}

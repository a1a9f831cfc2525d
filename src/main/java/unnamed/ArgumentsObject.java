/*
 * Backs a function call's arguments object with its call frame. Indexed reads, writes and deletes
 * go to a private view of the frame's argument values. The named properties callee, length and
 * caller are held in fields and reached through the IdObject hooks under ids 1 to 3. The view
 * starts as the frame's own array and is cloned on its first change, so the frame keeps the values
 * as passed. A deleted slot holds Scriptable.NOT_FOUND, and deleted or out-of-range indexes fall
 * through to the superclass.
 */
package unnamed;

class ArgumentsObject extends IdObject {
	
    public ArgumentsObject(CallFrame frame) {
        // Declares ids 1 to 3 as this object's instance ids, matching the constants at the end of
        // the class.
        setMaxInstanceId(3);
        this.frame = frame;
        Scriptable scope = frame.getParentScope();
        setParentScope(scope);
        setDelegate(ScriptValue.getObjectPrototype(scope));
        args = frame.getArgumentValues();
        // length is fixed here from the passed argument count, so later deletes do not shrink it.
        Object lengthValue = new Integer(args.length); 
        length = lengthValue;
        FunctionData func = frame.function;
        callee = func;
        // A function version from 1 to 130 leaves caller null, which getInstanceValue resolves
        // lazily from the parent frame. Any other version, 0 included, marks caller absent with
        // NOT_FOUND.
        if (func.version <= 130 && func.version != 0) {
        	caller = null;
        } else {
        	caller = Scriptable.NOT_FOUND;
         }
         
    }
    
    public String getClassName() {
        return "Arguments";
    }
    
    public boolean has(int index, Scriptable start) {
    	boolean flag = true;
    	// An index counts as present while it lies inside the arguments and has not been deleted;
    	// otherwise the superclass decides.
    	if (index >= 0 && index < args.length && args[index] != Scriptable.NOT_FOUND) {
    		flag = true;
    	} else {
    		flag = super.has(index, start);
    	}
    		
        return flag;
    }
    
    public Object get(int index, Scriptable start) {
        Object elem;
        if (index >= 0 && index < args.length && (elem = args[index]) != Scriptable.NOT_FOUND) {
            // For a parameter that hasDuplicateName accepts, the live frame variable is read
            // instead of the stored value, so assignments to the named variable show through
            // arguments[index]. A missing frame variable is treated as a failed assertion.
            if (hasDuplicateName(index)) {
                String argName = frame.function.argNames[index];
                elem = frame.get(argName, frame);
                if (elem == Scriptable.NOT_FOUND)
                    ObjectUtil.failAssertion();
             }
            return elem;
         }
         return super.get(index, start);
     }
     
     /**
      * Returns true when index is a declared parameter and no later parameter uses the same name,
      * so the last declared parameter always qualifies. Example with argNames a, b, a and argCount
      * 3: index 0 gives false because a repeats at 2, indexes 1 and 2 give true, and index 3 gives
      * false.
      */
     private boolean hasDuplicateName(int index) {
         FunctionData f = frame.function;
         int definedArgCount = f.argCount;
         if (index < definedArgCount) {
             if (index < definedArgCount - 1) {
                 String argName = f.argNames[index];
                 for (int i = index + 1; i < definedArgCount; i++) {
                     if (argName.equals(f.argNames[i]))
                         return false;
                 }
                 return true;
            }
            return true;
        }
         return false;
    }
    
    public void put(int index, Scriptable start, Object value) {
        if (0 <= index && index < args.length && args[index] != Scriptable.NOT_FOUND) {
            // Writes to such a parameter go to the frame variable, so the named variable and
            // arguments[index] stay one value.
            if (hasDuplicateName(index)) {
            	String argName = frame.function.argNames[index]; 
            	frame.put(argName, frame, value); 
            	return;
            }
            // The lock serialises the check, clone and store against delete. The slot is tested
            // again because it may have been deleted since the unsynchronised test above.
            synchronized (this) {
            	if (args[index] != Scriptable.NOT_FOUND) {
            		// The array is cloned while args is still the one the frame returns, so the
            		// frame's own argument values are not changed.
            		if (args == frame.getArgumentValues())
            			args = (Object[])args.clone();
            		args[index] = value;
            		return;
            	}
            }
        }
        // outside the arguments or already deleted
        super.put(index, start, value);
    }
    
    public void delete(int index) {
        if (0 <= index && index < args.length) {
            synchronized (this) {
                if (args[index] != Scriptable.NOT_FOUND) {
                    if (args == frame.getArgumentValues())
                        args = (Object[])args.clone();
                    // NOT_FOUND marks the slot deleted; from then on has, get and put treat the
                    // index like one outside the arguments.
                    args[index] = Scriptable.NOT_FOUND;
                    return;
                }
            }
        }
        // outside the arguments or already deleted
        super.delete(index);
    }
    
    protected int getAttributes(int id) {
    	// All three own ids get attribute value 2, and any other id defers to the superclass.
    	int i = 3;
    	switch (id){
    		case 1:
    			i = 2;
    			break;
    		case 2:
    			i = 2;
    			break;
    		case 3:
    			i = 2;
    			break;
    		default:
    			i = super.getAttributes(id);
    	}
    	return i;
    }
    
    protected boolean hasInstanceValue(int id) {
        // An own property exists until clearInstanceValue sets it to NOT_FOUND.
        boolean flag = true; 
        Object obj = null;
        switch (id) {
            case CALLEE_ID: /* '\001' */
            	obj = callee;
            	flag = obj != Scriptable.NOT_FOUND ? flag : false;
            	break;
            case LENGTH_ID: /* '\002' */
            	obj = length;
            	flag = obj != Scriptable.NOT_FOUND ? flag : false;
            	break;
            case CALLER_ID: /* '\003' */
            	obj = caller;
            	flag = obj != Scriptable.NOT_FOUND ? flag : false;
            	break;
            default:
                flag = super.hasInstanceValue(id);
                break;
         }
         return flag;
    }
    
    protected Object getInstanceValue(int id) {
        Object obj = null;
        switch (id) {
            case CALLEE_ID: /* '\001' */
                obj = callee;
                break;
            case LENGTH_ID: /* '\002' */
                obj = length;
                break;
            case CALLER_ID: /* '\003' */
                obj = caller;
                // NullMarker is what setInstanceValue stores for an explicit null, so it reads
                // back as null. A plain null means not yet resolved, and is then read as the
                // parent frame's arguments variable, or as null when there is no parent frame.
                if (obj == NullMarker.INSTANCE)
                    obj = null;
                else
                if (obj == null) {
                    ScriptValue scf = frame.parentFrame;
                    if (scf == null) {
                        obj = null;
                    } else {
                        String var_arguments = "arguments";
                        obj = scf.get(var_arguments, scf);
                        }
                    }
                break;
            default:
                obj = super.getInstanceValue(id);
                break;
            }
            return obj;
        }
            
            protected void setInstanceValue(int id, Object value) {
                switch (id) {
                    case CALLEE_ID: /* '\001' */
                    	callee = value;
                        break;
                    case LENGTH_ID: /* '\002' */
                    	length = value;
                        break;
                    case CALLER_ID: /* '\003' */
                    	// Null is stored as NullMarker so that it stays distinct from the
                    	// unresolved null that triggers the parent-frame lookup.
                    	caller = value != null ? value : NullMarker.INSTANCE;
                        break;
                    default:
                        super.setInstanceValue(id, value);
                        break;
                    }
                }
                
                protected void clearInstanceValue(int id) {
                    // Clearing stores NOT_FOUND, which hasInstanceValue reports as absent.
                    switch (id) {
                        case CALLEE_ID: /* '\001' */
                        	callee = Scriptable.NOT_FOUND;
                            break;
                        case LENGTH_ID: /* '\002' */
                        	length = Scriptable.NOT_FOUND;
                            break;
                        case CALLER_ID: /* '\003' */
                        	caller = Scriptable.NOT_FOUND;
                            break;
                        default:
                            super.clearInstanceValue(id);
                            break;
                        }
                }
                
                protected String getInstanceIdName(int id) {
                    switch (id) {
                        case CALLEE_ID: /* '\001' */
                            return "callee";
                        case LENGTH_ID: /* '\002' */
                            return "length";
                        case CALLER_ID: /* '\003' */
                            return "caller";
                        }
                    return null;
                }
                
                protected int findInstanceId(String name) {
                    int id = 0;
                    String s = null;
                    int len = name.length(); 
                    // All three names have six characters, so only length 6 is examined. The
                    // character at index 5 picks the one candidate: e for callee, h for length, r
                    // for caller.
                    switch (len) {
                        case 6: /* '\006' */
                            char c = name.charAt(5);
                            if (c == 'e') {
                                s = "callee";
                                id = CALLEE_ID;
                                break;
                            } else
                            if (c == 'h') {
                                s = "length";
                                id = LENGTH_ID;
                                break;
                            } else
                            if (c == 'r') {
                                s = "caller";
                                id = CALLER_ID;
                            }
                            break;
                        }
                    // The candidate must then match the whole name. For example, caller yields 3,
                    // while mallee picks callee by its last letter, fails equals and yields 0. The
                    // identity test only skips equals when both are the same string object.
                    return s != null && s != name && !s.equals(name) ? 0 : id;
                }
                private static final int CALLEE_ID = 1; 
                private static final int LENGTH_ID = 2; 
                private static final int CALLER_ID = 3; 
                private static final int CALLER_ATTR_ID = 3; 
                private Object caller;
                private Object callee;
                private Object length;
                private CallFrame frame;
                private Object args[];
}

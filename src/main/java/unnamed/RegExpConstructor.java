/*
 * Implements the script RegExp constructor. Called as a function with a single regexp argument, it
 * returns that argument; otherwise it builds a new NativeRegExp. It also serves the static
 * properties multiline, input, lastMatch, lastParen, leftContext and rightContext, their $ aliases
 * and $1 to $9. These are instance ids offset by baseId, read and written through the RegExpImpl
 * of the current Context. Names and ids outside that range go to FunctionData.
 */
package unnamed;

public class RegExpConstructor extends FunctionData {
   /**
    * Ids are relative to baseId, each long name followed by its $ alias, and $1 to $9 take 13 to
    * 21; the two Alias constants only repeat existing values.
    */
   private static final int 
       idMultiline = 1,   //           property = "multiline"   = "$*",
       idDollarStar = 2,
       idInput = 3,       //           property = "input"       = "$_";
       idDollarUnderscore = 4,
       idLastMatch = 5,   //           property = "lastMatch"   = "$&";
       idDollarAmpersand = 6,
       idLastParen = 7,   //           property = "lastParen"   = "$+";
       idDollarPlus = 8,
       idLeftContext = 9, //           property = "leftContext" = "$`";
       idDollarBacktick = 10,
       idRightContext = 11,//          property = "rightContext" = "$'";
       idDollarQuote = 12,
       idDollarQuoteAlias = 12,// base of the ids of "$1".."$9"
       idDollar1 = 13,     //          properties "$1".."$<idDollar9>";    
       idDollar2 = 14,
       idDollar3 = 15,
       idDollar4 = 16,
       idDollar5 = 17,
       idDollar6 = 18,
       idDollar7 = 19,
       idDollar8 = 20,
       idDollar9 = 21,         
       idDollar9Alias = 21;   
       
   /**
    * Holds the superclass's highest id at construction, so these ids start above the inherited
    * ones.
    */
   private int baseId;        
       
   @SuppressWarnings("deprecation")
   static RegExpImpl currentRegExpState() {
       // get the regexp state of the current context
       Context cx = Context.getCurrentContext();
       // The cast assumes the context's regexp proxy is a RegExpImpl; any other type throws
       // ClassCastException.
       RegExpImpl kit = (RegExpImpl)ScriptRuntime.getRegExpProxy(cx);
       return kit;
   }

   public RegExpConstructor() {
       baseId = getMaxInstanceId();
       // Reserves 21 ids above baseId, one for each constant from idMultiline to idDollar9.
       setMaxInstanceId(baseId + idDollar9);
       functionName = "RegExp";
   }

   public String getClassName() {
       return "Function";
   }

   public Object invoke(Context cx, Scriptable scope, 
                      Scriptable thisObj, Object[] args) 
   {
       // A regexp followed by undefined is also returned as is, but RegExp(re, "g") builds a new
       // object.
       if (args.length > 0 && (args[0] instanceof NativeRegExp) && 
                  (args.length == 1 || args[1] == Undefined.instance))
       {
           return args[0];
       }
       return construct(cx, scope, args);
   }

   public Scriptable construct(Context cx, Scriptable scope, Object[] args) {
       NativeRegExp re = new NativeRegExp();
       re.init(cx, scope, args); 
       // The prototype is looked up in the caller's scope, while the parent scope is this
       // constructor's own.
       re.setDelegate(ScriptValue.getClassPrototype(scope, "RegExp"));
       re.setParentScope(getParentScope());
       return re;
   }

   protected int getInstanceIdAttributes(int id)
   {
       int attr;
       int tmp = id - baseId;
       if (idMultiline <= tmp && tmp <= idDollar9) {
           // 4 for the writable properties, 5 for the read-only ones
           switch (tmp) {
             case idMultiline:
             case idDollarStar:
             case idInput:
             case idDollarUnderscore:
             
                 attr = 4;
                 break;
             default:
                 attr = 5;
                 break;
           }
           return attr;
       }
       return super.getInstanceIdAttributes(id);
   }
   
   /**
    * Lets the properties read as an empty string instead of throwing when the state field is null.
    */
   private static String toStringOrEmpty(Object obj)
   {
       return (obj == null) ? "" : obj.toString();
   }

   @SuppressWarnings("deprecation") 
   protected Object getInstanceIdValue(int id)
   {
       int tmp;
       
       tmp = id - baseId;
       if (idMultiline <= tmp && tmp <= idDollar9) {
       
           // The state is fetched on every read, so values come from whichever context is current
           // at that moment.
           RegExpImpl reImpl = currentRegExpState();
           switch (tmp) {
             case idMultiline:
             case idDollarStar:
               return wrapBoolean(reImpl.multiline);

             case idInput:
             case idDollarUnderscore:
               return toStringOrEmpty(reImpl.input);

             case idLastMatch:
             case idDollarAmpersand:
               return toStringOrEmpty(reImpl.lastMatch);

             case idLastParen:
             case idDollarPlus:
               return toStringOrEmpty(reImpl.lastParen);

             case idLeftContext:
             case idDollarBacktick:
               return toStringOrEmpty(reImpl.leftContext);

             case idRightContext:
             case idDollarQuote:
               return toStringOrEmpty(reImpl.rightContext);            
          
           }
           // Example: $3 has relative id 15; subtracting 13 gives paren index 2.
           tmp -= idDollarQuoteAlias + 1; // $1 maps to paren index 0

           // array of cached parens
           return reImpl.getParenSubString(tmp).toString();

       }
       return super.getInstanceIdValue(id);
   }

   protected void setInstanceIdValue(int id, Object value)
   {
       // Only multiline and input with their aliases are written here; lastMatch, $1 and every
       // other id go to the superclass.
       switch (id - baseId) {
       
         case idMultiline:
         case idDollarStar:
           // The value is converted with ScriptRuntime before it is stored in the shared state.
           currentRegExpState().multiline = ScriptRuntime.toBoolean(value);
           return;
         
         case idInput:
         case idDollarUnderscore:
           currentRegExpState().input = ScriptRuntime.toString(value);
           return;
             
         default:
           super.setInstanceIdValue(id, value);
           return;
       }
   }

   protected String getInstanceIdName(int id)
   {
       int arity;
       String param;
       int tmp = id - baseId;
       if (idMultiline <= tmp && tmp <= idDollar9) {
           switch (tmp) {
             case idMultiline:         return "multiline";
             case idDollarStar:        return "$*";
             
             case idInput:             return "input";
             case idDollarUnderscore:  return "$_";

             case idLastMatch:         return "lastMatch";
             case idDollarAmpersand:   return "$&";
            
             case idLastParen:         return "lastParen";
             case idDollarPlus:        return "$+";

             case idLeftContext:       return "leftContext";
             case idDollarBacktick:    return "$`";

             case idRightContext:      return "rightContext";
         
             case idDollarQuote:       return "$'";
         
             // For $1 to $9 the digit is shifted up from '1': $5 has relative id 17, so '1' plus
             // 17 minus 13 gives '5'.
             default:                  param = "$1"; 
                                       arity = idDollarQuoteAlias + 1;
           }
           char[] buf = { param.charAt(0), param.charAt(1) };
           buf[1] += tmp - arity; // idDollar9 == idDollarQuoteAlias + 9  
           return new String(buf);
       }
       return super.getInstanceIdName(id);
   }

   protected int getInstanceIdForName(String name)
   {
       int id = 0;
       String s = null;
       
       // Length picks one candidate id; for longer names the full spelling is then checked below.
       switch (name.length()) {
         case 2:
           if (name.charAt(0) != '$') break;
           switch (name.charAt(1)) {
             case '*':
               id = idDollarStar;
               break;
             case '_':
               id = idDollarUnderscore;
               break;
             case '&':
               id = idDollarAmpersand;
               break;
             case '+':
               id = idDollarPlus;
               break;
             case '`':
               id = idDollarBacktick;
               break;
             case '\'':
               id = idDollarQuote;
               break;
             case '1':
               id = idDollar1;
               break;
             case '2':
               id = idDollar2;
               break;
             case '3':
               id = idDollar3;
               break;
             case '4':
               id = idDollar4;
               break;
             case '5':
               id = idDollar5;
               break;
             case '6':
               id = idDollar6;
               break;
             case '7':
               id = idDollar7;
               break;
             case '8':
               id = idDollar8;
               break;
             case '9':
               id = idDollar9;
               break;
           }
           break;

         case 5:
           s = "input";
           id = idInput;
           break;

         case 9:
           // The three nine-letter names differ at index 4: 'M' in lastMatch, 'P' in lastParen,
           // 'i' in multiline.
           switch (name.charAt(4)) 
           {
             case 'M':
               s = "lastMatch";     
               id = idLastMatch;    
               break;
             case 'P':
               s = "lastParen";     
               id = idLastParen;    
               break;
             case 'i':
               s = "multiline";     
               id = idMultiline;    
               break;
           }
           break;

         case 11:
           s = "leftContext";       
           id = idLeftContext;      
           break;

         case 12:
           s = "rightContext";      
           id = idRightContext;     
           break;
       }
       
       if (s != null) {
           // A name of the right length but wrong spelling, such as "lastMonth", drops to id 0 and
           // goes to the superclass; two-character names set no candidate string, so their switch
           // result stands.
           if (s != name && !s.equals(name)) id = 0;
       }
       
       // Matches are returned offset by baseId, the same offset the other methods subtract.
       return (id != 0) ? baseId + id : super.getInstanceIdForName(name);
   }
 
}

/*
 * Creates one shared ContextHolder lazily on the first getInstance call, and the private
 * constructor blocks any other instance.
 */
package unnamed;

public class ContextHolder {
	
	private static ContextHolder contextHolder = null;
	
	private ContextHolder(){
		
	}
	
	public static ContextHolder getInstance(){
		
		if(contextHolder == null){
			
			contextHolder = new ContextHolder();
		}
		
		return contextHolder;
	}

}

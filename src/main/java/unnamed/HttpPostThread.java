package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Worker that performs one POST per submit; the caller waits on getResultLock until isDone turns
 * true.
 */
public class HttpPostThread extends Thread {

	private Map params;
	private HttpURLConnection connection;
	
	private String response;

	// requestPending is set while a submitted request awaits processing
	private boolean stopRequested, requestPending;
	private long lastActivityTime;
	
	// Create a lock object for synchronizing of result access 
	private Object resultLock = new Object();
	
	// Create a lock object for synchronizing of request acess 
	private Object requestLock = new Object();

	private Exception exception;
	
	private boolean done = false;

	public HttpPostThread(){
		stopRequested = false;
		done = false;
		requestPending = false;
		lastActivityTime = -1;
	}

	public void run() {
		do {
			try {
				// wait for the lock
				lastActivityTime = -1;
				
				synchronized(requestLock) {
				    // The pending flag is checked under the lock, so a submit made before this
				    // wait is not lost.
				    if (!requestPending) {
				    	requestLock.wait();
				    }
				}				
				// we waked up, unset any possible previous exception.
				exception = null;
				lastActivityTime = System.currentTimeMillis();
			}
			catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			
			// check for "stop" request
			if (stopRequested) {
				return;
			}

			StringBuffer responseBuffer = new StringBuffer();
			
			try {
				connection.setRequestMethod( "POST" );
				connection.setDoOutput( true );
				connection.setDoInput( true );
				connection.setAllowUserInteraction( false );

				// The body is written and closed before the response is read.
				DataOutputStream out = new DataOutputStream(ConnectionStreams.getOutputStream(connection));
				StringBuffer requestBuffer = new StringBuffer();
				encodeParams(params, requestBuffer);
				out.writeBytes(requestBuffer.toString());
				out.flush();
				out.close();
				out=null;
							
				DataInputStream in = new DataInputStream(ConnectionStreams.getInputStream(connection));
				InputStreamReader reader = new InputStreamReader(in, "UTF-8");
				char[] buffer = new char[1024];		
				
				lastActivityTime = System.currentTimeMillis();
				// read returns -1 at end of stream; each chunk refreshes the activity time.
				for(int numberBytes=reader.read(buffer);numberBytes>=0; numberBytes=reader.read(buffer)) {
					responseBuffer.append(buffer, 0, numberBytes);
					lastActivityTime = System.currentTimeMillis();
				}
				in.close();
				in=null;
				
				buffer = null;
				// The connection is used once; every submit must pass a fresh one.
				connection.disconnect();				
				connection = null;
			}
			catch (Exception ex) {
				// The exception is kept for getException; the response still holds whatever was
				// read, possibly empty.
				exception = ex;
			}
			
			
			response = responseBuffer.toString();

			// synchronize
			synchronized(resultLock) {
				// we are done now
				done = true; 

				// we have no more work to do,
				// unconditionally unset the flag (if set)
				requestPending = false;

				// notify
				resultLock.notifyAll();			
			}
		} while (!stopRequested);

	}

	public void requestStop() {
		stopRequested = true;
		interrupt();
	}

	// submits a request to be processed by this thread
	public void submit(Map postParams, HttpURLConnection conn) {
		this.params = postParams;
		this.connection = conn;

		// synchronize
		synchronized(requestLock) {			
			// a request is waiting to be processed
			requestPending = true; 
			// the new request is not done yet
			done = false;
			
			// notify that we have the request
			requestLock.notifyAll();
		}
	}
	
	
	/** Encodes the HTTP POST parameters
	 */
	private void encodeParams(Map params, StringBuffer requestBuffer) {
		// Null or empty params give an empty body.
		if (params != null) {
			Iterator iter = params.entrySet().iterator();
			if (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				// Only the first pair lacks "&". Example: a=1 and b="x y" give "a=1&b=x+y"; keys
				// are not encoded, and order follows map iteration.
				requestBuffer.append(new StringBuffer().append(entry.getKey().toString()).append("=").append(URLEncoder.encode(entry.getValue().toString())).toString());
			}
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				requestBuffer.append(new StringBuffer().append("&").append(entry.getKey().toString()).append("=").append(URLEncoder.encode(entry.getValue().toString())).toString());
			}
		}
	}

	
	// getters for the requesting side
	public String getResponse() {
		return response;
	}

	public Object getResultLock() {
		return resultLock;
	}
	
	public Object getRequestLock() {
		return requestLock;
	}

	public long getLastActivityTime() {
		return lastActivityTime;
	}

	public Exception getException() {
		return exception;
	}
	
	public boolean isDone() {
		return done;
	}
}

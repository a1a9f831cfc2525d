package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

/**
 * Basic helper parent class for HTTP requests.
 */
public abstract class HttpRequestHelper
{
   //handles http connections
   protected static HttpPostThread connectionWorker = null;
   
   /**
    * A worker silent for longer than this many milliseconds is stopped by sendRequest.
    */
   protected static long connectionTimeoutMs = 30000L; 
                                               
   /**
    * Sends a request to the given URL. 
    * 
    * @param urlString - The URL to hit.
    * 
    * @param params - Query parameters as a Map.
    * 
    * @return The server response as a string.
    * 
    * @throws IOException - Is thrown if connecting to the server failed
    *                       or if the connection timed out.
    */   
   protected static String request( String urlString, Map params ) 
                                    throws IOException {
      // Only opens the connection; the request is sent on the shared worker thread.
      URL url = new URL( urlString ); 

      HttpURLConnection con = (HttpURLConnection)url.openConnection();
      
      return sendRequest( params, con );
   }
   
   protected static DigestingHttpPost startDownload(String urlString, Map params, OutputStream theOutputStream, String digest)
   throws IOException, NoSuchAlgorithmException
   {
       URL url = new URL( urlString ); 

       HttpURLConnection con = (HttpURLConnection)url.openConnection();
       // A null params map throws NullPointerException here, before any download starts.
       System.out.println("file " + params.get("fileid"));
       DigestingHttpPost post = new DigestingHttpPost(params, con, theOutputStream, digest);
       
       // Returns at once; the caller follows the download through the returned post.
       WorkerPool.submit(post, "BDLive Downloader");
       
       return post;
   }
   
   /**
    * Sends a request on the given connection. 
    * Blocks until either a timeout has occurred or the worker thread is done
    * 
    * @param params - Query parameters as a Map.
    * @param con - The connection to use.
    * 
    * @return The server response as a string.
    * 
    * @throws IOException             - Is thrown if connecting to the server failed
    * @throws ProtocolException       - For an invalid Post protocol
    * @throws UnsupportedEncodingException - For an unsupported encoding
    */                    
   protected synchronized static String sendRequest( Map params, 
                                         HttpURLConnection con ) 
                            throws ProtocolException, IOException, 
                                   UnsupportedEncodingException {
      // create worker to process http post requests
      if (connectionWorker == null)
      {
         // The worker is created on first use and reused until a timeout drops it.
         connectionWorker = new HttpPostThread();
         connectionWorker.start();
      }                   
      
      // The method is synchronized on the class, so only one request at a time uses the shared
      // worker.
      connectionWorker.submit(params, con);                      
                  
      // Wait
      while ( !connectionWorker.isDone() )
      {
         // While the last activity time is -1, no timeout is applied.
         if ( connectionWorker.getLastActivityTime() != -1 && System.currentTimeMillis() - connectionWorker.getLastActivityTime() > connectionTimeoutMs )
         {                 
            connectionWorker.requestStop();
            // Dropping the reference makes the next call start a new worker.
            connectionWorker = null;
            
            throw (new IOException("Connection timeout."));               
         }
         
         try
         {
            // Polls every 300 ms; an interrupt is printed and polling continues.
            Thread.sleep( 300 );
         }
         catch ( InterruptedException e )
         {
            e.printStackTrace();
         }
      }
      
      // if connectionWorker threw an exception 
      // during its run, we're just throwing it out
      // of this object
      Exception e = connectionWorker.getException();
      // Rethrows the worker's failure by type; any other checked exception falls through and the
      // response is returned.
      if (e != null) 
      {
         if (e instanceof ProtocolException)
         {
            throw ( (ProtocolException)e );                
         }
         else if (e instanceof IOException)
         {
            throw ( (IOException)e );                
         }
         else if (e instanceof UnsupportedEncodingException)
         {
            throw ( (UnsupportedEncodingException)e );                
         }
         else if (e instanceof RuntimeException)
         {
            throw ( (RuntimeException)e );
         }                               
      }
      return connectionWorker.getResponse(); 
   }            

   protected static void buildQuery( Map params, StringBuffer buffer ) 
   {       
      // A null map leaves the buffer unchanged; pairs follow map iteration order, and a null value
      // throws.
      if ( params != null )
      {
         Iterator it = params.entrySet().iterator();
         
         if ( it.hasNext() )
         {
            Map.Entry entry = (Map.Entry) it.next();     
            // Keys are appended as is, values URL-encoded: {a=1, b=x y} gives "a=1&b=x+y".
            buffer.append(entry.getKey().toString() + "=" + URLEncoder.encode(entry.getValue().toString() ));
         }         
         
         while ( it.hasNext() )
         {
            Map.Entry entry = (Map.Entry) it.next();     
            buffer.append("&" + entry.getKey().toString() + "=" + URLEncoder.encode(entry.getValue().toString() ));
         }
      }                  
   }   
}

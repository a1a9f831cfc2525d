/*
 * Sends one HTTP POST whose body comes from the parameter map. It then copies the response into a
 * caller-supplied output stream, and can hash each byte with a MessageDigest as it goes. run is
 * meant to execute once; callers poll isFinished, isSucceeded and getErrorMessage, then read
 * getDigestHex and the byte counts. The per-instance count and the static total grow in the same
 * read loop, so the total spans every instance until resetTotalBytes is called.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class DigestingHttpPost implements DownloadTask {
	 
    private Map params;

	private HttpURLConnection connection;
	 
	private OutputStream output;
 	private long bytesReceived;
 	
 	private boolean finished;
 	private boolean succeeded;
 	private String errorMessage;
 	
 	private MessageDigest digest;
 	
 	private static long totalBytes = 0L;
 	
 	
 	
	/*Constructor*/
 	public DigestingHttpPost(Map params, HttpURLConnection connection, OutputStream output, String digestAlgorithm) throws NoSuchAlgorithmException{
 		this.params = params;
 		this.connection = connection;
 		this.output = output;
 		
 		this.bytesReceived = 0L;
 		
 		this.finished = false;
 		this.succeeded = false;
 		
 		
 		// A null, empty or blank algorithm name disables hashing; an unknown name makes the
 		// constructor throw NoSuchAlgorithmException instead.
 		if (digestAlgorithm != null && !digestAlgorithm.trim().equals(""))
 			this.digest = MessageDigest.getInstance(digestAlgorithm);
 		else
 			this.digest = null;
 	}
	
 	
 	public void run() {
		try{
	 		connection.setRequestMethod("POST");
	 		connection.setDoOutput(true);
	 		connection.setDoInput(true);
	 
	 		connection.setAllowUserInteraction(false);
	 		
	 		DataOutputStream wr = new DataOutputStream(ConnectionStreams.getOutputStream(connection));
	 		
	 		StringBuffer sb = new StringBuffer();
	 		HttpClient.appendQuery(params, sb);
	 		
			wr.writeBytes(sb.toString());
			wr.flush();
			wr.close();
			wr = null;
			
			
			DataInputStream in = new DataInputStream(ConnectionStreams.getInputStream(connection));

			byte[] buffer = new byte[1024];
			
			for (int count = in.read(buffer); count >= 0; count = in.read(buffer)){
				this.output.write(buffer, 0, count);
				
				if (digest!= null){
					digest.update(buffer, 0, count);
				}
				this.bytesReceived += count;
				totalBytes += count;
 
			}
			this.output.flush();
			this.output.close();
			
 			in.close();
 			in = null;

            connection.disconnect();
            connection = null;

	 		this.succeeded = true;
		} catch (ProtocolException e){
			this.errorMessage = e.getMessage();
		} catch (UnsupportedEncodingException e){
			this.errorMessage = e.getMessage();
		} catch (IOException e){
			this.errorMessage = e.getMessage();
 
		} finally {
			// Set in finally, so a runtime exception escaping run still marks the task finished,
			// with succeeded false and errorMessage left null.
			this.finished = true;
		}
	}
 

	public String getDigestHex(){
		if (digest != null){
			// digest() completes the hash and resets the MessageDigest, so call this once, after
			// run. Signum 1 reads the bytes as unsigned, and toString(16) drops leading zeros: a
			// 16-byte digest starting with 0x0A gives 31 hex chars, padded below to 32.
			String digestValue = new BigInteger(1, digest.digest()).toString(16);

			// Left-pads with zeros to two hex chars per byte of the digest length.
			while (digestValue.length() < digest.getDigestLength() * 2){
				digestValue = new StringBuffer("0").append(digestValue).toString();
			}
			
			return digestValue;
		} else {
			return "";
		}
	}


	/*Inspections*/
	public long getBytesReceived() {
		return this.bytesReceived;
	}

 
	public boolean isFinished() {
		return this.finished;
	}

 
	public boolean isSucceeded() {
		return this.succeeded;
	}

 
	public String getErrorMessage() {
		return this.errorMessage;
	}

 
	
	public static void resetTotalBytes(){
		totalBytes = 0L;
	}
 
	
	public static long getTotalBytes(){
		return totalBytes;
	}

	  
}

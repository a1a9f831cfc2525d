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

/**
 * Task that performs a HTTP POST and writes the response to an output stream.
 * In addition this task computes a digest (if required) of the downloaded data.
 *
 */
public class HttpPostTask implements Downloadable{
	private Map parameters;
	private HttpURLConnection connection;
	private OutputStream output;
	private long bytesRead;
	private boolean finished, success;
	private String errorMessage;
	private MessageDigest digest;
	private boolean stopped = false;

	/**
	 * Creates a new object of this class to perform a post with given parameters to the
	 * specified http connection, saving the data to the specified output stream and
	 * computing a hash digest of the data as specified.
	 *
	 * @param parameters   parameters to be posted
	 * @param connection   the HTTP connection
	 * @param output       the stream where data has to be stored
	 * @param digestAlgorithm  the algorithm to compute digest
	 * @throws NoSuchAlgorithmException if the digest algorithm is not available
	 */
	public HttpPostTask(Map parameters, HttpURLConnection connection, OutputStream output, String digestAlgorithm) throws NoSuchAlgorithmException{
		this.parameters = parameters;
		this.connection = connection;
		this.output = output;
		bytesRead = 0;
		finished = false;
		stopped = false;
		success = false;
		// A null or blank algorithm means no digest is made.
		if(digestAlgorithm != null && digestAlgorithm.trim().equals("") == false){
			digest = MessageDigest.getInstance(digestAlgorithm);
		} else{
			digest = null;
		}
	}

	public void run() throws InterruptedException{
		DataInputStream in = null;
		try{
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setAllowUserInteraction(false);
			// The parameters are written as bytes and the stream is closed before the response is
			// read.
			DataOutputStream post = new DataOutputStream(ConnectionStreams.getOutputStream(connection));
			StringBuffer parameterBuffer = new StringBuffer();
			HttpClient.appendQuery(parameters, parameterBuffer);
			post.writeBytes(parameterBuffer.toString());
			post.flush();
			post.close();
			post = null;
			in = new DataInputStream(ConnectionStreams.getInputStream(connection));
			byte[] buffer = new byte[102400];
			int count = in.read(buffer);
			// stop() ends the loop between reads; success is still set to true after an early
			// stop.
			while(count >= 0 && !stopped){
				output.write(buffer, 0, count);
				if(digest != null){
					digest.update(buffer, 0, count);
				}
				bytesRead += count;
				count = in.read(buffer);
			}
			success = true;
		} catch(ProtocolException pe){
			errorMessage = pe.getMessage();
		} catch(UnsupportedEncodingException uee){
			errorMessage = uee.getMessage();
		} catch(IOException ioe){
			errorMessage = ioe.getMessage();
		} finally{
			// The output stream is always closed, so this task cannot be run twice.
			try{
				if(output != null){
					output.flush();
					output.close();
				}
			} catch(IOException ioe){
				ioe.printStackTrace();
			}
			try{
				if(in != null){
					in.close();
				}
			} catch(IOException ioe){
				ioe.printStackTrace();
			}
			in = null;
			if(connection != null){connection.disconnect();}
			connection = null;
			finished = true;
		}
	}

	public void stop(){
		stopped = true;
	}

	public boolean isStopped(){
		return stopped;
	}

	public String getDigestHex(){
		if(digest != null){
			// digest() resets the digest, so a second call hashes nothing. Padding gives two hex
			// digits per digest byte.
			byte[] digestBytes = digest.digest();
			BigInteger bigInt = new BigInteger(1, digestBytes);
			String hex = bigInt.toString(16);
			while(hex.length() < digestBytes.length * 2){
				hex = "0" + hex;
			}
			return hex;
		} else{
			return "";
		}
	}

	public long getBytesRead(){
		return bytesRead;
	}

	public boolean isFinished(){
		return finished;
	}

	public boolean isSuccess(){
		return success;
	}

	public String getErrorMessage(){
		return errorMessage;
	}
}

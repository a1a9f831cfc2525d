/*
 * Broadcasts numbered log lines as UDP datagrams to port 4444, but only when logging is enabled
 * and DevelopmentMode is nonzero. The socket and packet are created lazily and then reused.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class RemoteLogger
{
	private static final int LOG_PORT = 4444;
	private static boolean enabled = false;
	private static int messageCount = 0;
	private static DatagramSocket socket = null;
	private static DatagramPacket packet = null;
	private static Object lock = new Object();
	
	public static void setEnabled( boolean enabled )
	{
		RemoteLogger.enabled = enabled;
	}
	
	public static void log( String message )
	{
		// The counter advances on every call, even when nothing is sent, so received numbers can
		// have gaps.
		message = ++messageCount + "- :" + message;
		
		if( enabled && Config2.getInstance().DevelopmentMode != 0 )
		{
			try
			{
				send( message.getBytes() );
			} catch( Exception e ){ System.err.println("Error in Server Logging"); }
		}
	}
	
	private static void send( byte message[] ) throws Exception
	{
		synchronized( lock )
		{
			if( socket == null )
				socket = new DatagramSocket();
		
			if( packet == null )
				packet = new DatagramPacket( message, 0, message.length, InetAddress.getByName("255.255.255.255"), LOG_PORT );
			else
				packet.setData( message, 0, message.length);
		}
		socket.send( packet );
	}
	
	public static void destroy()
	{
		if( socket != null )
		{
			try
			{
				// Once the socket is closed and cleared, the next send opens a new one.
				socket.close();
				socket = null;
			}
			catch( Exception e ){ System.err.println("Error in Server Logging"); }
		}
	}
}

/*
 * Builds an IdDataMessage with id 1100 whose payload is a DataHolder of type, value, platformSOS
 * and data; the shorter constructors default platformSOS to -1 and data to null.
 */
package unnamed;

public class MenuState extends IdDataMessage
{
	public MenuState( int type, int value )
	{
		this( type, value, -1 );
	}
	
	public MenuState( int type, int value, int platformSOS )
	{
		this( type, value, platformSOS, null );
	}
	
	public MenuState( int type, int value, int platformSOS, Object data )
	{
		this( 1100, type, value, platformSOS, data );
	}
	
	private MenuState( int id, int type, int value, int platformSOS, Object data )
	{
		super( id, new DataHolder( type, value, platformSOS, data) );
	}
	
	public void setData( DataHolder data )
	{
		super.setData( data );
	}
}

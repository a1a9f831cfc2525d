package unnamed;

/**
* Packet data
*/
class DecodeBuffer
{
	/**
	* Payload
	* @uml.property  name="buffer"
	*/
	byte[] buffer;

	/**
	* Offset to valid payload
	* @uml.property  name="offset"
	*/
	int offset;

	/**
	* Count of valid number of bytes
	* @uml.property  name="count"
	*/
	int count;

	/**
	* Length of payload
	* @uml.property  name="length"
	*/
	int length;

	/**
	* Indicates if this contains the end of the stream
	* @uml.property  name="endOfStream"
	*/
	boolean endOfStream;

	/**
	* Indicates if current values are valid
	* @uml.property  name="flushed"
	*/
	boolean flushed;
}

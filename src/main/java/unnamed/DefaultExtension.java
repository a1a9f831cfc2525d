/*
 * Declares an AudioStream subtype that adds no members and inherits all of its behavior.
 */
package unnamed;

public class DefaultExtension extends AudioStream
{
}

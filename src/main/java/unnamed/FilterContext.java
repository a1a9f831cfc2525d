/*
 * Holds a payload, two list nodes and an enabled flag.
 */
package unnamed;

class FilterContext extends BaseFilter
{
    Object payload;
    ListNode primary, secondary;
    boolean enabled;


    FilterContext()
    {
	super(null, null);
    }
}

/*
 * Shares the code string "JP" as one public constant.
 */
package unnamed;

public class JapaneseTag
{
    public static final String JAPANESE_CODE = "JP";
}

/*
 * One static ButtonGroup slot, null until assigned, that MenuFactory.Init reads.
 */
package Loaders;

import unnamed.ButtonGroup;

public class SharedPlayerHolder {
    public static ButtonGroup sharedPlayer;
}

/*
 * Short codes recording what started a wipe, with 0 for unknown and 1 to 6 for named sources.
 */
package com.zalbefen.phone.protect.enums;

public class WipedBy {
    public final static short UNKNOWN = 0;
    public final static short CIRCLE = 1;
    public final static short WEBSITE = 2;
    public final static short PROTECT_APP_INACTIVITY = 3;
    public final static short PROTECT_APP_USB = 4;
    public final static short PROTECT_APP_BRUTEFORCE = 5;
    public final static short PROTECT_APP_NOTIFICATION = 6;
}

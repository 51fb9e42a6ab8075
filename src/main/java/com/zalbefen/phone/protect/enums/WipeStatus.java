/*
 * Short codes for a device wipe's state, numbered 1 to 4 with no zero value.
 */
package com.zalbefen.phone.protect.enums;

public class WipeStatus {
    public final static short ACTIVE = 1;
    public final static short WIPED = 2;
    public final static short WIPING = 3;
    public final static short UNKNOWN = 4;
}

/*
 * Short status codes; AppHelper treats only ACTIVE, also the default when unset, as active.
 */
package com.zalbefen.phone.protect.enums;

public class SubscriptionStatus {
    public final static short INACTIVE = 0;
    public final static short ACTIVE = 1;
}

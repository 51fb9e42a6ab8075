/*
 * Integer response_code values from the token endpoint; FirstTimeAppOpenHelper compares only
 * against OK.
 */
package com.zalbefen.phone.protect.enums;

public class CreateTokensResponseCodes {
    public final static int OK = 200;
    public final static int INVALID_SUBSCRIPTION_ID = 400;
    public final static int WIPED_SUBSCRIPTION = 401;
}

/*
 * Holds two integer offsets plus status, zone id and zone name strings.
 */
package com.tortarix.ramadan.models;

public class TimeZoneGoogleApi {

    public int dstOffset;
    public int rawOffset;
    public String status;
    public String timeZoneId;
    public String timeZoneName;

}

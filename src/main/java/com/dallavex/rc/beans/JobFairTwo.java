/*
 * Card-type job fair carrying the three page URLs; its bookable flag stays null, and the adapter
 * draws it with the large card layout.
 */
package com.dallavex.rc.beans;

public class JobFairTwo extends FairAll {
    public JobFairTwo(String id, String title, String address, String holddate_start, String holddate_end,
                      String url, String exhibitorsurl, String booth_url) {
        this.id = id;
        this.title = title;
        this.address = address;
        this.holddate_start = holddate_start;
        this.holddate_end = holddate_end;
        this.url = url;
        this.exhibitorsurl = exhibitorsurl;
        this.booth_url = booth_url;
    }
}

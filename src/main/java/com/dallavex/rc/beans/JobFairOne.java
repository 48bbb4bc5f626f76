/*
 * Row-type job fair: it sets the bookable flag but leaves url, exhibitorsurl and booth_url null,
 * none of which the adapter reads.
 */
package com.dallavex.rc.beans;

public class JobFairOne extends FairAll {
    public JobFairOne(String id, String title, String address, String holddate_start, String holddate_end,
                      String predetermined_ok) {
        this.id = id;
        this.title = title;
        this.address = address;
        this.holddate_start = holddate_start;
        this.holddate_end = holddate_end;
        this.predetermined_ok = predetermined_ok;
    }
}

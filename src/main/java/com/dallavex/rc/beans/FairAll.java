/*
 * Fields of one job fair, shared by the card and row item types; subclass constructors set the
 * public fields directly, and the adapter reads them back through the getters. Every value is a
 * string, the bookable flag too.
 */
package com.dallavex.rc.beans;

/** A job fair of jobfair_list; fastjson fills the fields. */
public class FairAll {
    public String id, title, address, holddate_start, holddate_end, url, exhibitorsurl, booth_url, predetermined_ok;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getAddress() { return address; }
    public String getHolddate_start() { return holddate_start; }
    public String getHolddate_end() { return holddate_end; }
    public String getUrl() { return url; }
    public String getExhibitorsurl() { return exhibitorsurl; }
    public String getBooth_url() { return booth_url; }
    public String getPredetermined_ok() { return predetermined_ok; }
}

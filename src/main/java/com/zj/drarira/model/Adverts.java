/*
 * A serializable holder of three advert lists, one per placement, with getters and setters named
 * after the snake_case fields. A placement that is never set stays null, not an empty list, so
 * check for null before iterating.
 */
package com.zj.drarira.model;

import java.io.Serializable;
import java.util.List;

/** The adverts of each place asked for: start page, home banner and headline. */
public class Adverts implements Serializable {
    private List<AdvertisementModel> app_start_page;
    private List<AdvertisementModel> app_home_page;
    private List<AdvertisementModel> app_head_line;

    public List<AdvertisementModel> getApp_start_page() {
        return app_start_page;
    }

    public void setApp_start_page(List<AdvertisementModel> app_start_page) {
        this.app_start_page = app_start_page;
    }

    public List<AdvertisementModel> getApp_home_page() {
        return app_home_page;
    }

    public void setApp_home_page(List<AdvertisementModel> app_home_page) {
        this.app_home_page = app_home_page;
    }

    public List<AdvertisementModel> getApp_head_line() {
        return app_head_line;
    }

    public void setApp_head_line(List<AdvertisementModel> app_head_line) {
        this.app_head_line = app_head_line;
    }
}

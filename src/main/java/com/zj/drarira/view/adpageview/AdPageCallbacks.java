package com.zj.drarira.view.adpageview;

/** The callbacks of the advert banner (RecycleTimePageView). */
public class AdPageCallbacks {

    /** A tap on the banner's page at position (the index in the list the banner was given). */
    public interface PageClickListener {
        void onAdClick(int position);
    }
}

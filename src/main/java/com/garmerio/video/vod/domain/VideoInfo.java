/*
 * Public fields filled one at a time, as VodDetailsActivity.play does from each VodUrl.
 */
package com.garmerio.video.vod.domain;

/**
 * One episode as the player plays it.
 */
public class VideoInfo {
    public String title;
    public String url;
}

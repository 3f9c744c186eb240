/*
 * A title and URL pair with setters, so tests build instances directly; VodDetailsActivity lists
 * the titles and copies both fields into VideoInfo for the player.
 */
package com.garmerio.video.vod.domain;

import java.io.Serializable;

/**
 * One episode of a source: its title and URL.
 */
public class VodUrl implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

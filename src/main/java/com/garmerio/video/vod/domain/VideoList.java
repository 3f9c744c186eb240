/*
 * A read-only bean with getters but no setters, so instances come from Gson parsing the album
 * details, where they arrive as VodDataInfo's playlist.
 */
package com.garmerio.video.vod.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One source of an album: its code (from), its name (show) and its episodes.
 */
public class VideoList implements Serializable {
    private String from;
    private String show;
    private List<VodUrl> list;

    public String getFrom() {
        return from;
    }

    public String getShow() {
        return show;
    }

    public List<VodUrl> getList() {
        return list;
    }
}

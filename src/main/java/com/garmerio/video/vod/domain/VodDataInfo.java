/*
 * Getters only, with no setters or constructor: VodDetailsActivity gets its instances from Gson,
 * which fills the fields by name from the details JSON, and any field absent from the JSON stays
 * null.
 */
package com.garmerio.video.vod.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One album of a listing; its details also carry the album's sources (playlist).
 */
public class VodDataInfo implements Serializable {
    private String id;
    private String title;
    private String pic;
    private String type;
    private String state;
    private String nextlink;
    /**
     * VodDetailsActivity reads element 0 both to list and to play, so the details need at least
     * one source.
     */
    private List<VideoList> playlist;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getNextlink() {
        return nextlink;
    }

    public List<VideoList> getPlaylist() {
        return playlist;
    }
}

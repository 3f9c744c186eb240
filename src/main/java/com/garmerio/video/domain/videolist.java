/*
 * One static HashMap, returned to every caller; it is unsynchronized and keeps its entries until
 * they are removed.
 */
package com.garmerio.video.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the playlists and episodes of an album from the details screen to the player.
 */
public class videolist {
    private static final Map<String, Object> VIDEO = new HashMap<>();

    public static Map<String, Object> video() {
        return VIDEO;
    }
}

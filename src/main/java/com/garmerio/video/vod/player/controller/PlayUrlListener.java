package com.garmerio.video.vod.player.controller;

/**
 * It has no default methods, so an implementer must supply all four callbacks.
 */
public interface PlayUrlListener {
    void clear();

    void report(String url, String index, int count, String extra);

    void save(String key, String value);

    void show(String text);
}

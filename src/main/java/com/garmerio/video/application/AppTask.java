/*
 * Immutable pair of label and package name; toString returns the label, which is what ArrayAdapter
 * shows in each row.
 */
package com.garmerio.video.application;

/**
 * An installed app that AppManageActivity lists: its label and package.
 */
public class AppTask {
    public final String appName;
    public final String packageName;

    public AppTask(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return appName;
    }
}

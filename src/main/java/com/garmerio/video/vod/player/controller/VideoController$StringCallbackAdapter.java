package com.garmerio.video.vod.player.controller;

import net.Loader;

/**
 * Overrides b and c, each of which receives a response carrying a String. Its bodies are bound
 * through index 13.
 */
class VideoController$StringCallbackAdapter extends c.b.a.d.d_2 {
    private static short[] encoded;
    final VideoController controller;

    // Method bodies of this class are registered by the native loader.
    static {
        Loader.registerNativesForClass(13);
        native_special_clinit1();
    }

    private static native String $(int start, int end, int key);

    /**
     * The superclass constructor runs before the controller is stored.
     */
    VideoController$StringCallbackAdapter(VideoController controller) {
        super();
        this.controller = controller;
    }

    private static native void native_special_clinit1();

    @Override
    public native void b(c.b.a.j.d_2<String> response);

    @Override
    public native void c(c.b.a.j.d_2<String> response);
}

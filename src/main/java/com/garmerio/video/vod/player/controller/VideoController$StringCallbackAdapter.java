package com.garmerio.video.vod.player.controller;

/**
 * Overrides b and c, each of which receives a response carrying a String. Its bodies are native
 * and absent; nothing runs them.
 */
class VideoController$StringCallbackAdapter extends c.b.a.d.d_2 {
    final VideoController controller;

    /**
     * The superclass constructor runs before the controller is stored.
     */
    VideoController$StringCallbackAdapter(VideoController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public native void b(c.b.a.j.d_2<String> response);

    @Override
    public native void c(c.b.a.j.d_2<String> response);
}

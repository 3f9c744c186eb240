// Stand-in for OkHttp's disk cache under its shrunk name e.c_2, handing on to okhttp3.Cache.
package e;

import java.io.File;

import okhttp3.Cache;

public class c_2 {
    private final Cache cache;

    public c_2(File directory, long maxSize) {
        cache = new Cache(directory, maxSize);
    }

    public Cache cache() {
        return cache;
    }
}

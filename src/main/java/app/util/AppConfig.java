/*
 * A mutable static level, starting at 0, that any code may change.
 */
package app.util;

/**
 * Build settings: above 5, the HTTP clients log request bodies.
 */
public class AppConfig {
    public static int logLevel = 0;
}

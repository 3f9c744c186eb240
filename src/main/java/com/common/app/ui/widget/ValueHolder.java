package com.common.app.ui.widget;

/**
 * Holds a value for the player's controller; nothing it runs uses one.
 */
public class ValueHolder<T> {
}

package com.cyvedex.yd272.bean;

/**
 * Posted on EventBus to make the screens that show the position start locating again.
 */
public class RefreshPositionEvent {
}

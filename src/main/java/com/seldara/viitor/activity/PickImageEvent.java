package com.seldara.viitor.activity;

/**
 * Posted on the event bus when the camera screen opens the album picker.
 */
public final class PickImageEvent {
}

package com.telteria.video.room;

/**
 * Common type of the listeners a room request may carry until its answer arrives.
 */
public interface BaseListener {
}

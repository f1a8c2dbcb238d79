/*
 * Names the four playback states a media player can be in.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

/**
 * Holds Media player states.
 */
public final class MediaStates {

    enum PlaybackState {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}

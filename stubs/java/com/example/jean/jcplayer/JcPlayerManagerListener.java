/*
 * Stand-in for the JcPlayer library's listener (not on Maven Central), matching exactly the methods
 * BookDatamy implements. JcPlayerView calls them from the main thread.
 */
package com.example.jean.jcplayer;

import com.example.jean.jcplayer.general.JcStatus;

public interface JcPlayerManagerListener {
    /** The audio was prepared and is about to start. */
    void onPreparedAudio(JcStatus status);

    /** Playback started (after onPreparedAudio). */
    void onPlaying(JcStatus status);

    void onPaused(JcStatus status);

    /** Playback resumed after a pause or a completion. */
    void onContinueAudio(JcStatus status);

    /** The player was released (kill()) while it held an audio. */
    void onStopped(JcStatus status);

    void onCompletedAudio();

    /** About twice a second while playing. */
    void onTimeChanged(JcStatus status);

    /** The next button moved to playlist entry position (0-based) and started it. */
    void onNext(int position);

    /** The previous button moved to playlist entry position (0-based) and started it. */
    void onPrevious(int position);

    /** The audio could not be opened or played. */
    void onJcpError(Throwable throwable);
}

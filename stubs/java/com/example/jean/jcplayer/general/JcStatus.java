/*
 * Stand-in for the JcPlayer library's status object (not on Maven Central): a snapshot of the player
 * handed to the JcPlayerManagerListener callbacks. BookDatamy reads none of it; it carries the audio,
 * its duration and position (milliseconds) and the play state.
 */
package com.example.jean.jcplayer.general;

import com.example.jean.jcplayer.model.JcAudio;

public final class JcStatus {
    public enum PlayState { PREPARING, PLAYING, PAUSED, CONTINUED, COMPLETED, STOPPED, ERROR }

    private final JcAudio jcAudio;
    private final long duration;
    private final long currentPosition;
    private final PlayState playState;

    public JcStatus(JcAudio jcAudio, long duration, long currentPosition, PlayState playState) {
        this.jcAudio = jcAudio;
        this.duration = duration;
        this.currentPosition = currentPosition;
        this.playState = playState;
    }

    public JcAudio getJcAudio() {
        return jcAudio;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public PlayState getPlayState() {
        return playState;
    }

    @Override
    public String toString() {
        return "JcStatus(" + (jcAudio == null ? null : jcAudio.getTitle()) + ", " + currentPosition + "/" + duration
                + " ms, " + playState + ")";
    }
}

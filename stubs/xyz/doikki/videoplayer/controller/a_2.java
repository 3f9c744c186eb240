/*
 * STAND-IN for the player engine's control wrapper: what a controller may do to its VideoView.
 */
package xyz.doikki.videoplayer.controller;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Wraps playback calls only; the engine's wrapper also carries controller calls like full-screen
 * toggling.
 */
public class a_2 {
    private final VideoView videoView;

    public a_2(VideoView videoView) {
        this.videoView = videoView;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
    }

    public void resume() {
        videoView.s();
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public void seekTo(long position) {
        videoView.seekTo(position);
    }

    public void setSpeed(float speed) {
        videoView.setSpeed(speed);
    }

    public void complete() {
        videoView.onCompletion();
    }
}

/*
 * Immutable event holding an event ID, a file path and a finished flag; AudioRecorderTest reads it
 * from the event bus to see recording and playback outcomes.
 */
package com.quaviro.headline.events;

/**
 * 录音、播放结束时发出的事件
 */
public class AudioRecordEvent {
    private final String eventId;
    private final String filePath;
    private final boolean finished;

    public AudioRecordEvent(String eventId, String filePath, boolean finished) {
        this.eventId = eventId;
        this.filePath = filePath;
        this.finished = finished;
    }

    public String getEventId() {
        return eventId;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isFinished() {
        return finished;
    }
}

package com.cymevio.shenhua.events;

/**
 * Carries the id of the match the match-centre pages show, as text.
 */
public class MatchChangedEvent {
    private final String text;

    public MatchChangedEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

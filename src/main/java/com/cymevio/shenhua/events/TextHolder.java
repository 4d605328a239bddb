package com.cymevio.shenhua.events;

/**
 * Carries the id of the match the match-centre pages show, as text.
 */
public class TextHolder {
    private final String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

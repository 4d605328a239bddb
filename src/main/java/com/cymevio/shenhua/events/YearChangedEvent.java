package com.cymevio.shenhua.events;

/**
 * Posted when the season year the data screens show (AppConfig.currentYear) changes; they reload.
 */
public class YearChangedEvent {
}

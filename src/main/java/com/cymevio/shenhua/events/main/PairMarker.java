package com.cymevio.shenhua.events.main;

/**
 * Asks the main screen to show the circle tab.
 */
public class PairMarker {
}

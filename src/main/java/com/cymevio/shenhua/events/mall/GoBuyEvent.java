package com.cymevio.shenhua.events.mall;

/**
 * Asks the main screen to show the mall tab, e.g. from the props page or an empty cart.
 */
public class GoBuyEvent {
}

package com.cymevio.shenhua.events.shop;

/**
 * The cart changed on the server (e.g. an order was made from it); the cart screen reloads.
 */
public class CartRefreshEvent {
}

package com.cymevio.shenhua.entity;

/**
 * Start picture shown on the splash screen: the image address is in urlPicture and the click
 * target in urlClick, like the home page's top picture.
 */
public class SplashAdEntity {
    public String urlPicture;
    public String urlClick;
}

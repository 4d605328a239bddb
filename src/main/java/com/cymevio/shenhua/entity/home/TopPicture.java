/*
 * Holds a picture URL and the URL to open when it is clicked.
 */
package com.cymevio.shenhua.entity.home;

public class TopPicture {

    public String urlPicture;
    public String urlClick;


}

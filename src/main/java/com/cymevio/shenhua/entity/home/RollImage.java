/*
 * Holds one rolling image with its logo, link, sort key, title and abstract text.
 */
package com.cymevio.shenhua.entity.home;

public class RollImage  {

    public String id;
    public String logo;
    public String links;
    public String sort;
    public String title;
    public String abstracts;



}

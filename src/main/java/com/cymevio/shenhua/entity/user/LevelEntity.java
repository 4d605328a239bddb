/*
 * Gson-mapped list of levels, each with an id, title and experience value.
 */
package com.cymevio.shenhua.entity.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LevelEntity implements Serializable{

    public String message;
    public boolean success;
    public int errCode;
    /**
     * tag starts as an empty list, so a new instance can be iterated at once; a response with tag
     * set, even to null, replaces it.
     */
    public List<Tag> tag = new ArrayList<>();

    public class Tag implements Serializable{
        public int experience;

        public int id;

        public String title;
    }
}

package com.prilania.vtbword.model.entity;

import java.io.Serializable;

/**
 * One template of the template catalogue (read by Gson from /moban/&lt;name&gt;.json). classes is
 * the category it is listed under.
 */
public class TemplateFileModel implements Serializable {
    public String name;
    public String url;
    public String img;
    public String classes;
    public int see_num;
    public int share_num;
    public int shoucang;

    public String getImg() {
        return img;
    }

    public String getClasses() {
        return classes;
    }
}

package com.prilania.vtbword.model.entity;

/**
 * A course card: pid is the playlist, title the first line, name the second line ("共N节" when the
 * number of lessons is known, else empty), image a drawable id, type "word" or "ppt".
 */
public class JiaoChengModel {
    public String pid;
    public String title;
    public String name;
    public int image;
    public String type;

    public JiaoChengModel(String pid, String title, int image, String type) {
        this.pid = pid;
        this.title = title;
        this.name = "";
        this.image = image;
        this.type = type;
    }

    public JiaoChengModel(String pid, String title, int count, int image, String type) {
        this(pid, title, image, type);
        this.name = "共" + count + "节";
    }
}

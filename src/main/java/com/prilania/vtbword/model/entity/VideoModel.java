package com.prilania.vtbword.model.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One video episode, also the row of table VideoModel. isShou marks a favourite (shouTime when it
 * was added), isLishi marks the watch history (lishiTime of the last view).
 */
@Entity
public class VideoModel implements Serializable {
    @PrimaryKey
    @NonNull
    public String vid;
    public String pid;
    public String title;
    public String image;
    public String index;
    public String duration;
    public int position;
    public int watched;
    public int isShou;
    public long shouTime;
    public int isLishi;
    public long lishiTime;
}

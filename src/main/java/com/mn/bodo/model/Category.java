package com.mn.bodo.model;

import java.util.ArrayList;

/**
 * A video category; its videos come only with getCategoryVideos.
 */
public class Category {

    private int id;

    private String name;

    /**
     * Gson leaves this null when the answer has no videos key.
     */
    private ArrayList<Video> videos;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }
}

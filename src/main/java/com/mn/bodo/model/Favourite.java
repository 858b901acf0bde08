package com.mn.bodo.model;

import java.util.ArrayList;

/**
 * Whether a video is the user's favourite; getSuggestedVideos also sends suggested videos.
 */
public class Favourite {

    /**
     * Null when the answer has no suggestedVideos key; favourite then reads false.
     */
    private ArrayList<Video> suggestedVideos;

    private boolean favourite;

    public ArrayList<Video> getSuggestedVideos() {
        return suggestedVideos;
    }

    public boolean isFavourite() {
        return favourite;
    }
}

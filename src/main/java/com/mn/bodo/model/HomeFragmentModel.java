/*
 * Holds five separate lists of Video objects, one per home-screen section, each kept in a plain
 * field with a getter and setter. The setters store the given list reference as is and the getters
 * return that same reference. A field stays null until its setter is called.
 */
package com.mn.bodo.model;

import java.util.ArrayList;

public class HomeFragmentModel {

    /**
     * Unlike the other four lists, this one has no section comment, but it is handled exactly the
     * same way by its getter and setter.
     */
    private ArrayList<Video> recommendedVideos;

    // continue watching videos shown in this
    private ArrayList<Video> continueWatchingVideos;

    // new videos shown in this
    private ArrayList<Video> newVideos;

    // evergreen songs shown in this
    private ArrayList<Video> evergreensongs;

    // old songs shown in this
    private ArrayList<Video> oldsongs;

    public ArrayList<Video> getRecommendedVideos() {
        return recommendedVideos;
    }

    public void setRecommendedVideos(ArrayList<Video> recommendedVideos) {
        this.recommendedVideos = recommendedVideos;
    }

    public ArrayList<Video> getContinueWatchingVideos() {
        return continueWatchingVideos;
    }

    public void setContinueWatchingVideos(ArrayList<Video> continueWatchingVideos) {
        this.continueWatchingVideos = continueWatchingVideos;
    }

    public ArrayList<Video> getNewVideos() {
        return newVideos;
    }

    public void setNewVideos(ArrayList<Video> newVideos) {
        this.newVideos = newVideos;
    }

    public ArrayList<Video> getEvergreensongs() {
        return evergreensongs;
    }

    public void setEvergreensongs(ArrayList<Video> evergreensongs) {
        this.evergreensongs = evergreensongs;
    }

    public ArrayList<Video> getOldsongs() {
        return oldsongs;
    }

    public void setOldsongs(ArrayList<Video> oldsongs) {
        this.oldsongs = oldsongs;
    }
}

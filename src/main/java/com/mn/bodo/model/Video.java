package com.mn.bodo.model;

/**
 * One video as the server sends it; Gson fills the fields by their JSON keys.
 */
public class Video {

    /**
     * The id is text, for example "v5", not a number.
     */
    private String id;

    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

package com.mn.bodo.model;

import java.util.ArrayList;

/**
 * Response body of getCategoryVideos: one row per category, each with its videos.
 */
public class CategoryVideo {

    /**
     * Gson leaves this null when the answer has no categories key.
     */
    private ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }
}

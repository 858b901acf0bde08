package com.mn.bodo.model;

/**
 * Response body of getAds: one ad, its image and where a click leads.
 */
public class Ad {

    private String id;

    /**
     * Gson matches fields by their JSON keys, so this name must stay image_link.
     */
    private String image_link;

    private String click_link;

    public String getId() {
        return id;
    }

    public String getImage_link() {
        return image_link;
    }

    public String getClick_link() {
        return click_link;
    }
}

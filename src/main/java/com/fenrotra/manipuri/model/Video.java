/*
 * Carries a video's ids, text and codes as a plain bean with no logic of its own. Gson maps JSON
 * keys onto the private fields by name. Serializable lets the whole object be passed inside an
 * Intent.
 */
package com.fenrotra.manipuri.model;

import java.io.Serializable;

/**
 * A video from the backend, filled by Gson. It travels as the Intent extra "Video".
 */
public class Video implements Serializable {

    private String id;
    private String title;
    private String description;
    /**
     * Category ids are ints, so a JSON body that omits them leaves 0 here.
     */
    private int categoryId;
    private int subCategoryId;
    private String videoCode;
    private String ytcode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * There is no matching setter, so this value arrives from the JSON "description" key through
     * Gson.
     */
    public String getDescription() {
        return description;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    public void setYtcode(String ytcode) {
        this.ytcode = ytcode;
    }
}

/*
 * Holds one adapter row: either a list of paths, or a single path with a title, plus a frame flag
 * and a selection flag.
 */
package com.cyvelia.storyboard.datalayers.model;

import java.util.ArrayList;

public class StoryAdapterData {
    boolean isFrame;
    ArrayList<String> lstPath;
    String path;
    boolean isSelected;
    String title;

    /**
     * Leaves path and title null; isSelected starts false.
     */
    public StoryAdapterData(ArrayList<String> lstPath, boolean isFrame) {
        this.lstPath = lstPath;
        this.isFrame = isFrame;
    }

    /**
     * Leaves lstPath null, so readers must use the field that matches the constructor that built
     * the row.
     */
    public StoryAdapterData(String path, boolean isFrame, String title) {
        this.path = path;
        this.isFrame = isFrame;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getLstPath() {
        return lstPath;
    }

    public void setLstPath(ArrayList<String> lstPath) {
        this.lstPath = lstPath;
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isFrame() {
        return isFrame;
    }

    public void setFrame(boolean frame) {
        isFrame = frame;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

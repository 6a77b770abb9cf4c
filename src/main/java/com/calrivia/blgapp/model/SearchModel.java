/*
 * Plain mutable holder for an id and a search name; both fields stay null until their setters are
 * called.
 */
package com.calrivia.blgapp.model;

/**
 * Row of the local search history.
 */
public class SearchModel {
    /**
     * Boxed Integer, so it can stay null when no id has been assigned.
     */
    private Integer searchId;
    private String searchName;

    public void setSearchId(Integer searchId) {
        this.searchId = searchId;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}

/*
 * Holds two lists of RecommendBook, a hot list and a shelf list. The getBookCase and setBookCase
 * accessors read and write the public items field.
 */
package com.talvaro.dawenxue.bean;

import java.util.List;

public class BookShelfList {

    public List<RecommendBook> hot;
    public List<RecommendBook> items;

    public List<RecommendBook> getHot() {
        return hot;
    }

    public void setHot(List<RecommendBook> hot) {
        this.hot = hot;
    }

    public List<RecommendBook> getBookCase() {
        return items;
    }

    public void setBookCase(List<RecommendBook> bookCase) {
        this.items = bookCase;
    }
}

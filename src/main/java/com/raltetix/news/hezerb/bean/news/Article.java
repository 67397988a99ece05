/*
 * Immutable news item; only the constructor sets its fields, and the getters return them.
 */
package com.raltetix.news.hezerb.bean.news;

import java.io.Serializable;

/**
 * A news item of a list; type, typeValue and mediaType tell which screen opens it.
 */
public class Article implements Serializable {

    private long id;
    private String title;
    /**
     * Together with typeValue and mediaType, decides which screen the article is routed to.
     */
    private int type;
    private int typeValue;
    private int mediaType;
    private String url;

    public Article(long id, String title, int type, int typeValue, int mediaType, String url) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.typeValue = typeValue;
        this.mediaType = mediaType;
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Mutable holder for a video's id, image URL, title and video id string, all null until their
 * setters run; the id is a boxed Long, so it can stay null instead of defaulting to zero.
 */
package com.alleno.security.models;

public final class YoutubeVideo
{
    private Long id;

    private String imageUrl;

    private String title;

    private String videoId;

    public final Long getId()
    {
        return this.id;
    }

    public final String getImageUrl()
    {
        return this.imageUrl;
    }

    public final String getTitle()
    {
        return this.title;
    }

    public final String getVideoId()
    {
        return this.videoId;
    }

    public final void setId(Long aLong)
    {
        this.id = aLong;
    }

    public final void setImageUrl(String url)
    {
        this.imageUrl = url;
    }

    public final void setTitle(String str)
    {
        this.title = str;
    }

    public final void setVideoId(String str)
    {
        this.videoId = str;
    }
}

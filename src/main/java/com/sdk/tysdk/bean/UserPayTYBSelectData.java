package com.sdk.tysdk.bean;

/**
 * One pay way offered for a 宇币 recharge: its drawable id and title.
 */
public final class UserPayTYBSelectData {
    private int imageurl;
    private String title;

    public int getImageurl() {
        return imageurl;
    }

    public void setImageurl(int imageurl) {
        this.imageurl = imageurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

package com.sdk.tysdk.bean;

import java.io.Serializable;

/**
 * One menu entry of the init data. Top items have pid 0; type 1 is the float menu, type 2 the
 * user center.
 */
public final class TYMenu implements Serializable {
    private int id;
    private int pid;
    private int type;
    private String name;
    private String title;
    private String url;
    private String image;
    private String image1;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getImage1() {
        return image1;
    }
}

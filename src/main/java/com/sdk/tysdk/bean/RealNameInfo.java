package com.sdk.tysdk.bean;

/**
 * The real name and ID number stored for the logged-in user; either may be null.
 */
public final class RealNameInfo {
    private final String name;
    private final String identity;

    public RealNameInfo(String name, String identity) {
        this.name = name;
        this.identity = identity;
    }

    public String getName() {
        return name;
    }

    public String getIdentity() {
        return identity;
    }
}

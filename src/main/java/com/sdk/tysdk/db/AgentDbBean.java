package com.sdk.tysdk.db;

/**
 * An install record: the agent (channel) an install came from and its install code.
 */
public final class AgentDbBean {
    private final String agent;
    private final int installCode;

    public AgentDbBean(String agent, int installCode) {
        this.agent = agent;
        this.installCode = installCode;
    }

    public String getAgent() {
        return agent;
    }

    public int getInstallCode() {
        return installCode;
    }
}

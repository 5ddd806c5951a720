package com.qq.e.comm.plugin.model;

/**
 * Stand-in for the ad plugin's channel info of an advertised app (not in this project), filled by AppInfoParser.
 */
public class AppChannelInfo {

    private String channelId;
    private String channelName;
    private long createTime;
    private String category;
    private String description;
    private String iconUrl;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}

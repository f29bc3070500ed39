/*
 * Holds one notification message as decoded by Gson from JSON, where each annotated field takes
 * the named JSON key and unannotated fields use their own field names. getJumpUrl picks the target
 * address from the message type: five known types build it through the ServiceHost singleton from
 * specialID, while OTHER takes the raw url field. That same call is the only place that sets the
 * outer-jump flag, so isJumpOuter is meaningful only after getJumpUrl has run.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.constdefine.ServiceHost;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class RssMessage implements IItem, Serializable {
    /**
     * The six type values that getJumpUrl recognizes; any other type yields a null jump URL.
     */
    public static final List<String> sNotifyTypes = Arrays.asList("ARTICLE", "NOTICE", "USER_GROUP",
            "USER_GROUP_THREAD", "MARKET_CAMPAIGN", "OTHER");
    @SerializedName("content_id")
    private int specialID;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String content;
    @SerializedName("id")
    private int messageId;
    @SerializedName("type")
    private String type;
    private boolean bChecked;
    /**
     * Starts at 1 when the object is built through its constructor; in JSON it would be matched by
     * its field name.
     */
    private int showTimes = 1;
    @SerializedName("start_date")
    private long startDate;
    @SerializedName("icon_url")
    private String iconURL;
    @SerializedName("url")
    private String linkURL;
    @SerializedName("sub_category")
    private int subCategory;
    /**
     * Boxed so an absent value stays null; getbRead reports null as false.
     */
    private Boolean bRead;
    /**
     * Set only by getJumpUrl for OTHER messages and never cleared afterwards.
     */
    private boolean mIsJumpOuter;

    @SerializedName("message_img_url")
    private String messageImgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSpecialID() {
        return specialID;
    }

    public void setSpecialID(int specialID) {
        this.specialID = specialID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isbChecked() {
        return bChecked;
    }

    public void setbChecked(boolean bChecked) {
        this.bChecked = bChecked;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    @Override
    public String toString() {
        return "type_" + type + " messageId_" + messageId + " title_" + title + " showTimes: " + showTimes;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public String getIconURL() {
        return iconURL;
    }

    public void setbRead(Boolean bRead) {
        this.bRead = bRead;
    }

    public boolean getbRead() {
        return bRead == null ? false : bRead.booleanValue();
    }

    public boolean isJumpOuter() {
        return mIsJumpOuter;
    }

    /**
     * Compares the type with equals on each literal, so a null or unknown type falls through every
     * branch and returns null. For example, type NOTICE with content_id 42 returns
     * getNoticeDetailUrl(42).
     */
    public String getJumpUrl() {
        String style1Url = null;
        if ("ARTICLE".equals(this.getType())) {
            style1Url = ServiceHost.getInstance().getNewsDetailUrl(specialID);
        } else if ("NOTICE".equals(this.getType())) {
            style1Url = ServiceHost.getInstance().getNoticeDetailUrl(specialID);
        } else if ("USER_GROUP".equals(this.getType())) {
            style1Url = ServiceHost.getInstance().getGroupUrl(this.getSpecialID(), 0);
        } else if ("USER_GROUP_THREAD".equals(this.getType())) {
            style1Url = ServiceHost.getInstance().getThreadUrl(this.getSpecialID(), 0);
        } else if ("MARKET_CAMPAIGN".equals(this.getType())) {
            style1Url = ServiceHost.getInstance().getCampaignUrl(this.getSpecialID());
        } else if ("OTHER".equals(this.getType())) {
            // OTHER messages return the server-given url as is and flag the jump as outer; nothing
            // here checks that url for null.
            mIsJumpOuter = true;
            style1Url = linkURL;
        }

        return style1Url;
    }

    public String getMessageImgUrl() {
        return messageImgUrl;
    }

}

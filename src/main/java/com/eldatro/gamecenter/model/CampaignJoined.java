/*
 * Records one campaign application (the campaign, apply time, status and referral code) and is an
 * IItem, so IList containers like CampaignJoinedList can hold it.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CampaignJoined implements IItem, Serializable {

	/** 活动信息 {@link Campaign} */
	public Campaign		campaign;

	/** 报名的时间 */
	public long			apply_date;

	/** 报名的状态 */
	public String		apply_status;

	/** 邀请码 */
	@SerializedName(value = "refer_code")
	public String		refer_code;

}

package com.eldatro.gamecenter.model;

import java.io.Serializable;

/**
 * The campaign of a CampaignJoined; no field of it is read.
 */
public class Campaign implements Serializable {

}

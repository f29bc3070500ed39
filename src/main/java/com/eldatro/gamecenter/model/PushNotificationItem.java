package com.eldatro.gamecenter.model;

import java.io.Serializable;

/**
 * One inbox message of PushNotificationItems; only the count is read.
 */
public class PushNotificationItem implements IItem, Serializable {

}

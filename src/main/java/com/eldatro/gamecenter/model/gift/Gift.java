/*
 * A serializable record of ids, a code, an item name and description, and a creation time, all
 * package-private.
 */
package com.eldatro.gamecenter.model.gift;

import com.eldatro.gamecenter.model.IItem;

import java.io.Serializable;

public class Gift implements IItem, Serializable{
    long id;
    long campaign_id;
    String gt_code;
    long item_id;
    long item_type;
    String item_name;
    String item_description;
    long create_date;
}

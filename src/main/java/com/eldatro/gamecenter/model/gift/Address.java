/*
 * A serializable record of a recipient's name, mobile number, email, postal address and zipcode,
 * with a uuid.
 */
package com.eldatro.gamecenter.model.gift;

import com.eldatro.gamecenter.model.IItem;

import java.io.Serializable;

public class Address implements IItem, Serializable {
    public String uuid;
    public String real_name;
    public String mobile_num;
    public String email;
    public String address;
    public String zipcode;

}

/*
 * A marker interface with no methods, used as the element bound for IList.
 */
package com.eldatro.gamecenter.model;

public interface IItem {

}

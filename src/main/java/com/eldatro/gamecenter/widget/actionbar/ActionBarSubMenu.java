package com.eldatro.gamecenter.widget.actionbar;

/**
 * Sub menu of the action bar. BaseFragmentActivity only declares a field of this type.
 */
public class ActionBarSubMenu {
}

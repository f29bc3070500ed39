package com.eldatro.gamecenter.adapter;

/**
 * Lets an adapter ask its owner to reload the list after a server-side change succeeds.
 */
public interface TypeCircleListAdapter$DelegateDeleteItem {
	public void reload();
}

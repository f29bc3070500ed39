package com.eldatro.gamecenter.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the registered content listeners and relays browser events to each of them in the order
 * they were added.
 */
public class BrowserContentView$BrowserContentListenerFirer{

	final BrowserContentView view ;
	
    private List<BrowserContentView$IBrowserContentListener> listeners;
    
    BrowserContentView$BrowserContentListenerFirer(BrowserContentView browserView){
        view=browserView;
        listeners = new ArrayList<BrowserContentView$IBrowserContentListener>();
    }
    
    /**
     * Duplicates by equals() are skipped, so a listener is never called twice for one event.
     */
    public void addListener(BrowserContentView$IBrowserContentListener listener){
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }
    
    public void removeListener(BrowserContentView$IBrowserContentListener listener){
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }

    /**
     * The list is iterated directly, so a listener must not add or remove listeners while an event
     * is being fired, or a ConcurrentModificationException follows.
     */
    public void fireEventProgress(int progress){
    	for(BrowserContentView$IBrowserContentListener listener : listeners){
            listener.doProgress(progress);
    	}
    }
    
    public void fireEventURL(String url){
    	for(BrowserContentView$IBrowserContentListener listener : listeners){
            listener.updateUrl(url);
        }
    }
    public void fireEventState(int state){
    	for(BrowserContentView$IBrowserContentListener listener : listeners){
            listener.doState(state);
        }
    }
    
    public void fireEventCustom(String type){

    	for(BrowserContentView$IBrowserContentListener listener : listeners){
            listener.joinGroup(type);
        }
    }
	
    
}

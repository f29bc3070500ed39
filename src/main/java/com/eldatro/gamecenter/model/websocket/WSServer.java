/*
 * Holds one websocket server address read through Gson, along with a wait period in minutes, and
 * decides whether a reconnect is allowed yet. The wait is measured from createTime, which is set
 * on the first check if it was not set before.
 */
package com.eldatro.gamecenter.model.websocket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 用以保存websocket服务器信息
 */
public class WSServer implements Serializable {
    @SerializedName("server")
    private String server;
    /**
     * Wait period in minutes before a reconnect is allowed. A value of 0 or less means no wait at
     * all.
     */
    @SerializedName("disabled")
    private long disabledTime;//单位为min

    /**
     * Set to 0 until it is stamped. shouldReconnect fills it in lazily, so the wait starts at the
     * first check and not when the object is created.
     */
    private volatile long createTime;//设置对象的创建时间，单位ms

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public long getDisabledTime() {
        return disabledTime;
    }

    public void setDisabledTime(long disabledTime) {
        this.disabledTime = disabledTime;
    }

    /**
     * Returns the value boxed as a Long, even though the field is a primitive long.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * With disabledTime 5 the wait is 5*60*1000 = 300000 ms, so this returns true once 300000 ms
     * or more have passed since createTime. When disabledTime is above 0, the first call stamps
     * createTime to now and so returns false.
     */
    public boolean shouldReconnect() {
        if (createTime==0){
            createTime= Calendar.getInstance().getTimeInMillis();
        }
          boolean shouldReconnect=true;
        if (disabledTime>0){
            if(disabledTime*60*1000-(Calendar.getInstance().getTimeInMillis()-createTime)<=0){
                shouldReconnect=true;
            }else{
                shouldReconnect=false;
            }
        }
        return  shouldReconnect;
    }


}

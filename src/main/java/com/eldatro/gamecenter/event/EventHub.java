/*
 * Assembles EventInfo records for analytics. EventBuilder collects an action key, a count and
 * optional details. Its send() passes the builder to makeEventHub, which adds app and device
 * identity from AppContent and Build, and then posts the record through EventHelper as a single
 * event. makeSimpleEventHub and makeRichEventHub copy an existing record: the first clears the
 * seven device fields, and the second refills them from the running app.
 */
package com.eldatro.gamecenter.event;

import android.os.Build;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.model.EventInfo;

import java.util.Calendar;

public class EventHub {
    public static final String EVENTSTATUS_NETWORK_ERROR = "e";
    public static final String EVENTSTATUS_FAILED = "f";
    public static final String EVENTSTATUS_END = "r";
    public static final String EVENTSTATUS_START = "s";
    public static final String EVENTSTATUS_START_PUSH = "s,wpush";
    public static final String EVENTSTATUS_DOWNLOADED = "d";
    /**
     * Holds the indexed placeholders {0} and {1}, so it must be formatted before use, as
     * java.text.MessageFormat does.
     */
    public static final String EVENTSTATUS_STARTWITHCHECK = "s,ignore.act,{0},{1}";

    /**
     * AppContent is queried on every call, so the identity and device fields reflect its values at
     * the moment the event is built.
     */
    public static EventInfo makeEventHub(EventHub.EventBuilder builder) {
        EventInfo eventInfo = new EventInfo();
        eventInfo.setTime(builder.time);
        eventInfo.setActionType(builder.actionType);
        eventInfo.setDes(builder.description);
        eventInfo.setCount(builder.count);
        eventInfo.setGameid(builder.gameId);

        eventInfo.setHwid(AppContent.getInstance().getUniqueID());
        eventInfo.setUuid(AppContent.getInstance().getUid());
        eventInfo.setChannelId(AppContent.getInstance().getChannelId());
        eventInfo.setVersionName(AppContent.getInstance().getFullVersionName());
        eventInfo.setModel(AppContent.getInstance().getModel());
        eventInfo.setOSVersion(AppContent.getInstance().getOSVersion());
        eventInfo.setAPILevel(AppContent.getInstance().getOSCode());
        eventInfo.setIMEI(AppContent.getInstance().getIMEI());
        eventInfo.setFlash(AppContent.getInstance().getFullOSVersion());
        eventInfo.setAir(AppContent.getInstance().getAirVersion());
        eventInfo.setMa(Build.MANUFACTURER);
        return eventInfo;
    }

    /**
     * Copies the event fields and the hwid, uuid, channel and version fields, and sets the seven
     * device fields to null; EventHelper applies this before writing a record to event.log.
     */
    public static EventInfo makeSimpleEventHub(EventInfo originalEventInfo) {
        EventInfo eventInfo = new EventInfo();
        eventInfo.setTime(originalEventInfo.getTime());
        eventInfo.setActionType(originalEventInfo.getActionType());
        eventInfo.setDes(originalEventInfo.getDes());
        eventInfo.setCount(originalEventInfo.getCount());
        eventInfo.setGameid(originalEventInfo.getGameid());
        eventInfo.setHwid(originalEventInfo.getHwid());
        eventInfo.setUuid(originalEventInfo.getUuid());
        eventInfo.setChannelId(originalEventInfo.getChannelId());
        eventInfo.setVersionName(originalEventInfo.getVersionName());
        eventInfo.setModel(null);
        eventInfo.setOSVersion(null);
        eventInfo.setAPILevel(null);
        eventInfo.setIMEI(null);
        eventInfo.setFlash(null);
        eventInfo.setAir(null);
        eventInfo.setMa(null);
        return eventInfo;
    }

    /**
     * The device fields come from the running app at call time, not from the original, so a record
     * stripped by makeSimpleEventHub gains the values of the device this runs on; all other fields
     * are copied unchanged.
     */
    public static EventInfo makeRichEventHub(EventInfo originalEventInfo) {
        EventInfo eventInfo = new EventInfo();
        eventInfo.setTime(originalEventInfo.getTime());
        eventInfo.setActionType(originalEventInfo.getActionType());
        eventInfo.setDes(originalEventInfo.getDes());
        eventInfo.setCount(originalEventInfo.getCount());
        eventInfo.setGameid(originalEventInfo.getGameid());
        eventInfo.setHwid(originalEventInfo.getHwid());
        eventInfo.setChannelId(originalEventInfo.getChannelId());
        eventInfo.setVersionName(originalEventInfo.getVersionName());

        eventInfo.setHwid(originalEventInfo.getHwid());
        eventInfo.setUuid(originalEventInfo.getUuid());
        eventInfo.setModel(AppContent.getInstance().getModel());
        eventInfo.setOSVersion(AppContent.getInstance().getOSVersion());
        eventInfo.setAPILevel(AppContent.getInstance().getOSCode());
        eventInfo.setIMEI(AppContent.getInstance().getIMEI());
        eventInfo.setFlash(AppContent.getInstance().getFullOSVersion());
        eventInfo.setAir(AppContent.getInstance().getAirVersion());
        eventInfo.setMa(Build.MANUFACTURER);
        return eventInfo;
    }

    public static class EventBuilder {
        final String actionType;
        final int count;
        /**
         * gameId defaults to "0" and description stays null when the matching setters are not
         * called.
         */
        String gameId = "0";
        /**
         * The timestamp is taken when the builder is constructed, not when send() runs, as a
         * decimal string of epoch milliseconds; time() overrides it.
         */
        String time = String.valueOf(Calendar.getInstance().getTimeInMillis());
        String description;

        public EventBuilder(String action, int counts) {
            actionType = action;
            count = counts;

        }

        /**
         * desc, gameId and time each return the builder, so calls can be chained before send().
         */
        public EventBuilder desc(String des) {
            description = des;
            return this;
        }

        public EventBuilder gameId(String id) {
            gameId = id;
            return this;
        }

        public EventBuilder time(String time) {
            this.time = time;
            return this;
        }

        /**
         * Each call posts one event at once through EventHelper.sendEventInfo; this method neither
         * batches events nor writes them to event.log.
         */
        public void send() {
            EventInfo info = EventHub.makeEventHub(this);
            EventHelper.getInstance().sendEventInfo(info);
        }

    }
}

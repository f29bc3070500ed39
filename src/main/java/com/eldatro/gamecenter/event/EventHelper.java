/*
 * Buffers and uploads analytics events. A single event is posted directly, and sendLogArray posts
 * a list to a second endpoint. When the device is offline, sendEventLog instead appends a list to
 * event.log in the app's files directory, one JSON line per event. sendLocalLog reads that file
 * back in batches of 40, empties it, and passes each batch to sendEventLog, which runs
 * ResendLogsTask on a new thread or writes the batch back if the network is gone.
 */
package com.eldatro.gamecenter.event;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.EventInfo;
import com.eldatro.gamecenter.model.EventInfos;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.NetworkStateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class EventHelper {

    /**
     * Static fields initialise in textual order and the constructor runs during class loading, so
     * logDir must stay above instance; otherwise it would still be null when the constructor reads
     * it.
     */
    private final static String logDir = AppContent.getInstance().getFilesDir().getAbsolutePath();
    private static final EventHelper instance = new EventHelper();
    Gson gson = new Gson();
    private String eventUrl = ServiceHost.getInstance().getEventURL();
    private String eventsUrl = ServiceHost.getInstance().getEventsURL();

    private FileWriter logWriter;
    private PrintWriter logPrinter;
    private File logFile;

    /**
     * Opens event.log for appending with auto-flush, so each println reaches the file at once; on
     * any failure logPrinter stays null and later writes are dropped.
     */
    private EventHelper() {
        File file = new File(EventHelper.logDir);
        //如果不存在则创建文件夹
        if (file.isDirectory() == false) {
            file.mkdirs();
        }
        try {
            logFile = new File(EventHelper.logDir, "event.log");
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            logWriter = new FileWriter(logFile, true);
            logPrinter = new PrintWriter(logWriter, true);
        } catch (Exception e) {
            logPrinter = null;
        }
    }

    public static EventHelper getInstance() {
        return instance;
    }

    public void sendEventInfo(EventInfo eventInfo) {
        try {
            // If the request body cannot be encoded, the event is dropped here.
            GCAsyncHttpClient.getInstance().post(null, eventUrl, eventInfo, new EventSendHandler(this, String.class, eventInfo));
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * writeLine, writeLines and sendLocalLog share this instance's lock, so appends never overlap
     * the truncation in sendLocalLog.
     */
    synchronized void writeLine(String line) {
        if (logPrinter != null) {
            logPrinter.println(line);
        }
    }

    private synchronized void writeLines(ArrayList<String> lines) {
        GPlusLogUtil.d("sendevent", "save");
        if (logPrinter != null) {
            for (String string : lines) {
                logPrinter.println(string);
            }
        }
    }

    void writeEventInfos(List<EventInfo> eventInfoList) {
        ArrayList<String> jsonStrings = new ArrayList<String>();
        for (EventInfo eventInfo : eventInfoList) {
            // Gson omits null fields by default, so once makeSimpleEventHub has cleared the device
            // fields, each stored line holds only event and identity fields.
            EventInfo simpleEventInfo = EventHub.makeSimpleEventHub(eventInfo);
            String jsonString = gson.toJson(simpleEventInfo);
            jsonStrings.add(jsonString);
        }
        writeLines(jsonStrings);
    }

    public synchronized void sendLocalLog(boolean isAppExit) {
        // Does nothing when offline or when the file is missing or empty; above 40 KB (40960
        // bytes) the file is read only when isAppExit is true.
        if (logFile != null && logFile.exists() && logFile.length() > 0 && NetworkStateUtil.getInstance().IsNetworkAvailable()) {
            if (logFile.length() <= 40 * 1024 || isAppExit) {
                Scanner scanner = null;
                try {
                    scanner = new Scanner(logFile);
                    List<EventInfo> eventInfoList = new ArrayList<EventInfo>();
                    List<List<EventInfo>> batches = new ArrayList<List<EventInfo>>();
                    int len = 0;
                    while (scanner.hasNextLine()) {
                        String line = scanner.nextLine();
                        if (line.length() == 0) {
                            continue;
                        }
                        GPlusLogUtil.d("sendevent", "send");
                        try {
                            EventInfo eventInfo = gson.fromJson(line, EventInfo.class);
                            eventInfoList.add(eventInfo);
                            len++;
                        } catch (JsonParseException jsonParseException) {
                            // An unparsable line is skipped and closes the current batch early:
                            // after 25 good lines and a bad one, a batch of 25 is stored and
                            // counting restarts.
                            len = 40;
                        }
                        if (len == 40) {
                            batches.add(eventInfoList);
                            eventInfoList = new ArrayList<EventInfo>();
                            len = 0;
                        }
                    }
                    // The tail batch is always added and may be empty: 85 lines give batches of
                    // 40, 40 and 5, while exactly 80 give 40, 40 and an empty list.
                    batches.add(eventInfoList);
                    try {
                        if (logPrinter != null) {
                            logPrinter.close();
                            // Opening without append truncates the file to zero bytes, so from
                            // here the batches exist only in memory until they are sent or written
                            // back.
                            FileOutputStream fos = new FileOutputStream(logFile.getAbsolutePath());
                            fos.write(new byte[]{});
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    GPlusLogUtil.d("sendevent", "send-over");
                    try {
                        logPrinter = new PrintWriter(new FileWriter(logFile, true), true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // An offline batch is written back through writeLines from inside this
                    // synchronized method, which works because Java monitors are reentrant.
                    for (List<EventInfo> batch : batches) {
                        sendEventLog(batch);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } finally {
                    if (scanner != null) {
                        scanner.close();
                    }
                }
            }
        }
    }

    /**
     * The network is rechecked for each batch, and each online batch gets its own thread.
     */
    public static void sendEventLog(List<EventInfo> eventInfoList) {
        if (NetworkStateUtil.getInstance().IsNetworkAvailable()) {
            Thread thread = new Thread(new ResendLogsTask(eventInfoList));
            thread.start();
        } else {
            getInstance().writeEventInfos(eventInfoList);
        }
    }

    /**
     * Null or empty lists are ignored; isFromDB and the list are handed to LogArrayResponseHandler
     * along with the reply.
     */
    public synchronized void sendLogArray(List<EventInfo> eventInfoList, boolean isFromDB) {
        if (eventInfoList != null && !eventInfoList.isEmpty()) {
            EventInfos inupt = new EventInfos();
            inupt.setEventInfos(eventInfoList);
            try {
                GCAsyncHttpClient.getInstance().post(null, eventsUrl, inupt, new LogArrayResponseHandler(this, String.class, isFromDB, eventInfoList));
            } catch (UnsupportedEncodingException e) {
            }
        }
    }

    public static void sendClickEventLog() {
        if (NetworkStateUtil.getInstance().IsNetworkAvailable()) {
            Thread thread = new Thread(new SendDbEventsTask());
            thread.start();
        }
    }
}

/*
 * Blocking client built on HttpURLConnection. executeAsync and executeSync both go through
 * execute, which opens a connection, applies the shared default headers and then the request's own
 * headers, writes a body for methods that send output, and reads the answer as a UTF-8 string.
 * Async calls run on a cached pool and are tracked by an integer id in tasks until consumeTask
 * removes them. Config is shared by every request, so a change to its headers affects each request
 * that starts afterwards.
 */
package com.eldatro.gamecenter.http2;

import com.eldatro.gamecenter.http2.request.HttpRequest;
import com.eldatro.gamecenter.http2.request.HttpStreamingRequest;
import com.eldatro.gamecenter.http2.response.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs HttpRequests over HttpURLConnection, on the caller's thread (executeSync) or on a pool
 * (executeAsync). Every request carries the default headers of getConfig(), then its own.
 */
public class HTTPClient {

    /**
     * The connect and read limits are applied to every connection, whichever entry point is used.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;

    private static final int READ_TIMEOUT = 20 * 1000;

    private final Config config = new Config();

    /**
     * A cached pool reuses idle threads and adds a thread for each extra concurrent request, with
     * no fixed cap.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Only consumeTask removes entries, so a future whose caller never calls it stays here.
     */
    private final Map<Integer, Future<HttpResponse>> tasks = new ConcurrentHashMap<Integer, Future<HttpResponse>>();

    private final AtomicInteger nextTaskId = new AtomicInteger();

    public Config getConfig() {
        return config;
    }

    /**
     * Starts the request at once. The future never fails: a request that could not be carried
     * out gives an HttpResponse holding the exception.
     */
    public FutureResponse executeAsync(final HttpRequest request) {
        Future<HttpResponse> future = executor.submit(new Callable<HttpResponse>() {
            public HttpResponse call() {
                try {
                    return execute(request);
                } catch (IOException e) {
                    // Status 0 and a null body mark a request that threw before any answer was
                    // read.
                    return new HttpResponse(0, null, e);
                }
            }
        });
        // Ids start at 1 and rise by one per call, even across threads.
        int taskId = nextTaskId.incrementAndGet();
        tasks.put(taskId, future);
        return new FutureResponse(taskId, future);
    }

    public HttpResponse executeSync(HttpRequest request) throws HttpException {
        try {
            return execute(request);
        } catch (IOException e) {
            // The IOException is kept as the cause.
            throw new HttpException(e);
        }
    }

    /**
     * Forgets a task of executeAsync once its response has been read; a second call does nothing.
     */
    public void consumeTask(int taskId) {
        tasks.remove(taskId);
    }

    private HttpResponse execute(HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod(request.getHttpMethod().getMethodName());
            conn.setDoInput(request.getHttpMethod().isDoInput());
            conn.setDoOutput(request.getHttpMethod().isDoOutput());
            // Defaults go first and request headers after; setRequestProperty replaces by name, so
            // a request header overrides a default of the same name.
            for (Map.Entry<String, String> header : config.getDefaultHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            String length = null;
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                // Content-Length is not sent as a property; it only selects fixed-length streaming
                // in writeBody.
                if ("Content-Length".equalsIgnoreCase(header.getKey())) {
                    length = header.getValue();
                } else {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.getContentType() != null) {
                // Set after the header loop, so contentType wins over a Content-Type in metaExtra.
                conn.setRequestProperty("Content-Type", request.getContentType());
            }
            if (request.getHttpMethod().isDoOutput()) {
                writeBody(conn, request, length);
            }
            int status = conn.getResponseCode();
            // For status 400 and above the error stream is read, so a 404 page comes back as the
            // body instead of an exception; getErrorStream may return null, and then the body is
            // null.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new HttpResponse(status, in == null ? null : readString(in), null);
        } finally {
            // Disconnect runs on both success and failure.
            conn.disconnect();
        }
    }

    private static void writeBody(HttpURLConnection conn, HttpRequest request, String length) throws IOException {
        byte[] body = request.getBody();
        InputStream in = request instanceof HttpStreamingRequest
                ? ((HttpStreamingRequest) request).getInputStream() : null;
        try {
            // Length choice: a byte body sets its exact size; otherwise the Content-Length header
            // is used, and a non-numeric value throws NumberFormatException; otherwise chunked
            // mode, where 0 picks the default chunk size.
            if (body != null) {
                conn.setFixedLengthStreamingMode(body.length);
            } else if (length != null) {
                conn.setFixedLengthStreamingMode(Long.parseLong(length));
            } else {
                conn.setChunkedStreamingMode(0);
            }
            OutputStream out = conn.getOutputStream();
            try {
                if (body != null) {
                    out.write(body);
                } else if (in != null) {
                    // A streaming body is copied 8 KB at a time.
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            // The request's input stream is closed even when writing fails.
            if (in != null) {
                in.close();
            }
        }
    }

    private static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // The charset of the response is ignored.
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static final class Config {

        /**
         * A ConcurrentHashMap, so pool threads may read it while it changes; a null key or value
         * throws NullPointerException.
         */
        private final Map<String, String> defaultHeaders = new ConcurrentHashMap<String, String>();

        public Map<String, String> getDefaultHeaders() {
            return defaultHeaders;
        }
    }

    /**
     * The pending response of executeAsync with the id to give consumeTask.
     */
    public static final class FutureResponse {

        private final int taskId;

        private final Future<HttpResponse> future;

        FutureResponse(int taskId, Future<HttpResponse> future) {
            this.taskId = taskId;
            this.future = future;
        }

        public int getTaskId() {
            return taskId;
        }

        public Future<HttpResponse> getFuture() {
            return future;
        }
    }
}

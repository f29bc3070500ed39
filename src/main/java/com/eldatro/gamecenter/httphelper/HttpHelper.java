/*
 * Builds and sends one HTTP request at a time, then reads its response. Callers chain the setters
 * (mode, url, header, body), which only store state in fields. send() then opens a connection from
 * those fields, maps the mode to a method plus an optional X-OP header, applies the stored headers
 * and writes the buffered body. The response accessors all read from the connection that send()
 * left open, so they must follow send(). close() releases both the body buffer and the connection.
 */
package com.eldatro.gamecenter.httphelper;

import android.text.TextUtils;

import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * HTTP请求操作类
 *
 */
public class HttpHelper {
    /** 请求模式：创建 */
    public static final int CREATE_MODE = 0;

    /** 请求模式：读取 */
    public static final int READ_MODE = 1;

    /** 请求模式：更新 */
    public static final int UPDATE_MODE = 2;

    /** 请求模式：删除 */
    public static final int DELETE_MODE = 3;

    /** 请求连接超时 */
    public static final int CONNECTION_TIMEOUT = 10 * 1000;

    /** 请求读超时 */
    public static final int READ_TIMEOUT = 20 * 1000;

    /**
     * Connection opened by the latest send(); each send() disconnects and replaces the previous
     * one, and every response getter reads from it.
     */
    private HttpURLConnection connection = null;
    /**
     * Holds the whole request body in memory, filled by body(); it is written to the connection
     * only when non-empty.
     */
    private ByteArrayOutputStream bodyBuffer = null;
    /**
     * Created on the first header() call; while null, send() applies no extra headers.
     */
    private Map<String, String> headers = null;

    /**
     * Defaults to 0, which is CREATE_MODE, so a request whose mode is never set goes out as POST.
     */
    private int requestMode;
    private URL requestUrl;

    /**
     * 构造函数。
     */
    public HttpHelper() {

    }

    /**
     * 构造函数，参数当前未被使用，请求模式需通过mode等方法设置
     *
     * @param requestMode 请求模式： CREATE_MODE/READ_MODE/UPDATE_MODE/DELETE_MODE
     */
    public HttpHelper(int requestMode) {

    }

    /**
     * 设置请求属性：请求模式--创建
     *
     * @return 当前对象
     */
    public HttpHelper createMode() {
        return mode(CREATE_MODE);
    }

    /**
     * 设置请求属性：请求模式--读取
     *
     * @return 当前对象
     */
    public HttpHelper readMode() {
        return mode(READ_MODE);
    }

    /**
     * 设置请求属性：请求模式--更新
     *
     * @return 当前对象
     */
    public HttpHelper updateMode() {
        return mode(UPDATE_MODE);
    }

    /**
     * 设置请求属性：请求模式--删除
     *
     * @return 当前对象
     */
    public HttpHelper deleteMode() {
        return mode(DELETE_MODE);
    }

    /**
     * 设置请求属性：请求模式，在四种请求模式值中取模进行校验，超出范围关联到对应的模式。
     *
     * @param requestMode 请求模式： CREATE_MODE/READ_MODE/UPDATE_MODE/DELETE_MODE
     * @return 当前对象
     */
    public HttpHelper mode(int requestMode) {
        // Reduces the value modulo four, so for example mode(5) stores 1 (READ_MODE) and mode(6)
        // stores 2 (UPDATE_MODE).
        this.requestMode = requestMode % 4;
        return this;
    }

    /**
     * 设置请求属性：URL地址
     *
     * @param urlString URL地址
     * @return 当前对象
     * @throws java.net.MalformedURLException
     */
    public HttpHelper url(String urlString) throws MalformedURLException {
        // A null string leaves any previously set URL untouched, while a malformed string throws
        // before the field is assigned.
        if (urlString != null) {
            this.requestUrl = new URL(urlString);
        }
        return this;
    }

    /**
     * 设置请求属性：URL对象
     *
     * @param url URL对象
     * @return 当前对象
     */
    public HttpHelper url(URL url) {
        // Unlike the string overload, this stores null as given; send() then rejects the missing
        // URL.
        this.requestUrl = url;
        return this;
    }

    /**
     * 设置请求Header属性。
     *
     * @param key   参数名
     * @param value 参数名对应的参数值
     * @return 当前对象
     */
    public HttpHelper header(String key, String value) {
        // The map is created lazily; a repeated key replaces its earlier value, and HashMap gives
        // the headers no fixed order.
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        headers.put(key, value);
        return this;
    }

    /**
     * 设置请求的Body
     *
     * @param inputStream 输入流，传送数据
     * @return 当前对象
     * @throws java.io.IOException
     */
    public HttpHelper body(InputStream inputStream) throws IOException {
        // Each call replaces any earlier body rather than appending to it.
        bodyBuffer = new ByteArrayOutputStream();

        int bufferSize = 512;
        byte[] buffer = new byte[bufferSize];

        try {
            int read;
            // Copies the whole stream into memory in 512-byte chunks until read returns -1.
            while ((read = inputStream.read(buffer)) >= 0) {
                bodyBuffer.write(buffer, 0, read);
            }
        } finally {
            // The input stream is closed even when reading fails, so the caller hands ownership of
            // it to this method.
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return this;
    }

    /**
     * 根据Http请求模式向服务端发送请求。
     *
     * @throws java.io.IOException
     */
    public void send() throws IOException {
        // Drops the previous request's connection so one helper can be reused for a new request.
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }

        // A missing URL, or one with an empty host, is reported as MalformedURLException before
        // any connection is opened.
        if (requestUrl == null || StringUtil.isEmptyOrNull(requestUrl.getHost())) {
            throw new MalformedURLException();
        }

        connection = (HttpURLConnection) requestUrl.openConnection();
        GPlusLogUtil.v("http_url", requestUrl.toString());
        connection.setUseCaches(false);

        // Only the create mode enables output here; the other modes keep the connection's default.
        if (requestMode == CREATE_MODE) {
            connection.setDoOutput(true);
        }
        connection.setConnectTimeout(CONNECTION_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);

        // Update and delete both go out as POST and are told apart only by the X-OP header; a mode
        // value matching no case keeps the connection's default method.
        switch (requestMode) {
            case CREATE_MODE:
                connection.setRequestMethod("POST");
                break;
            case READ_MODE:
                connection.setRequestMethod("GET");
                break;
            case UPDATE_MODE:
                connection.setRequestMethod("POST");
                connection.addRequestProperty("X-OP", "Update");
                break;
            case DELETE_MODE:
                connection.setRequestMethod("POST");
                connection.addRequestProperty("X-OP", "Delete");
                break;
        }

        // Applied after the mode's X-OP header, so a caller-supplied X-OP entry replaces it,
        // because setRequestProperty overwrites any existing value for a key.
        if (headers != null) {
            for (String h : headers.keySet()) {
                connection.setRequestProperty(h, headers.get(h));
            }
            GPlusLogUtil.v("http_header", headers.toString());
        }
        connection.setInstanceFollowRedirects(true);

        // Getting the output stream connects the request, which is why every header and setting is
        // applied before this step; an empty body is not written at all.
        if (bodyBuffer != null && bodyBuffer.size() > 0) {
            connection.getOutputStream().write(bodyBuffer.toByteArray());
        }
    }

    /**
     * 判断对应的Url是否已经连接。
     *
     * @return true：已经连接，false：未连接
     */
    public boolean isConnected() {
        // True from the first send() onward; it only reflects that a connection object exists, not
        // its network state.
        return connection != null;
    }

    /**
     * 判断请求是否成功。
     *
     * @return true：请求成功，false：请求不成功
     */
    public boolean isSuccessful() {
        // Counts codes 200 to 399 as success, so redirects and 304 pass. Because send() turns
        // caching off, only that range applies to connections it opens. Any exception while
        // fetching the code yields false.
        boolean result = false;

        if (connection != null) {
            try {
                final int code = connection.getResponseCode();
                // Codes outside 200 to 399 are logged as errors before the result is computed.
                if (code < HttpURLConnection.HTTP_OK
                        || code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    GPlusLogUtil.e("httphelper", "");
                }
                result = (code >= HttpURLConnection.HTTP_OK
                        && code < HttpURLConnection.HTTP_BAD_REQUEST)
                        || (connection.getUseCaches()
                        && code == -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 判断请求数据是否是最新的：根据服务端返回状态码判断是否是最新，304表示最新。
     *
     * @return true：最新的，false：不是最新的
     */
    public boolean isLatest() {
        boolean result = false;

        if (connection != null) {
            try {
                // Example: a 304 response makes this true, and since 304 lies in 200 to 399,
                // isSuccessful() is true as well; any exception yields false.
                result = HttpURLConnection.HTTP_NOT_MODIFIED == connection.getResponseCode();
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * 获取上次修改页面时间。
     *
     * @return 上次修改页面时间
     */
    public String getLastModified() {
        // Like the other response getters below, this must follow send(), because it reads
        // straight from the connection.
        return connection.getHeaderField("Last-Modified");
    }

    /**
     * 获取网页内容版本标识。
     *
     * @return 网页内容版本标识
     */
    public String getETag() {
        return connection.getHeaderField("Etag");
    }

    /**
     * 获取内容的类型，例如：text/html; charset=gbk
     *
     * @return 内容的类型
     */
    public String getContentType() {
        return connection.getContentType();
    }

    /**
     * 获取响应消息的长度。
     *
     * @return 响应消息的长度
     */
    public int getContentLength() {
        // Passes on the connection's value, which is -1 when the response gives no usable
        // Content-Length.
        return connection.getContentLength();
    }

    /**
     * 获取响应消息编码方式。
     * @return 响应消息编码方式
     */
    public String getContentEncoding() {
        return connection.getContentEncoding();
    }

    /**
     * 获取服务器传回的状态码，200表示正常。
     *
     * @return 状态码
     * @throws java.io.IOException
     */
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    /**
     * 根据key获取Http请求返回的消息头对应的值。
     *
     * @param key 需要进行获取的消息头的key
     * @return key对应的消息头的值
     */
    public String getHeader(String key) {
        return connection.getHeaderField(key);
    }

    /**
     * 获取响应消息的Body内容。
     *
     * @return 响应消息的Body内容流
     * @throws java.io.IOException
     */
    public InputStream getBody() throws IOException {
        // Picks the normal stream for codes 200 to 399 and the error stream otherwise. It then
        // wraps that stream to undo gzip or deflate content encoding; any other encoding is
        // returned raw. Returns null when the request failed and the server sent no error body.
        // The caller owns the returned stream and must close it.
        String contEncode = connection.getContentEncoding();
        if (!isSuccessful() && connection.getErrorStream() == null) {
            return null;
        }
        return isSuccessful() ?
                ("gzip".equals(contEncode) ? new GZIPInputStream(connection.getInputStream())
                        : ("deflate".equals(contEncode) ? new InflaterInputStream(
                        connection.getInputStream()) :
                        connection.getInputStream())) :
                ("gzip".equals(contEncode) ? new GZIPInputStream(connection.getErrorStream())
                        : ("deflate".equals(contEncode) ? new InflaterInputStream(
                        connection.getErrorStream()) :
                        connection.getErrorStream()));
    }

    /**
     * 获取响应消息的Body内容，以字符串的形式进行返回。
     *
     * @return 响应消息的Body内容字符串
     */
    public String getBodyAsString() {
        if (connection != null) {
            InputStreamReader reader = null;
            try {
                String contEncode = connection.getContentEncoding();

                // Takes the charset from the Content-Type parameter, defaulting to UTF-8. Example:
                // "text/html; charset=gbk" splits into "text/html" and " charset=gbk"; the second
                // is trimmed and matched case-insensitively, and "gbk" keeps its original case. A
                // bare "charset=" yields an empty name, which falls back to UTF-8.
                String contentType = connection.getContentType();
                String charset = "UTF-8";
                if (contentType != null) {
                    String[] values = contentType.split(";");
                    for (String value : values) {
                        value = value.trim();

                        if (value.toLowerCase().startsWith("charset=")) {
                            charset = value.substring("charset=".length());
                        }
                    }

                    if (TextUtils.isEmpty(charset)) {
                        charset = "UTF-8";
                    }
                }

                // Uses the same stream choice and gzip/deflate unwrapping as getBody(), but a
                // failed request without an error body returns null at once.
                if (isSuccessful()) {
                    if ("gzip".equals(contEncode)) {
                        reader = new InputStreamReader(
                                new GZIPInputStream(connection.getInputStream()), charset);
                    } else if ("deflate".equals(contEncode)) {
                        reader = new InputStreamReader(
                                new InflaterInputStream(connection.getInputStream()), charset);
                    } else {
                        reader = new InputStreamReader(connection.getInputStream(),
                                charset);
                    }
                } else {
                    InputStream in = connection.getErrorStream();
                    if (in == null) {
                        return null;
                    }

                    if ("gzip".equals(contEncode)) {
                        reader = new InputStreamReader(
                                new GZIPInputStream(in), charset);
                    } else if ("deflate".equals(contEncode)) {
                        reader = new InputStreamReader(
                                new InflaterInputStream(in), charset);
                    } else {
                        reader = new InputStreamReader(in, charset);
                    }
                }

                StringBuilder builder = new StringBuilder();
                char[] cbuf = new char[1024];
                int len;
                // Reads decoded characters 1024 at a time until end of stream, so the whole body
                // ends up in memory.
                while ((len = reader.read(cbuf)) >= 0) {
                    builder.append(cbuf, 0, len);
                }

                return builder.toString();
            } catch (UnsupportedEncodingException e) {
            } catch (IOException e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ioe) {
                    }
                }
                // Every path through the try closes the reader and then this helper, including an
                // unsupported charset or an I/O error that ends in null. The connection is
                // therefore disconnected once the body has been read.
                this.close();
            }
        }

        // Reached when no request was sent or when reading failed.
        return null;
    }

    /**
     * 关闭请求连接和释放资源
     */
    public void close() {
        // Each resource is released only if present, so this can run more than once;
        // getBodyAsString() also calls it after reading.
        if (bodyBuffer != null) {
            try {
                bodyBuffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
}

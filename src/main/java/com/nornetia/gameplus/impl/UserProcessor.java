/*
 * Runs four account operations against a remote server: registration, password reset, login and an
 * account-existence check. Each one signs its inputs with SignUtil, builds a URL through
 * RequestConstant, wraps it in an anonymous GLRequest and passes it to GLRequestExecutor.doAsync.
 * Results never come back as return values. Each request's onSuccess or onFailure turns the reply
 * into a string map with code, message and debug keys, plus token after a successful register or
 * login, and passes it to callback.onResult. registerUser and resetPassword read the static
 * GamePlus.woaSid, and resetPassword throws if it is unset.
 */
package com.nornetia.gameplus.impl;

import android.content.Context;

import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.api.impl.network.GLRequest;
import com.nornetia.gameplus.api.impl.network.GLRequestExecutor;
import com.nornetia.gameplus.network.RequestConstant;
import com.nornetia.gameplus.util.SignUtil;
import com.nornetia.gameplus.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own, so every call is independent apart from the static GamePlus.woaSid.
 * Result codes fall into blocks: 300s for register, 400s for login, 500s for reset and 600s for
 * the account check, with 9999 shared by all four when no usable reply arrives.
 */
public class UserProcessor {

    /**
     * 注册账号,GamePlus Server
     *
     * @param ctx      Context
     * @param Account  账号
     * @param Password 密码
     * @param callback The GamePlus.Callback,注册成功或失败时回调
     */
    public static void registerUser(Context ctx, String Account,
                                    String Password, final GamePlus.Callback callback) {
        // The signature covers password, account and woaSid in that order; the other three methods
        // sign different argument lists, so each keeps its own order.
        String signedPwd = SignUtil.sign(Password, Account,
                GamePlus.woaSid);

        // The URL carries the account, the plain password and the signature together, while woaSid
        // is sent twice: once in the URL and once as the woasid post parameter added below.
        String url = RequestConstant.register(GamePlus.woaSid,
                Account, Password, signedPwd);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>(
                1);
        parameters.add(new BasicNameValuePair("woasid", GamePlus.woaSid));

        // Each call creates its own request object, so the map field below belongs to one
        // registration attempt and is never shared between concurrent calls.
        GLRequest request = new GLRequest(url, "post", parameters) {
            // Every branch clears this map before filling it, so a token written on one path
            // cannot remain in a result built on another path of the same request.
            private final Map<String, String> map = new HashMap<String, String>();

            @Override
            protected void onSuccess(Map<?, ?> json) {
                // The data entry holds JSON text that is parsed a second time here. The outer json
                // map is only the already-decoded reply envelope.
                String rawData = (String) json.get("data");
                try {
                    JSONObject jso = new JSONObject(rawData);
                    // JSONObject.get throws JSONException when a key is absent, so all three keys
                    // are required even for failure statuses. For example, a reply of
                    // {"reg_status":"3","reg_msg":"x"} without token ends in the 9999 branch, not
                    // 302.
                    String token = jso.get("token").toString();
                    String reg_status = jso.get("reg_status").toString();
                    String reg_msg = jso.get("reg_msg").toString();
                    // The status is compared as a string, so a numeric 1 in the JSON still matches
                    // once toString() has been applied. Status "1" is the only branch that puts
                    // the token into the result.
                    if ("1".equals(reg_status)) {
                        map.clear();
                        map.put("code", "300");
                        map.put("message",
                                "\u6ce8\u518c\u6210\u529f\u3002");
                        map.put("token", token);
                        map.put("debug", "G+ server returned data:"
                                + rawData);
                        callback.onResult(map);
                        return;
                    }
                    // Statuses "4" and "6" collapse into the same result code 301, so callers
                    // cannot tell them apart except through the debug text.
                    if ("4".equals(reg_status) || "6".equals(reg_status)) {
                        map.clear();
                        map.put("code", "301");
                        map.put("message",
                                "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u9519\u8bef\u3002");
                        map.put("debug", "G+ server returned data:"
                                + rawData);
                        callback.onResult(map);
                        return;
                    }
                    if ("3".equals(reg_status)) {
                        map.clear();
                        map.put("code", "302");
                        map.put("message",
                                "\u8d26\u53f7\u5df2\u7ecf\u6ce8\u518c\u8fc7\u4e86\u3002");
                        map.put("debug", "G+ server returned data:"
                                + rawData);
                        callback.onResult(map);
                        return;
                    }
                    if ("2".equals(reg_status)) {
                        map.clear();
                        map.put("code", "303");
                        map.put("message",
                                "\u6ce8\u518c\u8d26\u53f7\u4e0d\u5408\u6cd5\u3002");
                        map.put("debug", "G+ server returned data:"
                                + rawData);
                        callback.onResult(map);
                        return;
                    }
                    // Any status not matched above, such as "5", falls through to 304 and uses the
                    // server's own reg_msg as the message instead of a fixed one.
                    map.clear();
                    map.put("code", "304");
                    map.put("message", reg_msg);
                    map.put("debug", "G+ server returned data:" + rawData);
                    callback.onResult(map);

                } catch (JSONException e) {

                    // A malformed data string or a missing key lands here. The raw text is still
                    // copied into debug so the bad reply can be inspected.
                    e.printStackTrace();
                    map.clear();
                    map.put("code", "9999");
                    map.put("message",
                            "\u7f51\u7edc\u5f02\u5e38\uff0c\u670d\u52a1\u5668\u8fd4\u56de\u9519\u8bef\u3002");
                    map.put("debug", "G+ server returned data:" + rawData);
                    callback.onResult(map);
                }

            }

            @Override
            protected void onFailure(Map<?, ?> json) {
                // A null json is treated as "no reply at all": a connection failure or a non-JSON
                // body, as the debug text states.
                if (json == null) {
                    map.clear();
                    map.put("code", "9999");
                    map.put("message", "\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668\uff0c\u8bf7\u60a8\u68c0\u67e5\u7f51\u8def\u8fde\u63a5\u6216\u8005\u7a0d\u540e\u518d\u8bd5\u3002");
                    map.put("debug",
                            "can not connect to G+ Server, or Server's response is not json.");
                    callback.onResult(map);
                    return;
                }
                // A non-null failure reuses 304, the same code as an unrecognised reg_status. Only
                // debug differs, because here it holds the server's code field rather than the raw
                // data.
                map.clear();
                map.put("code", "304");
                map.put("message", "\u6ce8\u518c\u5931\u8d25\u3002");
                map.put("debug",
                        "G+ server returned code:" + json.get("code"));
                callback.onResult(map);
            }
        };
        // Building the request does not send it. Dispatch happens only here, so any change to the
        // request must come before this line.
        GLRequestExecutor.doAsync(request);
    }

    /**
     * 找回密码,需先完成手机号验证.
     *
     * @param ctx      Context
     * @param Account  账号
     * @param Password 密码
     * @param callback The GamePlus.Callback
     */
    public static void resetPassword(Context ctx, String Account,
                                     String Password, final GamePlus.Callback callback) {
        // Precondition: when StringUtils.isNull reports woaSid as unset, the method throws before
        // signing or sending anything, and the callback is never called. registerUser makes no
        // such check.
        if (StringUtils.isNull(GamePlus.woaSid)) {
            throw new IllegalStateException(
                    "You should validate phone number first.");
        }
        // Unlike registerUser, the signature inserts the literal "1" between password and account,
        // so the two signatures differ even for the same inputs.
        String signedPwd = SignUtil.sign(Password, "1", Account,
                GamePlus.woaSid);
        String url = RequestConstant.resetPwd(GamePlus.woaSid,
                Account, Password, signedPwd);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>(
                1);
        // woaSid is sent both in the URL and as this post parameter, as in registerUser.
        parameters.add(new BasicNameValuePair("woasid", GamePlus.woaSid));
        GLRequest request = new GLRequest(url, "post", parameters) {
            // This map is per request and is cleared on every branch. The reset reply carries no
            // token, so no branch here adds one.
            private final Map<String, String> map = new HashMap<String, String>();

            @Override
            protected void onSuccess(Map<?, ?> json) {
                String rawData = (String) json.get("data");
                try {
                    JSONObject jso = new JSONObject(rawData);
                    // Only find_status and find_msg are required. A missing one throws
                    // JSONException and leads to the 9999 result.
                    String find_status = jso.get("find_status").toString();
                    String find_msg = jso.get("find_msg").toString();
                    if ("1".equals(find_status)) {
                        map.clear();
                        map.put("code", "500");
                        map.put("message",
                                "\u5bc6\u7801\u91cd\u8bbe\u6210\u529f\u3002");
                        map.put("debug", "G+ server returned data:"
                                + rawData);
                        callback.onResult(map);
                        return;
                    }
                    // Statuses "2" and "3" share result code 501.
                    if ("2".equals(find_status) || "3".equals(find_status)) {
                        map.clear();
                        map.put("code", "501");
                        map.put("message",
                                "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u9519\u8bef\u3002");
                        map.put("debug", "G+ server returned data:"
                                + rawData);
                        callback.onResult(map);
                        return;
                    }
                    // Every other status, for example "4", maps to 502 with the server's find_msg
                    // as the message.
                    map.clear();
                    map.put("code", "502");
                    map.put("message", find_msg);
                    map.put("debug", "G+ server returned data:" + rawData);
                    callback.onResult(map);
                } catch (JSONException e) {
                    // This is the same 9999 handling as in registerUser: parse failures and
                    // missing keys are reported as a server error, with the raw data kept in
                    // debug.
                    e.printStackTrace();
                    map.clear();
                    map.put("code", "9999");
                    map.put("message",
                            "\u7f51\u7edc\u5f02\u5e38\uff0c\u670d\u52a1\u5668\u8fd4\u56de\u9519\u8bef\u3002");
                    map.put("debug", "G+ server returned data:" + rawData);
                    callback.onResult(map);
                }

            }

            @Override
            protected void onFailure(Map<?, ?> json) {
                // A null json means no parsed reply arrived, which gives the shared 9999
                // connection message.
                if (json == null) {
                    map.clear();
                    map.put("code", "9999");
                    map.put("message", "\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668\uff0c\u8bf7\u60a8\u68c0\u67e5\u7f51\u8def\u8fde\u63a5\u6216\u8005\u7a0d\u540e\u518d\u8bd5\u3002");
                    map.put("debug",
                            "can not connect to G+ Server, or Server's response is not json.");
                    callback.onResult(map);
                    return;
                }
                // A non-null failure also maps to 502, the same code as an unknown find_status.
                // Callers have to read debug to tell them apart.
                map.clear();
                map.put("code", "502");
                map.put("message", "\u91cd\u8bbe\u5bc6\u7801\u5931\u8d25\u3002");
                map.put("debug",
                        "G+ server returned code:" + json.get("code"));
                callback.onResult(map);
            }
        };
        GLRequestExecutor.doAsync(request);
    }

    /**
     * 登陆
     *
     * @param ctx      Context
     * @param Account  账号
     * @param Password 密码
     * @param callback The GamePlus.Callback
     */
    public static void login(Context ctx, String Account, String Password,
                             final GamePlus.Callback callback) {
        // The signature covers only password and account. Login does not use woaSid at all, so it
        // works before any phone validation.
        String signedPwd = SignUtil.sign(Password, Account);
        String url = RequestConstant.login(Account, Password, signedPwd);
        // The one-argument constructor is used, so no post parameter list is attached, unlike
        // registration and reset.
        GLRequest request = new GLRequest(url) {
            private final Map<String, String> map = new HashMap<String, String>();

            @Override
            protected void onSuccess(Map<?, ?> json) {
                String rawData = (String) json.get("data");
                try {
                    JSONObject jso = new JSONObject(rawData);
                    // The token key must be present even when login_status is "2". If it is
                    // absent, JSONException sends the result to 9999 instead of 401.
                    String token = jso.get("token").toString();
                    String login_status = jso.get("login_status").toString();
                    String login_msg = jso.get("login_msg").toString();
                    // Status "1" gives code 400 and is the only login branch that copies the token
                    // into the result.
                    if ("1".equals(login_status)) {
                        map.clear();
                        map.put("code", "400");
                        map.put("message",
                                "\u767b\u9646\u6210\u529f\u3002");
                        map.put("token", token);
                        map.put("debug", "G+ server returned data:"
                                + rawData);
                        callback.onResult(map);
                        return;
                    }
                    // Status "2" gives 401 with a fixed message, and any other status gives 402
                    // with the server's login_msg.
                    if ("2".equals(login_status)) {
                        map.clear();
                        map.put("code", "401");
                        map.put("message",
                                "\u8d26\u53f7\u6216\u8005\u5bc6\u7801\u9519\u8bef\u3002");
                        map.put("debug", "G+ server returned data:"
                                + rawData);
                        callback.onResult(map);
                        return;
                    }
                    map.clear();
                    map.put("code", "402");
                    map.put("message", login_msg);
                    map.put("debug", "G+ server returned data:" + rawData);
                    callback.onResult(map);
                } catch (JSONException e) {

                    // If parsing fails, the result is 9999 with the raw data kept in debug,
                    // matching the other parsing methods.
                    e.printStackTrace();
                    map.clear();
                    map.put("code", "9999");
                    map.put("message",
                            "\u7f51\u7edc\u5f02\u5e38\uff0c\u670d\u52a1\u5668\u8fd4\u56de\u9519\u8bef\u3002");
                    map.put("debug", "G+ server returned data:" + rawData);
                    callback.onResult(map);
                }

            }

            @Override
            protected void onFailure(Map<?, ?> json) {
                // A null json gives the shared 9999 "cannot connect" result.
                if (json == null) {
                    map.clear();
                    map.put("code", "9999");
                    map.put("message", "\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668\uff0c\u8bf7\u60a8\u68c0\u67e5\u7f51\u8def\u8fde\u63a5\u6216\u8005\u7a0d\u540e\u518d\u8bd5\u3002");
                    map.put("debug",
                            "can not connect to G+ Server, or Server's response is not json.");
                    callback.onResult(map);
                    return;
                }
                // A non-null failure gives 402, the same code as an unknown login_status. Only
                // debug shows the server's code.
                map.clear();
                map.put("code", "402");
                map.put("message", "\u767b\u9646\u5931\u8d25\u3002");
                map.put("debug",
                        "G+ server returned code:" + json.get("code"));
                callback.onResult(map);
            }
        };
        GLRequestExecutor.doAsync(request);
    }

    /**
     * 检查账号是否可以注册
     *
     * @param ctx      Context
     * @param Account  帐号
     * @param callback The GamePlus.Callback
     */
    public static void checkAccountExist(final Context ctx,
                                         final String Account, final GamePlus.Callback callback) {
        // Only the account is signed, since no password or woaSid is involved in this check.
        String signedAcc = SignUtil.sign(Account);
        String url = RequestConstant.checkAccountExist(Account, signedAcc);
        // Like login, this uses the one-argument constructor with no post parameters.
        GLRequest request = new GLRequest(url) {
            private final Map<String, String> map = new HashMap<String, String>();

            @Override
            protected void onSuccess(Map<?, ?> json) {
                // The data value is compared directly as a string with no JSON parsing, so this
                // handler has no JSONException path.
                String rawData = (String) json.get("data");
                // "1" gives 600 and "0" gives 601. Because "1".equals(null) is false, a null data
                // value skips both branches.
                if ("1".equals(rawData)) {
                    map.clear();
                    map.put("code", "600");
                    map.put("message",
                            "\u8d26\u53f7\u5df2\u7ecf\u5b58\u5728\u3002");
                    map.put("debug", "G+ server returned data:" + rawData);
                    callback.onResult(map);
                    return;
                }
                if ("0".equals(rawData)) {
                    map.clear();
                    map.put("code", "601");
                    map.put("message",
                            "\u8d26\u53f7\u4e0d\u5b58\u5728\uff0c\u53ef\u4ee5\u6ce8\u518c\u3002");
                    map.put("debug", "G+ server returned data:" + rawData);
                    callback.onResult(map);
                    return;
                }
                // Anything other than exactly "1" or "0", including null, whitespace or "01",
                // falls through to 602.
                map.clear();
                map.put("code", "602");
                map.put("message", "\u8d26\u53f7\u68c0\u6d4b\u8fc7\u7a0b\u4e2d\u53d1\u751f\u672a\u77e5\u9519\u8bef\u3002");
                map.put("debug", "G+ server returned data:" + rawData);
                callback.onResult(map);

            }

            @Override
            protected void onFailure(Map<?, ?> json) {
                // A null json gives the shared 9999 "cannot connect" result.
                if (json == null) {
                    map.clear();
                    map.put("code", "9999");
                    map.put("message", "\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668\uff0c\u8bf7\u60a8\u68c0\u67e5\u7f51\u8def\u8fde\u63a5\u6216\u8005\u7a0d\u540e\u518d\u8bd5\u3002");
                    map.put("debug",
                            "can not connect to G+ Server, or Server's response is not json.");
                    callback.onResult(map);
                    return;
                }
                // A non-null failure gives 602 as well, the same code as an unexpected data value,
                // so debug is the only way to tell them apart.
                map.clear();
                map.put("code", "602");
                map.put("message", "\u68c0\u6d4b\u8fc7\u7a0b\u5931\u8d25\u3002");
                map.put("debug",
                        "G+ server returned code:" + json.get("code"));
                callback.onResult(map);

            }
        };
        // The request is sent only here, and the method returns right after handing it to
        // GLRequestExecutor.doAsync.
        GLRequestExecutor.doAsync(request);

    }

}

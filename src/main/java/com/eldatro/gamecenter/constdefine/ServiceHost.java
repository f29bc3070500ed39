package com.eldatro.gamecenter.constdefine;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class ServiceHost {

    /**
     * Created eagerly along with the other statics. The constructor touches no fields, so it does
     * not matter that this line runs before the URL fields are set.
     */
    private static ServiceHost instance = new ServiceHost();
    /**
     * 服务器的Host
     **/
    public static String SERVER_URL = AppContent.getInstance().getResources()
            .getString(R.string.config_server_url);

    /**
     * 服务器jsp 的Host
     **/

    public static String WWWSERVER_URL = AppContent.getInstance()
            .getResources().getString(R.string.config_www_server_url);

    /**
     * SERVER_URL and WWWSERVER_URL come from resources through AppContent.getInstance(), so that
     * instance must be able to serve resources when this class is first used, or class
     * initialization fails. URL is SERVER_URL followed by "/webservice/rest/", with no check for a
     * trailing slash in the resource value.
     */
    public static String URL = SERVER_URL + "/webservice/rest/";
    public static final String WEBSERVICE_VERSION = AppContent.getInstance()
            .getResources().getString(R.string.config_webservice_version)
            + "/";

    /**
     * Fixed at class initialization as SERVER_URL + "/webservice/rest/" + version + "/", so
     * getters append paths without a leading slash. Reassigning the public SERVER_URL or URL later
     * does not change this value.
     */
    public static String URLHOST = URL + WEBSERVICE_VERSION;

    private ServiceHost() {
    }

    /**
     * Returns the instance built at class initialization; nothing is created lazily here.
     */
    public static synchronized ServiceHost getInstance() {
        return instance;
    }

    /**
     * This returns an empty string when the map is null or empty, so callers that append the
     * result after "?" get an empty query. Pairs are form-encoded as UTF-8, joined with
     * "&", in the map's iteration order.
     */
    public String encodeUrl(Map<String, String> map) {
        // Stays null for a null or empty map, which sends control straight to the empty-string
        // return.
        List<NameValuePair> parameters = null;
        if (map != null && map.size() != 0) {
            parameters = new ArrayList<NameValuePair>();

            Set<Entry<String, String>> set = map.entrySet();

            for (Entry<String, String> entry : set) {
                // Keys and values are added as they are; encoding happens once in
                // URLEncodedUtils.format, so a map {q=a b} becomes q=a+b.
                parameters
                        .add(new BasicNameValuePair(entry.getKey(), entry
                                .getValue()));
            }
        }
        if (parameters != null && parameters.size() > 0)
            return URLEncodedUtils.format(parameters, "utf-8");

        return "";
    }

    // ****************************************登陆下的设备管理
    public String getSignOutUrl() {
        return URLHOST + "users_gplus/logout";
    }

    public String getUserGplusRegistURL() {
        return URLHOST + "users_gplus/register";
    }

    public String getUserGplusAuthURL() {
        return URLHOST + "users_gplus/authenticate";
    }

    /**
     * The uid is read from AppContent on every call rather than passed in, so the path reflects
     * the uid current when the URL is built.
     */
    public String getReportDeviceInfoURL() {
        return URLHOST + "profiles/" + AppContent.getInstance().getUid()
                + "/devices";
    }

    // ***************************************下面是具体的请求地址
    /**
     * 获取游戏详情地址
     */
    public String getGameDetailURL(String gameId) {
        return URLHOST + "games/" + gameId;
    }

    public String getMyGamesURL(Map<String, String> params) {
        // Query-taking builders like this one depend on encodeUrl, so an empty map yields
        // "games/versions?".
        return URLHOST + "games/versions?" + encodeUrl(params);
    }

    /**
     * 获取精彩推荐焦点图URL
     */
    public String getRecommendationSpotlightUrl() {
        // The recommendation getters differ only in the slot code appended after
        // market/recommendations/.
        return URLHOST + "market/recommendations/GPLUS_APP_MA_HALL_TOP";
    }

    /**
     * 获取默认小人URL
     */
    public String getRecommendationDefaultHeadUrl() {
        return URLHOST + "market/recommendations/GPLUS_APP_PROFILE_DEFAULT_AVATAR";
    }


    /**
     * 获取推荐小圈子URL
     */
    public String getRecommendationCircles() {
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_MY_UG_RM";
    }

    /**
     * 获取小圈子头条推荐
     */
    public String getCircleTopRecommendationCircles() {
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_TYPE_TOP";
    }

    /**
     * 获取小圈子阵营站推荐
     */
    public String getCircleCampRecommendationCircles() {
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_TYPE_MA_CAMP";
    }

    /**
     * 获取小圈子动漫世界推荐
     */
    public String getCircleAnimationRecommendationCircles() {
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_TYPE_ANIME_WORLD";
    }

    /**
     * 获取小圈子娱乐休闲推荐
     */
    public String getCircleRecreationRecommendationCircles() {
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_TYPE_RECREATION";
    }

    /**
     * 获取小圈子志同道合的朋友推荐
     */
    public String getCircleFriendsRecommendationCircles() {
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_TYPE_INTERESTED_FRIENDS";
    }

    /**
     * 获取小圈子柴米油盐推荐
     */
    public String getCircleLifeRecommendationCircles() {
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_TYPE_EVERYDAY_LIFE";
    }

    /**
     * 获取小圈子灌水嚷嚷推荐
     */
    public String getCircleHodgeRecommendationCircles() {
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_TYPE_HODGEPODGE";
    }

    public String getPushRssURL(Map<String, String> params) {
        return URLHOST + "notification/recommendations?" + encodeUrl(params);

    }

    /**
     * Unlike the map overload, this one writes the query itself with no encoding:
     * lastPullMessageTime 42 gives notification/recommendations?after=42.
     */
    public String getPushRssURL(long lastPullMessageTime) {
        return URLHOST + "notification/recommendations?after="
                + lastPullMessageTime;
    }

    public String getPushNotificationsURL(Map<String, String> params) {
        return URLHOST + "social/inbox/messages?" + encodeUrl(params);
    }

    public String getPushRepliesURL(Map<String, String> params) {
        return URLHOST + "social/groups/threads/replies?" + encodeUrl(params);
    }

    public String getPushNThreadsURL(Map<String, String> params) {
        return URLHOST + "social/groups/threads?" + encodeUrl(params);
    }

    /**
     * Hand-built counterpart of the map overload above; the long is appended in decimal, with no
     * other parameters.
     */
    public String getPushNotificationsURL(long lastPullMessageTime) {
        return URLHOST + "social/inbox/messages?after="
                + lastPullMessageTime;
    }

    public String getReadNotificationURL(long messageId) {
        return URLHOST + "social/inbox/messages/" + messageId + "/status";
    }

    public String getReadAllNotificationURL() {
        return URLHOST + "social/inbox/messages/all/status";
    }

    /**
     * 更新{uid}的小人信息
     */
    public String updateMyProfileURL(String uid) {
        // Produces the same string as getMyProfileURL and getUserProfileURL for the same uid.
        return URLHOST + "profiles/" + uid;
    }

    public String checkNicknameInProfile(Map<String, String> params) {
        return URLHOST + "profiles/nickname?" + encodeUrl(params);
    }

    /**
     * 更新头像URL
     */
    public String updateAvatarInProfile(String uid) {
        return URLHOST + "profiles/" + uid + "/avatar";
    }

    /**
     * 查看自己信息
     */
    public String getMyProfileURL(String uid) {
        return URLHOST + "profiles/" + uid;
    }

    /**
     * 查看{uid}的偏好信息
     */
    public String getUserPerference(String uid, long lastpulltime) {
        return URLHOST + "profiles/" + uid + "/pref";
    }

    /**
     * 上传pe事件
     */
    public String getEventURL() {
        return URLHOST + "pevent";
    }

    /**
     * 上传pe事件
     */
    public String getEventsURL() {
        return URLHOST + "pevents";
    }

    public String getCrashReportUrl() {
        return URLHOST + "error/";
    }

    /**
     * Built on URL, not URLHOST, so the webservice version segment is left out. The channel id is
     * read from AppContent on each call and appended without encoding.
     */
    public String getUpdateUrl(int version) {
        return URL + "version/client/" + version + "?channelID="
                + AppContent.getInstance().getChannelId();
    }

    public String getGPlusAdsUrl(int id) {
        return URLHOST + "market/ads/" + id;
    }

    public String getUserInventoryInfo(String uid) {
        return URLHOST + "entitlements/users/" + uid + "/inventory/items";
    }

    public String getReqTokensForPlayGame(int appId) {
        return URLHOST + "games/" + appId + "/play";
    }

    public String getReqTokensForDownloadGame() {
        return URLHOST + "games/downloaded";
    }

    public String getReqTokensForInstalledGame() {
        return URLHOST + "games/installed";
    }

    public String getUserGroups(Map<String, String> params) {
        return URLHOST + "social/groups?" + encodeUrl(params);
    }

    public String getMyJoinedUserGroups(Map<String, String> params) {
        return URLHOST + "social/groups/mine?" + encodeUrl(params);
    }

    public String getMyAdministeredUserGroups(Map<String, String> params) {
        return URLHOST + "social/groups/administered?" + encodeUrl(params);
    }

    public String getUserGroup(long groupId) {
        return URLHOST + "social/groups/" + groupId;
    }

    public String getUserMood(String Uid) {
        return URLHOST + "profiles/" + Uid + "/mood";
    }

    public String getUserBilling(String uid) {
        return URLHOST + "billing/" + uid + "/balances/TK_GPLUS";
    }

    /******
     * 获取会员 等级信息
     */

    public String getPlayerStats() {
        // Takes no parameters and always sends the fixed query gameId=0.
        return URLHOST + "games/playerstats?gameId=0";
    }

    public String getCicleStats(int gameId) {
        return URLHOST + "social/groups/" + gameId + "/stats";
    }

    public String getCreateGroupUri() {
        return URLHOST + "social/groups";
    }

    public String getAllGroupsUrl() {
        return WWWSERVER_URL + "/gplus/app/usergroups/home.cgi";
    }

    /**
     * Query parameters are added only for a positive circleId. For example, circleId 7 with page 2
     * gives threads.cgi?groupId=7&page=2, while circleId 0 gives the bare page and ignores page.
     */
    public String getGroupUrl(long circleId, int page) {
        String url = WWWSERVER_URL + "/gplus/app/usergroups/threads.cgi";
        if (circleId > 0) {
            url += "?groupId=" + circleId;
            url += "&page=" + page;
        }
        return url;
    }

    /**
     * Same rule as getGroupUrl: a threadId of 0 or below returns thread.cgi with no query,
     * whatever page is.
     */
    public String getThreadUrl(long threadId, int page) {

        String url = WWWSERVER_URL + "/gplus/app/usergroups/thread.cgi";
        if (threadId > 0) {
            url += "?threadId=" + threadId;
            url += "&page=" + page;
        }
        return url;

    }

    /**
     * A page of 0 or below leaves the query off; page 3 appends ?page=3.
     */
    public String getMyReplyUrl(int page) {
        String url = WWWSERVER_URL + "/gplus/app/profile/my-replies.cgi";
        if (page > 0)
            url += "?page=" + page;
        return url;
    }

    public String getMyThreadsUrl(int page) {
        String url = WWWSERVER_URL + "/gplus/app/profile/my-threads.cgi";
        if (page > 0)
            url += "?page=" + page;
        return url;

    }

    public String getSystemMsgUrl() {
        return WWWSERVER_URL + "/gplus/app/profile/msg-list.cgi";
    }

    public String getJoinGroupUrl(String groupId) {

        return URLHOST + "social/groups/" + groupId + "/join";
    }

    public String getAppCircleUrl(String groupId, String uid) {

        return URLHOST + "social/groups/" + groupId + "/members/" + uid
                + "/apply";
    }

    public String getIsJoinedGroupUrl(String groupId, String uid) {
        // The uid follows the group id directly, with no path word in between; the trailing empty
        // string adds nothing.
        return URLHOST + "social/groups/" + groupId + "/" + uid + "";
    }

    public String getDelCricleUrl(String groupId) {
        return URLHOST + "social/groups/" + groupId + "/quit";
    }

    public String getPostThread() {
        return URLHOST + "social/groups/threads";
    }

    public String getReplyThread(long threadId) {
        return URLHOST + "social/groups/threads/" + threadId;
    }

    public String getUpdateThreadType(long threadId) {
        return URLHOST + "social/groups/threads/" + threadId + "/type";
    }

    public String getPinThread(long threadId) {
        return URLHOST + "social/groups/threads/" + threadId + "/pin";
    }


    public String getJifenUrl()
    {
        return WWWSERVER_URL+"/gplus/app/billing/history.cgi";
    }

    public String getAppStoreUrl()
    {
        return WWWSERVER_URL+"/gplus/app/store/home.cgi";
    }

    public String getTodayTaskUrl()
    {
        // Same page as getJifenUrl, with the extra query v=1.
        return WWWSERVER_URL+"/gplus/app/billing/history.cgi?v=1";
    }

    public String getJifenPolicyUrl()
    {
        return WWWSERVER_URL+"/gplus/app/billing/rules.cgi";
    }




    public String getGameDetailWebUrl(String gameId)
    {
        return WWWSERVER_URL+"/gplus/app/game/detail.cgi?gameId=" + gameId;
    }

    public String getOuterBrowserUrl() {
        return "eldatro://com.eldatro.gamecenter/webbrowser";
    }

    public String getGameBindedCircleUrl(int gameId) {
        return URLHOST + "games/" + gameId + "/group";
    }

    public String getCheckUserGroupsUpdateUrl() {
        return URLHOST + "social/groups/check-updates";
    }

    public String getNewPlayerIntroductionUrl() {
        return WWWSERVER_URL + "/gplus/app/article/list.cgi?type=intro";
    }


    public String getNewsUrl() {
        return WWWSERVER_URL + "/gplus/app/article/list.cgi?type=news";
    }

    public String getNoticeUrl() {
        return WWWSERVER_URL + "/gplus/app/article/list.cgi?type=notice";
    }

    public String getWonderfulCampainUrl() {
        return WWWSERVER_URL + "/gplus/app/campaign/list.cgi?type=all";
    }

    public String getMyCampainUrl() {
        return WWWSERVER_URL + "/gplus/app/campaign/list.cgi?type=my";
    }

    public String getColorfulGalleryUrl() {
        return WWWSERVER_URL + "/gplus/app/gallery/list.cgi";
    }

    public String getIsGalleryType() {
        return WWWSERVER_URL + "/gplus/app/gallery";
    }

    /**
     * Delegates, so it always equals getAllGroupsUrl.
     */
    public String getGameGroupUrl() {
        return getAllGroupsUrl();
    }

    public String getGameCustomerServiceUrl() {
        return WWWSERVER_URL + "/gplus/app/cs.cgi";
    }


    /**
     * threadId goes in the path and the map in the query; an empty map leaves the URL ending in ?.
     */
    public String getRepliesUrl(long threadId, Map<String, String> params) {
        return URLHOST + "social/groups/threads/replies/" + threadId
                + "?" + encodeUrl(params);
    }

    public String getReplyUrl(long replyId) {
        return URLHOST + "social/groups/threads/replied/" + replyId;
    }

    /**
     * The campaign number 3 is written into this path and also into getUseReferCodeUrl and
     * getJoinedReferCodeUrl, so the three agree only if they are edited together.
     */
    public String getReferCodeUrl(String sn) {
        return URLHOST + "market/campaigns/3/" + sn + "/refercode";
    }

    public String getUseReferCodeUrl(String sn, Map<String, String> params) {
        return URLHOST + "market/campaigns/3/" + sn + "/apply?"
                + encodeUrl(params);
    }

    public String getJoinedReferCodeUrl() {
        return URLHOST + "market/campaigns/joined?campaignid=3";
    }

    public String getinventoryUrl() {
        return WWWSERVER_URL + "/gplus/app/inventory/user-items.cgi";
    }

    public String getGroupUserUrl() {
        return WWWSERVER_URL + "/gplus/app/usergroups/users.cgi";
    }

    /**
     * Returns false when StringUtil.isEmptyOrNull accepts the url, so startsWith is never called
     * on that input. Otherwise it is a case-sensitive prefix match, so both .../download?id=1 and
     * .../downloads match.
     */
    public boolean isNeedDownloadUrl(String url){
        return StringUtil.isEmptyOrNull(url) ? false :url.startsWith("eldatro://com.eldatro.gamedetail/download");
    }

    /**
     * Returns only a prefix ending in name=, which the caller completes by appending a value;
     * nothing here encodes it.
     */
    public String isSetWallpaperUri(){
        return "eldatro://com.eldatro.gamedetail/setBackground?name=";
    }

    public String isInventoryListUrl(){
        return "eldatro://com.eldatro.gamecenter/inventory/list";
    }

    public String getCampaignUrl(int CampaignId)
    {
        return WWWSERVER_URL+"/gplus/app/campaign/detail.cgi?id=" + CampaignId;
    }

    public String getReferCodePrincepleUrl()
    {
        // Ends in a bare ? with no parameters after it.
        return WWWSERVER_URL+"/gplus/app/ma/campaign1.cgi?";
    }


    /**
     * Unlike getGroupUrl, the groupId is appended whatever circleId is, including 0 or negative
     * values.
     */
    public String getThreadsHeaderUri(long circleId){
        return WWWSERVER_URL+"/gplus/app/usergroups/threads-header.cgi?groupId="+circleId;
    }


    /**
     * Uses the same null/empty guard and prefix test as isNeedDownloadUrl, here for the jfyt link.
     */
    public boolean isJFYT(String url){
        return StringUtil.isEmptyOrNull(url) ? false :url.startsWith("eldatro://com.eldatro.gamedetail/jfyt");
    }

    public String getCircleMembersUrl(long circleId, Map<String, String> params) {
        return URLHOST + "social/groups/" + circleId + "/members" + "?" + encodeUrl(params);
    }

    /**
     * Same guard and prefix test, against the longer market/campaigns/recommendation link.
     */
    public boolean isMarketCampaignUri(String url) {
        return StringUtil.isEmptyOrNull(url) ? false :url.startsWith("eldatro://com.eldatro.gamedetail/market/campaigns/recommendation");
    }

    public String getGplusGameCenterCopyUrl(){
        return  "eldatro://com.eldatro.gamecenter/copy";
    }

    public String geAddCirclesUrl(){
        return  "eldatro://com.eldatro.gamecenter/usergroups/join";
    }


    /**
     * Like the other methods returning strings that end in = or ?id=, this gives only a prefix;
     * the id must be appended after it.
     */
    public String getThreadDetailUri(){
        return "eldatro://com.eldatro.gamecenter/threads?id=";
    }

    public String getGiftAddressIntentUri(){
        return  "eldatro://com.eldatro.gamecenter/account/address";
    }

    /**
     * rows 5 gives rec.cgi?rows=5, while rows of 0 or below gives rec.cgi with no query.
     */
    public String getRecommendationCirclesUrl(int rows){
        return (rows>0) ? WWWSERVER_URL+"/gplus/app/usergroups/rec.cgi?rows="+rows : WWWSERVER_URL+"/gplus/app/usergroups/rec.cgi";
    }


    public String isShowOrgImageUri(){
       return "eldatro://com.eldatro.gamecenter/image?src=";
    }


    public String isResourcelibVcardDetailUri(){
        return "eldatro://com.eldatro.gamecenter/vcard?id=";
    }

    
    public String getSubmitGameFeedbackURL() {
        return URLHOST + "feedbacks";
    }

    public String getSelfAddrInfoUrl(String uid) {
        return URLHOST + "users_gplus/"+ uid+"/address";
    }

    /**
     * News and notice detail pages sit under /ma/app/ rather than /gplus/app/, as .html paths
     * named by id.
     */
    public String getNewsDetailUrl(int newsId){
        return WWWSERVER_URL + "/ma/app/news/" + newsId + ".html";
    }

    public String getNoticeDetailUrl(int noticeId){
        return WWWSERVER_URL + "/ma/app/notice/" + noticeId + ".html";
    }

    // **************************MA请求地址**************************
    public String getResourceLibUrl(String view) {
        // An empty or null view yields the bare card list; otherwise view is appended as given,
        // without URL encoding.
        return StringUtil.isEmptyOrNull(view) ? WWWSERVER_URL + "/gplus/app/ma/cardlist.cgi" : WWWSERVER_URL + "/gplus/app/ma/cardlist.cgi?view="+view;
    }

    /**
     * Follows the same pattern, but the value goes into a type parameter.
     */
    public String getResourcelibQuestion(String view){
        return StringUtil.isEmptyOrNull(view) ? WWWSERVER_URL + "/gplus/app/article/list.cgi" :  WWWSERVER_URL + "/gplus/app/article/list.cgi?type="+view;
    }

    public String  getResourcelibVCardDetailUri(String cardId){
        return WWWSERVER_URL + "/gplus/app/card/detail.cgi?id="+cardId;
    }

    public String getMaDownloadUrl(){
        return  WWWSERVER_URL + "/gplus/app/ma/download.cgi";
    }

    public String updateUserItemStatusUrl(String userId, String itemId) {
        return URLHOST + "entitlements/users/" +userId+ "/inventory/items/" + itemId + "/status";
    }

    public String getUserProfileURL(String uid) {
        return URLHOST + "profiles/" + uid;
    }

    public String getGroupCatergory() {
        return URLHOST + "social/groups/types";
    }

    public String getLatestVistedCircles() {
        return URLHOST + "social/groups/visited";
    }

    public String getUserGroupIconUrl(long groupId) {
       return URLHOST + "social/groups/" + groupId + "/icon" ;
    }

    public String getAddGroupAdminUrl(long groupId) {
        return  URLHOST + "social/groups/" + groupId + "/admins" ;
    }

    public String getDeleteGroupMemberUrl(long groupId, String uId) {
        return URLHOST + "social/groups/"+groupId+"/members/" +uId;
    }

    public String getBanGroupMemberUrl(long groupId, String uId) {
        return URLHOST + "social/groups/"+groupId+"/members/" +uId+"/disabled";
    }

    public String getDeleteGroupAdminUrl(long groupId, String uId) {
        return URLHOST + "social/groups/"+groupId+"/admins/" +uId;
    }

    /**
     * The search map is encoded by encodeUrl; an empty or null map leaves a URL ending in search?.
     */
    public String getSearchGroupAdminUrl(long groupId, Map<String, String> search) {
        return URLHOST + "social/groups/"+groupId+"/members/search"+"?" + encodeUrl(search);
    }

    public String getCreateCircleNumUrl() {
        return URLHOST + "social/groups/createquota";
    }

    public String getLikeThreadUrl(long threadId) {
        return URLHOST + "social/groups/threads/" +threadId+"/likes" ;
    }

    public String getRepliesOfThreadUrl(Map<String, String> params) {
        return URLHOST + "social/groups/threads/replies?" + encodeUrl(params);
    }

    /**
     * Returns the same string as getUserGroup for the same groupId.
     */
    public String getGroupAdminsUrl(long groupId) {
        return URLHOST + "social/groups/"+groupId;
    }

    public String getUpdateThreadUrl(long thread) {
        return URLHOST + "social/groups/threads/" +thread+"/status" ;
    }

    public String getUpdateThreadReplyUrl(long threadReplyId){
        return URLHOST + "social/groups/threads/replied/" +threadReplyId+"/status" ;
    }

    /**
     * likeType takes the path slot that getLikeThreadUrl fills with a thread id, so the two give
     * the same address when likeType is that id's text.
     */
    public String getLikedUrl(String likeType) {
        return URLHOST + "social/groups/threads/" +likeType+"/likes" ;
    }
}

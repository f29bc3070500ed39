/*
 * Defines the keys that label analytics events, as public static final String constants with no
 * behaviour of their own. Most keys are dot-separated paths whose first segment groups related
 * events. A one-segment root such as "s", "h", "n", "me", "z", "t" or "w" prefixes its group's
 * longer keys, and a child often adds one segment to its parent. RANK_FILTER instead holds the
 * indexed placeholders {0} and {1}, so it becomes a concrete key only once they are filled, as
 * java.text.MessageFormat would do: arguments a and b give "ph.a.b".
 */
package com.eldatro.gamecenter.event;

/**
 * Every value is a compile-time constant that the Java compiler copies into each class that reads
 * it, so after a value changes every user must be recompiled or it keeps sending the old key.
 */
public class ClickEventType {

    public static final String GAME_DETAIL_CLICK = "game.icon.c";
    /**
     * FOVORITE_ADDED opens with "c.", a first segment also used by SEARCH_RESULT, post_thread,
     * KOUDAI_OPEN and the LOGIN_* keys, so grouping by first segment mixes keys from unrelated
     * groups of this class.
     */
    public static final String FOVORITE_ADDED = "c.sc";
    public static final String FAVORITE_LOOK = "me.sc";

    /**
     * KOUDAI_GAME_MANAGER is defined as this constant, so both names yield one key and events sent
     * under either cannot be told apart.
     */
    public static final String GAME_MANAGER = "w.yxgl";
    public static final String WEB_APPSTORE_DETAIL = "web.appstore";//下载游戏
    public static final String MINI_TOPIC = "fqdt";

    public static final String HOME_PAGE_CLICK_BANNER_ITEM = "h.tj.xx";
    /**
     * One segment below HOME_PAGE_CLICK_CIRCLE ("h.qz"), so a prefix match on "h.qz" counts both
     * keys.
     */
    public static final String HOME_PAGE_CLICK_CIRCLE_ITEM = "h.qz.xx";
    public static final String HOME_PAGE_CLICK_NEWS = "h.zx";
    public static final String HOME_PAGE_CLICK_GIFT = "h.lp";
    public static final String HOME_PAGE_CLICK_REFERCODE = "h.zd";
    public static final String HOME_PAGE_CLICK_CIRCLE = "h.qz";
    public static final String HOME_PAGE_CLICK_ASSIST = "h.zb";



    /**
     * The "yxxq." prefix here is shared by every GAMEDETAIL_* key and by GAME_PALYER_FRAGMENT and
     * GAME_WALLLIST_FRAGMENT.
     */
    public static final String GAME_ENTER_CAMPAIGN = "yxxq.hd";
    public static final String GAME_ENTER_BBS = "yxxq.zq";
    public static final String KOUDAI_OPEN_GAME = "kd.qdyx";

    /**
     * WEB_CLICK_NEWTHREAD and WEB_CLICK_REFRESH differ from post_thread ("c.ft") and fresh_thread
     * ("c.sx") only by the leading "web.", which keeps each pair distinct.
     */
    public static final String WEB_CLICK_DOWNLOAD = "web.c.xztp";
    public static final String WEB_CLICK_NEWTHREAD = "web.c.ft";
    public static final String WEB_CLICK_REFRESH = "web.c.sx";
    public static final String WEB_CLICK_REPLY = "web.c.hf";

    public static final String MENU_ABOUT = "cd.gy";
    public static final String MENU_CHECKVERSION = "cd.jcgx";
    public static final String MENU_FEEDBACK = "cd.wtfk";
    public static final String MENU_GIFT_ADDR = "cd.shdz";
    public static final String MENU_MODIFY_PWD = "cd.xgmm";
    public static final String MENU_FILL_PROFILE = "cd.wszl";
    public static final String MENU_SETTING_NOTIFICATION_RECIEVE = "cd.sz.jstz";

    public static final String WEB_THREAD_LIST = "web.ztlb";
    public static final String WEB_THREAD_DETAIL = "web.zt";
    public static final String WEB_CIRCLES = "web.quanzi";
    public static final String WEB_CIRCLE_MEMBER = "web.cy";
    
    
    /* 搜索统计数据 */
    public static final String SEARCH = "s";
    /**
     * Each SEARCH_* key adds one segment to SEARCH ("s"), and SEARCH_FINDFRIEND_GEO and
     * SEARCH_GAMEREC add a second to SEARCH_FINDFRIEND and SEARCH_FINDGAME; SEARCH_RESULT ("c.s")
     * falls outside the "s." group despite its name.
     */
    public static final String SEARCH_FINDGAME = "s.zyx";
    public static final String SEARCH_FINDFRIEND = "s.zpy";
    public static final String SEARCH_INFORMATION_LIST = "s.zx";
    public static final String SEARCH_STRATEGY_LIST = "s.gl";
    public static final String SEARCH_REMARK_LIST = "s.pc";
    public static final String SEARCH_GAME_LIST = "s.game";

    public static final String SEARCH_FINDFRIEND_GEO = "s.zpy.geo";
    public static final String SEARCH_RESULT = "c.s";

    /****** 游戏详情页面的数据 ******/
    public static final String GAMEDETAIL_MYGAME = "yxxq.wdyx";//我的游戏
    
    public static final String GAMEDETAIL_FEEDBACK = "yxxq.wtfk";//问题反馈，点击率和icon停留时长
    public static final String GAMEDETAIL_LANDLORD = "yxxq.dz";//点击地主、icon 停留时长
    public static final String GAMEDETAIL_PLAYER = "yxxq.qdq";//点击玩家、icon 停留时长
    public static final String GAMEDETAIL_RANK = "yxxq.pl";//点击向我开炮，我要放屁，icon
    public static final String GAMEDETAIL_STRATEGY = "yxxq.gl";//点击攻略、icon 停留时长
    public static final String GAMEDETAIL_DISCUSS = "yxxq.fqtl";//点击发起讨论、icon 停留
    public static final String GAMEDETAIL_GUESS = "yxxq.cnxh";//点击猜你喜欢
    public static final String GAMEDETAIL_INTRODUCE = "yxxq.js";//点击游戏介绍，点击率、

    /*活动详情页面*/
    public static final String CAMPAIGN_DETAIL = "jr.hd,";

    /*报名*/
    public static final String CAMPAIGN_APPLY = "c.hd,";

    /**
     * This value is MYGAME_DOWN_GUESS plus ".c". MYGAME_GUESS_DOWN, LOVE_GUESS_DOWN and
     * UPGRADE_GUESS_DOWN append ".c" to MYGAME_MY_GUESS, MYGAME_RECOMMEND and MYGAME_UPGRADE_GUESS
     * the same way; for example, "w.ksj.g" becomes "w.ksj.g.c".
     */
    public static final String DOWNMGR_GUESS_DOWN = "w.xzgl.g.c";


    /**
     * The lower-case names below span several prefixes: "qz." for the bar, sort and search keys,
     * "jr." for right_side_refercode as for CAMPAIGN_DETAIL, and "c." or "cj." for the remaining
     * lower-case names.
     */
    public static final String right_thread_bar = "qz.gl";
    public static final String right_side_refercode = "jr.wdzd";//我的专属邀请码
    public static final String thread_sort = "qz.px";
    public static final String thread_search_id = "qz.ss";
    public static final String pic_thread = "c.fp";

    public static final String create_manager_circle = "c.cjgl";
    public static final String create_new_circle = "cj.qz";
    /**
     * Every MANAGER_* key sits under "mgr.", apart from the "c." and "cj." create_* keys beside
     * them.
     */
    public static final String MANAGER_ADMIN_DELETE = "mgr.scgly";
    public static final String create_notice = "cj.ggao";
    public static final String MANAGER_NOTICE_DELETE = "mgr.scgg";
    public static final String MANAGER_CIRCLE_DELETE = "mgr.scqz";

    public static final String MANAGER_CIRCLE_ADD = "mgr.tjqz";
    public static final String post_thread = "c.ft";
    public static final String fresh_thread = "c.sx";
    /**
     * love_thread and LOVE_THREAD differ only in letter case yet hold different values ("c.zan"
     * and "like"), so picking the wrong one reports the event under another key.
     */
    public static final String love_thread = "c.zan";
    public static final String thread_notice = "c.ggao";


    public static final String SKIN_MANAGER = "c.pfgl";
    public static final String SKIN_APPLY = "h.hf,";

    //充值点击
    public static final String ME_RECHARGE = "me.cz";

    /**
     * 日活统计
     */
    //左侧tab
    public static final String HOME_LEFT_TAB = "zc.c.tab";
    /**
     * Each HOME_LEFT_* key below is a sibling of HOME_LEFT_TAB under "zc.c.", not a child of
     * "zc.c.tab".
     */
    public static final String HOME_LEFT_HOMEPAGE = "zc.c.sy";
    public static final String HOME_LEFT_RESOURCELIB = "zc.c.zlk";
    public static final String HOME_LEFT_FAQ = "zc.c.cjwd";
    public static final String HOME_LEFT_CIRCLE = "zc.c.qz";
    public static final String HOME_LEFT_SETTING = "zc.c.sz";

    //喜好
    public static final String LOVE_THREAD = "like";
    public static final String UNLOVE_THREAD = "unlike";
    public static final String SEARCH_GAMEREC = "s.zyx.l";
    public static final String REQ_RAIDER = "qgl.";
    //分享推广
    public static final String REFERCOE_SHARE = "rc.fx";
    public static final String REFERCOE_GIFT = "rc.lh"; // 推荐码领取礼包数

    public static final String REFERCOE_TAB_1 = "rc.zd";
    public static final String REFERCOE_TAB_2 = "rc.bzd";
    public static final String REFERCOE_SUBMIT = "rc.tj";
    public static final String MYCICLES_TAB_1 = "rc.wdqz";
    public static final String MYCICLES_TAB_2 = "rc.wglqz";
    //通知栏展示
    public static final String NOTIFICATION_NOTIFY = "n.tz";
    //通知栏点击
    public static final String NOTIFICATION_NOTIFY_CLICK = "n.d.tz";
    //客户端升级通知栏展示
    public static final String NOTIFICATION_CLIENT_UPGRADE_SHOW = "n.androidclient.up";

    //客户端升级通知栏点击下载
    public static final String NOTIFICATION_CLIENT_UPGRADE_CLICK = "n.d.androidclient.up";
    //签到
    public static final String HEADER_CHECKIN = "h.qd";
    //更多
    public static final String HEADER_MORE = "h.gd";

    //首页新选项卡
    public static final String HOME_PAGE = "h";
    /**
     * NOTIFICATION ("n") roots the notification keys above; each click key inserts "d." after the
     * root of its show key, so "n.tz" becomes "n.d.tz".
     */
    public static final String NOTIFICATION = "n";
    /**
     * TAB_PROFILE ("me") prefixes FAVORITE_LOOK, ME_RECHARGE, LATEST_CIRCLE and the "me.c."
     * PROFILE_* keys, while PROFILE_CLICK_AVATAR through PROFILE_CLICK_AVATAR_MASELECT use "zh.c."
     * instead.
     */
    public static final String TAB_PROFILE = "me";

    public static final String INFOMATION = "z";
    public static final String INFOMATION_NEWGAME_LIST = "z.xypc";//最新评测列表
    public static final String INFOMATION_HOTRECOMMEND_LIST = "z.rmgl"; //最热攻略列表
    public static final String INFOMATION_HOTNEWS_LIST = "z.jdxw";//焦点新闻列表
    public static final String INFOMATION_WEBGAME_LIST = "z.wyhd";//网游活动列表
    public static final String INFOMATION_DETAIL = "z.xqy";//详情页

    //顶部栏目icon统计
    public static final String INFOMATION_WEBGAME_LIST_COVERFLOW = "z.wyhd.tjw";
    /**
     * Each *_COVERFLOW key is its list's key with ".tjw" appended.
     */
    public static final String INFOMATION_HOTRECOMMEND_LIST_COVERFLOW = "z.rmgl.tjw";
    public static final String INFOMATION_NEWGAME_LIST_COVERFLOW = "z.xypc.tjw";
    public static final String INFOMATION_HOTNEWS_LIST_COVERFLOW = "z.jdxw.tjw";

    public static final String TREND_ESSENCE_ITEM="c.jh";
   
    //个人空间信息流
    public static final String MY_HALL = "t";
    /**
     * The MY_HALL_* keys and the TREND_* keys from TREND_HOT_DISCUSS onward share the "t." prefix
     * of MY_HALL, so a report on "t." mixes both sets; TREND_ESSENCE_ITEM ("c.jh") is not among
     * them.
     */
    public static final String MY_HALL_CAMPAIGN = "t.hdzq";
    public static final String MY_HALL_HOTRECOMMEND_LIST = "t.tj";
    public static final String MY_HALL_LATEST_LIST = "t.zx";
    public static final String MY_HALL_TOPIC_LIST = "t.zt";
    public static final String MY_HALL_SORT_LIST = "t.ph";
    public static final String MY_HALL_TREND_LIST = "t.dt";

    public static final String MY_HALL_CATEGORY_LIST = "t.fl";
    public static final String MY_HALL_TREND_LIST_CLICKITEM = "t.dt.dtxq";

    public static final String WEB_THREAD_REPLY = "web.zthf";
    public static final String WEB_REPLY_REPLY = "web.hfdhf";
    public static final String WEB_MYTHREAD_DETAIL = "web.mzt";
    public static final String WEB_MYREPLY_DETAIL = "web.mhf";

    /**
     * The "w." group also holds GAME_MANAGER, MY_SPACE, MY_CAMPAIGN and MY_RAIDER, which are
     * declared elsewhere in this class. MYGAME_MYGAME ("w.wdyx") is in turn the parent of the
     * MYGAME_ guess, recommend, sort and search keys, while MYGAME_DOWNMANAGER and MYGAME_UPGRADE
     * start their own subgroups.
     */
    public static final String MY_GAME = "w";
    public static final String MYGAME_MYGAME = "w.wdyx";
    public static final String MYGAME_RECOMMEND = "w.wdyx.r";
    public static final String MYGAME_DOWNMANAGER = "w.xzgl";
    public static final String MYGAME_DOWN_GUESS = "w.xzgl.g";

    /*口袋统计*/
    public static final String KOUDAI_ADD_GAME = "kd.jrjy";
    /**
     * Unlike KOUDAI_ADD_GAME and KOUDAI_OPEN_GAME, this key does not use "kd.", and
     * KOUDAI_CPA_GAME sits under "cpa." beside CPA_GAME, so no single prefix selects every
     * KOUDAI_* key.
     */
    public static final String KOUDAI_OPEN = "c.kd";
    public static final String KOUDAI_GAME_MANAGER = GAME_MANAGER;
    /**
     * cpa
     */
    public static final String CPA_GAME = "cpa.r";
    public static final String KOUDAI_CPA_GAME = "cpa.kd";

    /**
     * Equal to GAMEDETAIL_LANDLORD, just as GAME_WALLLIST_FRAGMENT equals GAMEDETAIL_RANK; a
     * String switch cannot use both names of a pair as case labels, since duplicate constant
     * labels do not compile.
     */
    public static final String GAME_PALYER_FRAGMENT = "yxxq.dz";//游戏详情中的地主列表
    public static final String GAME_WALLLIST_FRAGMENT = "yxxq.pl";//游戏详情中的礼物墙（评论）列表


    /*游戏管理*/
    public static final String MYGAME_MY_GUESS = "w.wdyx.g";//游戏管理界面曝光
    public static final String MYGAME_SORT_SIZE = "w.wdyx.kj";//排序游戏大小小按键
    public static final String MYGAME_SORT_NAME = "w.wdyx.mc";//排序游戏名字按键
    public static final String MYGAME_SORT_NEW = "w.wdyx.z";//排序时间顺序点击数

    public static final String MYGAME_GUESS_DOWN = "w.wdyx.g.c";//游戏管理界面猜点击

    public static final String LOVE_GUESS_DOWN = "w.wdyx.r.c";//游戏管理界面喜欢的游戏点击下载
    public static final String MYGAME_SEARCH = "w.wdyx.s";//游戏管理界面搜索

    /*更新*/
    public static final String MYGAME_UPGRADE = "w.ksj";//更新游戏管理主页面曝光
    public static final String MYGAME_UPGRADE_GUESS = "w.ksj.g";//更新游戏页面猜你喜欢曝光
    public static final String UPGRADE_GUESS_DOWN = "w.ksj.g.c";//更新游戏页面猜你喜欢点击下载
    /**
     * Lies outside the "w.ksj." group its neighbours use, under its own "upgrade." prefix.
     */
    public static final String UPGRADE_CANCEL = "upgrade.c";//更新游戏页面取消下载

    /*app 其他玩家信息界面曝光*/
    public static final String OTHER_PROFILE = "avatar";

    public static final String LATEST_CIRCLE = "me.c.zjqz";//最近参与的圈子
    ///////////////动态首页开始///////////////
    public static final String MY_SPACE = "w.kj";//空间
    public static final String MY_CAMPAIGN = "w.wdhd";//我的活动
    public static final String MY_RAIDER = "w.gl";//攻略

    public static final String TREND_HOT_DISCUSS = "t.rmtl";//动态下热门讨论
    public static final String TREND_PEOPLE_PLAYING = "t.qd";//动态下在玩这个游戏的人
    public static final String TREND_PEOPLE_SPEAKING = "t.djzs";//动态下大家在说
    public static final String TREND_ESSENCE_FRAGMENT = "t.jh";//动态下精华
    ///////////////动态首页结束///////////////

    ///////////////rank///////////////////////
    public static final String RANK_FILTER = "ph.{0}.{1}";
    ///////////////rank///////////////////////

    ///////////////我的tab开始///////////////
    public static final String PROFILE_CLICK_AVATAR = "zh.c.tx";
    public static final String PROFILE_SUBMIT = "zh.c.tj";
    public static final String PROFILE_CLICK_EMOTION = "zh.c.bq";
    public static final String PROFILE_CANCEL = "zh.c.qx";
    public static final String PROFILE_CHECKNICKNAME = "zh.c.jcnc";
    public static final String PROFILE_CLICK_AVATAR_1 = "zh.c.txma";//点storage路径
    public static final String PROFILE_CLICK_AVATAR_2 = "zh.c.txzx";//点拍照路径
    public static final String PROFILE_CLICK_AVATAR_3 = "zh.c.txtp";//点头像选择
    public static final String PROFILE_CLICK_AVATAR_MASELECT = "zh.c.txmas";//点相册
    public static final String PROFILE_REPLY = "me.c.huifu";
    public static final String PROFILE_GIFT = "me.c.liping";
    public static final String PROFILE_MODIFY = "me.c.xiugai";
    public static final String PROFILE_CIRCLE = "me.c.quanzi";
    public static final String PROFILE_CIRCLE_EDIT = "me.c.quanzibianji";
    public static final String PROFILE_CIRCLE_ADD = "me.c.quanzitianjia";
    public static final String PROFILE_THREAD = "me.c.zhuti";
    public static final String PROFILE_UNREGISTER = "me.c.zhuxiao";
    public static final String PROFILE_APPSTORE = "me.c.shangcheng";
    public static final String PROFILE_INBOX = "me.c.xinxiang";
    public static final String PROFILE_JIFEN = "me.c.jifen";
    public static final String PROFILE_TASK = "me.c.jinrirenwu";
    public static final String PROFILE_AVATAR = "me.c.touxiang";
    public static final String PROFILE_ACTIVITY = "me.c.huodong";
    /**
     * Declared among the profile keys, but its value lies under "cd.sz." beside
     * MENU_SETTING_NOTIFICATION_RECIEVE, within the MENU_* "cd." group.
     */
    public static final String MM_UI_OPENED = "cd.sz.qtrj";//打开flash聊天室
    public static final String WEB_JIFENPOLICY_DETAIL = "web.jfgz";
    public static final String WEB_INBOX_DETAIL = "web.yx";
    public static final String WEB_JIFEN_DETAIL = "web.jf";
    ///////////////我的tab结束////////////////
    public static final String RECOMMEND = "r";
    public static final String WEB_CLICK_SETWALLPAPER = "web.c.szqz";

    //////////////////////////登录情况统计开始//////////////////////////////
    public static final String FIRSTPAGE_LOGIN = "f.l";
    /**
     * The login keys span two prefixes, "f." for FIRSTPAGE_LOGIN and FIRSTPAGE_REGSTER and "c."
     * for the three LOGIN_* keys, so no single prefix selects them all.
     */
    public static final String LOGIN_ONEKEY = "c.yjdl";
    public static final String LOGIN_BYACCOUNT = "c.zhdl";
    public static final String LOGIN_BYPHONE = "c.sjdl";
    public static final String FIRSTPAGE_REGSTER = "f.r";
    //////////////////////////登录情况统计结束/////////////////////////////

    public static final String FORUM = "lt";
    /**
     * A one-segment key that, unlike roots such as "s" or "w", prefixes no other key here; FORUM,
     * RECOMMEND, LOVE_THREAD, UNLOVE_THREAD and OTHER_PROFILE are the same.
     */
    public static final String OPEN_WEIBO_URL = "weibo";
}

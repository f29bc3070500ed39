/*
 * Builds GET request URLs against the api.php endpoint under Config.DOMAIN, choosing the server
 * action through the m and a query parameters. User-entered account and password values pass
 * through EncoderUtil.encode, while the value sent as sign is appended unencoded.
 */
package com.nornetia.gameplus.network;

import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.util.EncoderUtil;

/**
 * @rule 请求url
 */
public class RequestConstant {
    
	//注册
	public static String register(String psptId, String account, String pwd, String udid) {
		// Same shape as the login URL except for a=reg.
		return Config.DOMAIN + "/api.php?m=meiyuauth&a=reg&type=1&username=" + EncoderUtil.encode(account) + "&pwd=" + EncoderUtil.encode(pwd) + "&sign=" + udid;
	}
	
	//登录
	public static String login(String account, String pwd, String udid) {
		return Config.DOMAIN + "/api.php?m=meiyuauth&a=login&type=1&username=" + EncoderUtil.encode(account) + "&pwd=" + EncoderUtil.encode(pwd) + "&sign=" + udid;
	}
	
	//重置密码
	public static String resetPwd(String psptId, String account, String newPwd, String verifyCode) {
		// The verification code travels in the sign parameter where other requests put the device
		// id.
		return Config.DOMAIN + "/api.php?m=findpwd&a=index&type=1&username=" + EncoderUtil.encode(account) + "&pwd=" + EncoderUtil.encode(newPwd) + "&sign=" + verifyCode;
	}
	
	//检测帐号是否可用
	public static String checkAccountExist(String account, String udid) {
		// Unlike the login and register URLs, this one sends no type parameter.
		return Config.DOMAIN + "/api.php?m=checkusername&a=index&username=" + EncoderUtil.encode(account) + "&sign=" + udid;
	}
	
	//游戏激活
	public static String gameActivateUri(String pspt_id, String udid) {
		// The pspt_id argument is sent encoded as deviceid.
		return Config.DOMAIN + "/api.php?m=active&a=index&deviceid=" + EncoderUtil.encode(pspt_id) + "&sign=" + udid;
	}
}

// Stand-in for the callback interface of the WOA SMS sign-in SDK (com.snda.woa.android), which no
// registry serves. Same package and signature as the code uses.
package com.snda.woa.android.callback;

public interface CustomMobileLoginCallBack {
	void callBack(int code, String msg, String userid, String woaSid);
}

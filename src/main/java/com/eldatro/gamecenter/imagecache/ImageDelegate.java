package com.eldatro.gamecenter.imagecache;

/**
 * ImageView代理类, 主要负责对异步加载图片的回调
 *
 */
public interface ImageDelegate {
	
	/**
	 * 请求图片加载完成调取该方法
	 * @param url 完成图片加载的url地址
	 */
	public void notifyImageLoaded(String url);
}

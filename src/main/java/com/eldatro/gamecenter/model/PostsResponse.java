/*
 * Holds the ids and web url returned after a post or reply, as public string fields named after
 * the JSON keys in the sample.
 */
package com.eldatro.gamecenter.model;

public class PostsResponse {
	/*
	"group_id":"134103740471800321",
	"thread_id":"134103856939700324",
	"reply_to_id":"134103856939700324",
	"reply_id":"134103856939700325",
	"web_url":"","content_url":"","images":""},"error_code":0
	*/
	
	public String group_id;
	public String thread_id;
	public String reply_to_id;
	public String reply_id;
	public String web_url;
}

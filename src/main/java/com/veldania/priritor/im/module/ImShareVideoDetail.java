/*
 * Serializable holder for a short-video card that travels as an intent extra and is turned into
 * JSON by Gson when shared with a friend; its seventeen string fields are set once in the
 * constructor and have no getters.
 */
package com.veldania.priritor.im.module;

import java.io.Serializable;

/**
 * 分享给站内好友的短视频卡片
 */
public class ImShareVideoDetail implements Serializable {

	private String source;
	private String title;
	private String content;
	private String url;
	private String img_url;     // 视频封面
	private String imageUrl;    // 社群头像
	private String video_id;
	private String comm_num;
	private String like_num;
	private String forward_num;
	private String video_alias; // 所属社群
	private String is_vorgm;
	private String page;
	private String keyword;
	private String id;
	private String relation_id;
	private String nickName;

	/**
	 * Arguments follow field order exactly; since every parameter is a String, swapping two, such
	 * as img_url and imageUrl, still compiles.
	 */
	public ImShareVideoDetail(String source, String title, String content, String url, String img_url, String imageUrl,
							  String video_id, String comm_num, String like_num, String forward_num, String video_alias,
							  String is_vorgm, String page, String keyword, String id, String relation_id, String nickName) {
		this.source = source;
		this.title = title;
		this.content = content;
		this.url = url;
		this.img_url = img_url;
		this.imageUrl = imageUrl;
		this.video_id = video_id;
		this.comm_num = comm_num;
		this.like_num = like_num;
		this.forward_num = forward_num;
		this.video_alias = video_alias;
		this.is_vorgm = is_vorgm;
		this.page = page;
		this.keyword = keyword;
		this.id = id;
		this.relation_id = relation_id;
		this.nickName = nickName;
	}
}

/*
 * Mutable holder for shared content. The constructor sets the title, link, thumbnail bitmap, body
 * text and image address, and a type code such as TYPE_VIDEO is set separately. setShareUrl
 * overwrites the constructor's link, so getUrl returns whichever value came last; type stays 0
 * until setType runs.
 */
package sharing;

import android.graphics.Bitmap;

/**
 * 分享内容
 */
public class ShareContent {

	public static final int TYPE_VIDEO = 3;

	private String title;
	private String url;
	private Bitmap thumb;
	private String content;
	private String imageUrl;
	private int type;

	public ShareContent(String title, String url, Bitmap thumb, String content, String imageUrl) {
		this.title = title;
		this.url = url;
		this.thumb = thumb;
		this.content = content;
		this.imageUrl = imageUrl;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setShareUrl(String url) {
		this.url = url;
	}
}

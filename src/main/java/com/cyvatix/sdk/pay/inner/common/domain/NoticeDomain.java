/*
 * Mutable holder for one notice: id, message id, text and a show flag, with a toString for
 * logging.
 */
package com.cyvatix.sdk.pay.inner.common.domain;

public class NoticeDomain {
	private int noticeId ;

	private String messageId ;

	private String content ;

	/**
	 * Defaults to "1", so a notice counts as shown unless setNeedShown changes it.
	 */
	private String needShown = "1";

	public NoticeDomain() {}

	public String getNeedShown() {
		return needShown;
	}

	public void setNoticeId(int id) {
		this.noticeId = id;
	}

	public void setNeedShown(String isNeedShown) {
		this.needShown = isNeedShown;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "NoticeDomain{" +
				"id=" + noticeId +
				", messageID='" + messageId + '\'' +
				", content='" + content + '\'' +
				", isNeedShown='" + needShown + '\'' +
				'}';
	}
}

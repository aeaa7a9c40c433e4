package unnamed;

import javax.microedition.lcdui.Image;

public final class ChatMessage {

	private int count;
	private String type;
	private String extra;
	private String status;
	private String body;
	private String url;
	private String timestamp;
	private String authorName = null;
	private Image avatar = null;
	private UserInfo handler;
	private ImageSet payload = null;
	private boolean hidden = false;
	private int commentCount = -1;
	private String label = null;
	private boolean starred = false;
	private boolean pseudonymous = false;
	private String roomName;
	private String tag;
	private String id = null;
	private String caption = null;

	public ChatMessage() {
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
		if (count > 0) {
			payload = new ImageSet(count);
		}
	}

	public boolean isAnnouncement() {
		if (type != null) {
			if (type.equals("COMMENT") || type.equals("STATUS_UPDATE")) {
				hidden = true;
			} else {
				hidden = false;
			}
		} else {
			hidden = false;
		}
		return hidden;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public UserInfo getHandler() {
		return handler;
	}

	public void setHandler(UserInfo handler) {
		this.handler = handler;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getChannel() {
		return tag;
	}

	public void setChannel(String channel) {
		this.tag = channel;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		if (timestamp != null) {
			timestamp = Base64Codec.replace(timestamp, ":", "");
		}
		this.timestamp = timestamp;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public ImageSet getPayloadRef() {
		return payload;
	}

	public void setPayloadRef(ImageSet payloadRef) {
		this.payload = payloadRef;
	}

	public boolean hasPayload() {
		return payload != null && payload.getCapacity() > 0;
	}

	public String getSender() {
		return authorName;
	}

	public void setSender(String sender) {
		this.authorName = sender;
	}

	public String getAuthor() {
		return id;
	}

	public void setAuthor(String author) {
		this.id = author;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public Image getIcon() {
		return avatar;
	}

	public void setIcon(Image icon) {
		this.avatar = icon;
	}

	public boolean isFlagged() {
		return starred;
	}

	public void flag(boolean flag) {
		starred = flag;
	}

	public boolean isLocked() {
		return pseudonymous;
	}

	public void lock(boolean locked) {
		pseudonymous = locked;
	}

}

/*
 * Page of notifications returned by the list query, built on YoopPageResponse, which supplies the
 * page fields. Each row is a NotifDTO holding the notification text, creation and ack times as
 * strings, status and type codes, and numeric ids.
 */
package com.torvodor.fpf.proto.notif.response;

import com.lib.proto.YoopPageResponse;

import java.util.List;

/**
 * 分页查询推送提醒消息列表
 */
public class QueryNotificationListResponse extends YoopPageResponse {
	/**
	 * Declared as a list of NotifDTO, but the raw-typed accessors below let any list be stored
	 * here.
	 */
	private List<NotifDTO> rows;

	@Override
	public List getRows() {
		return rows;
	}

	/**
	 * The list is stored as given, not copied, and its element types are not checked, so a wrong
	 * element shows up only as a ClassCastException when it is read as NotifDTO.
	 */
	@Override
	public void setRows(List rows) {
		this.rows = rows;
	}

	/**
	 * One notification row; int fields default to 0 and strings to null for any field never set.
	 */
	public static class NotifDTO {
		private String ackTime;
		private String content;
		private String createTime;
		private int eid;
		/**
		 * A long, matching the objectId taken by the single-notification delete and mark-read
		 * requests.
		 */
		private long objectId;
		private int prop;
		private String refKey;
		private int status;
		private int subType;
		private int type;
		private int userId;

		public String getAckTime() {
			return ackTime;
		}

		public String getContent() {
			return content;
		}

		public String getCreateTime() {
			return createTime;
		}

		public int getEid() {
			return eid;
		}

		public long getObjectId() {
			return objectId;
		}

		public int getProp() {
			return prop;
		}

		public String getRefKey() {
			return refKey;
		}

		public int getStatus() {
			return status;
		}

		public int getSubType() {
			return subType;
		}

		public int getType() {
			return type;
		}

		public int getUserId() {
			return userId;
		}

		public void setAckTime(String ackTime) {
			this.ackTime = ackTime;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setEid(int eid) {
			this.eid = eid;
		}

		public void setObjectId(long objectId) {
			this.objectId = objectId;
		}

		public void setProp(int prop) {
			this.prop = prop;
		}

		public void setRefKey(String refKey) {
			this.refKey = refKey;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setSubType(int subType) {
			this.subType = subType;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}
	}
}

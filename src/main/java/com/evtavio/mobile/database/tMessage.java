/*
 * Stores a message row through ActiveAndroid, each annotated field mapping to a column of the
 * Messages table. The two getters parse the JSON text in extraData on every call: one derives a
 * numeric message type and the other a link or product id. Each falls back to a default when
 * extraData is null or fails to parse.
 */
package com.evtavio.mobile.database;

import android.util.Log;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@Table(name = "Messages")
public class tMessage extends Model {
	@Column(name = "NotificationId")
	public int notificationId;
	@Column(name = "UserId")
	public int userId;
	@Column(name = "Title")
	public String title;
	@Column(name = "Content")
	public String content;
	@Column(name = "MessageType")
	public int messageType;
	@Column(name = "ExtraData")
	public String extraData;
	@Column(name = "CreatedAt")
	public Date createdAt;
	@Column(name = "Status")
	public int status;

	public int getType() {
		// Stays 1 when ExtraData is null, when the "type" key is absent, empty or not a number, or
		// when ExtraData fails to parse as JSON.
		int type = 1;
		if (this.extraData == null) {
			return type;
		}
		try {
			JSONTokener jsonTokener = new JSONTokener(this.extraData);
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			String typestr = jsonObject.optString("type");
			Log.v("type_msg",typestr);
			if (!typestr.isEmpty()) {
				type = Integer.parseInt(typestr);
			}
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}

		return type;
	}
	
	public String getTypeContent() {
		String typeContent = "";
		if (this.extraData == null) {
			return typeContent;
		}
		try {
			JSONTokener jsonTokener = new JSONTokener(this.extraData);
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			typeContent = jsonObject.optString("url");
			if (!typeContent.isEmpty()) {
				if(!typeContent.toLowerCase(Locale.CHINA).startsWith("http://") && !typeContent.toLowerCase(Locale.CHINA).startsWith("https://"))
					typeContent = "http://" + typeContent;
			} else {
				typeContent = jsonObject.optString("productid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return typeContent;
	}

}

/*
 * Turns server reply text into app objects. Each public method sends the text through getResult,
 * which checks the Status envelope, and then converts the Result element with a shared Gson
 * instance or a direct JSON accessor. A reply whose Status is not "OK" never reaches the
 * conversion step. It surfaces as a checked HiDataException instead.
 */
package com.evtavio.mobile.data;

import com.evtavio.mobile.entities.CertVo;
import com.evtavio.mobile.entities.ProductDetailVo;
import com.evtavio.mobile.entities.UserInfoExtraVo;
import com.evtavio.mobile.exceptions.HiDataException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 解析服务器返回的 {"Status":"OK","Result":...} 或 {"Status":"Fail","ErrorCode":n,"Message":"..."}
 */
public class DataParser {
	private static final Gson gson = new Gson();

	private static JsonElement getResult(String content) throws HiDataException {
		JsonObject json = JsonParser.parseString(content).getAsJsonObject();
		// Any Status other than "OK" is a failure. For example,
		// {"Status":"Fail","ErrorCode":107,"Message":"请先登录"} throws HiDataException(107, "请先登录").
		if (!"OK".equals(json.get("Status").getAsString())) {
			throw new HiDataException(json.get("ErrorCode").getAsInt(), json.get("Message").getAsString());
		}
		return json.get("Result");
	}

	public static ProductDetailVo getProductDetail(String content) throws HiDataException {
		return gson.fromJson(getResult(content), ProductDetailVo.class);
	}

	public static List<CertVo> getCertProducts(String content) throws HiDataException {
		// A TypeToken carries the generic List<CertVo> type, so Gson builds CertVo elements rather
		// than untyped maps.
		return gson.fromJson(getResult(content), new TypeToken<List<CertVo>>() {}.getType());
	}

	public static boolean getProductFavorite(String content) throws HiDataException {
		// Result must be a JSON boolean, as in {"Status":"OK","Result":true}.
		return getResult(content).getAsBoolean();
	}

	/**
	 * 登录：Result 含 SessionId 及会员信息
	 */
	public static UserInfoExtraVo getUserInfo(String content) throws HiDataException {
		return gson.fromJson(getResult(content), UserInfoExtraVo.class);
	}

	public static String getSessionId(String content) throws HiDataException {
		// Parses the whole reply again. Result must be an object with a string SessionId.
		return getResult(content).getAsJsonObject().get("SessionId").getAsString();
	}
}

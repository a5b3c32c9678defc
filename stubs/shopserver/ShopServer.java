// Stub shop server (see README): a small working replacement for the shop's server, which can't be
// had here. It answers the shop protocol of ../shared/GUIDE.md on the loopback address, with the
// catalog and the member of stubs/shop.json; sessions, carts and favorites live in memory.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ShopServer {
	private static final int NO_SESSION = 107;
	private static final int FAIL = 1;

	private final JsonObject member;
	private final Map<String, JsonObject> products = new HashMap<>();
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, Map<String, Integer>> carts = new HashMap<>();
	private final Map<String, Set<String>> favorites = new HashMap<>();

	private static class Fail extends Exception {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	ShopServer(JsonObject data) {
		member = data.getAsJsonObject("Member");
		for (JsonElement p : data.getAsJsonArray("Products")) {
			products.put(p.getAsJsonObject().get("Id").getAsString(), p.getAsJsonObject());
		}
	}

	/** Usage: ShopServer [port [data file]]; the defaults are app_url's port and stubs/shop.json. */
	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? args[1] : "stubs/shop.json");
		System.out.println("Stub shop server on http://localhost:" + port);
	}

	/** Starts a server on the loopback address and returns its port (port 0 takes a free one). */
	public static int start(int port, String dataFile) throws IOException {
		final ShopServer shop = new ShopServer(JsonParser.parseString(
				new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject());
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", shop::handle);
		server.start();
		return server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String path = exchange.getRequestURI().getPath().toLowerCase();
		String action = params.getOrDefault("action", "");
		JsonObject answer = new JsonObject();
		try {
			JsonElement result;
			synchronized (this) {
				result = answer(path, action, params);
			}
			if (result == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			answer.addProperty("Status", "OK");
			answer.add("Result", result);
		} catch (Fail f) {
			answer.addProperty("Status", "Fail");
			answer.addProperty("ErrorCode", f.code);
			answer.addProperty("Message", f.getMessage());
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JsonElement answer(String path, String action, Map<String, String> params) throws Fail {
		if (path.equals("/api/userhandler.ashx") && action.equals("login")) {
			if (!member.get("UserName").getAsString().equals(params.get("userName"))
					|| !member.get("Password").getAsString().equals(params.get("password"))) {
				throw new Fail(FAIL, "用户名或密码错误");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			JsonObject info = member.getAsJsonObject("Info").deepCopy();
			sessions.put(token, info.get("UID").getAsString());
			info.addProperty("SessionId", token);
			return info;
		}
		if (!path.equals("/appshop/appshophandler.ashx")) {
			return null;
		}
		String uid = sessions.get(params.getOrDefault("SessionId", ""));
		switch (action) {
			case "getProductDetail": {
				JsonObject product = product(params.get("productID")).deepCopy();
				product.addProperty("IsFavorite", uid != null && favoritesOf(uid).contains(product.get("Id").getAsString()));
				return product;
			}
			case "addToCart":
				requireSession(uid);
				return addToCart(params.get("SessionId"), params.get("SkuId"), params.get("Quantity"));
			case "AddProductToFavorite":
			case "DeleteFavorite": {
				requireSession(uid);
				String productId = product(params.get("ProductId")).get("Id").getAsString();
				Set<String> set = favoritesOf(uid);
				if (action.equals("DeleteFavorite")) {
					set.remove(productId);
				} else {
					set.add(productId);
				}
				return new JsonPrimitive(set.contains(productId));
			}
			default:
				return null;
		}
	}

	private static void requireSession(String uid) throws Fail {
		if (uid == null) {
			throw new Fail(NO_SESSION, "请先登录");
		}
	}

	private JsonObject product(String id) throws Fail {
		JsonObject product = products.get(id);
		if (product == null) {
			throw new Fail(FAIL, "商品不存在");
		}
		return product;
	}

	private Set<String> favoritesOf(String uid) {
		return favorites.computeIfAbsent(uid, k -> new HashSet<>());
	}

	private JsonArray addToCart(String token, String skuId, String quantity) throws Fail {
		int amount;
		try {
			amount = Integer.parseInt(quantity);
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			throw new Fail(FAIL, "购买数量错误");
		}
		JsonObject[] found = findSku(skuId);
		Map<String, Integer> cart = carts.computeIfAbsent(token, k -> new LinkedHashMap<>());
		int total = cart.getOrDefault(skuId, 0) + amount;
		if (total > found[1].get("Stock").getAsInt()) {
			throw new Fail(FAIL, "库存不足");
		}
		cart.put(skuId, total);
		JsonArray lines = new JsonArray();
		for (Map.Entry<String, Integer> line : cart.entrySet()) {
			lines.add(cartLine(findSku(line.getKey()), line.getValue()));
		}
		return lines;
	}

	/** The product and the SKU of a SKU id. */
	private JsonObject[] findSku(String skuId) throws Fail {
		for (JsonObject product : products.values()) {
			for (JsonElement sku : product.getAsJsonArray("SKUs")) {
				if (sku.getAsJsonObject().get("Id").getAsString().equals(skuId)) {
					return new JsonObject[] {product, sku.getAsJsonObject()};
				}
			}
		}
		throw new Fail(FAIL, "商品规格不存在");
	}

	/** One line with CertVo's fields. */
	private JsonObject cartLine(JsonObject[] found, int quantity) {
		JsonObject product = found[0], sku = found[1];
		Set<String> valueIds = new HashSet<>(Arrays.asList(sku.get("Id").getAsString().split("_")));
		StringBuilder content = new StringBuilder();
		for (JsonElement s : product.getAsJsonArray("Standards")) {
			for (JsonElement v : s.getAsJsonObject().getAsJsonArray("Values")) {
				if (valueIds.contains(v.getAsJsonObject().get("Id").getAsString())) {
					content.append(s.getAsJsonObject().get("Name").getAsString()).append("：")
							.append(v.getAsJsonObject().get("Value").getAsString()).append("；");
				}
			}
		}
		String price = sku.get("SalePrice").getAsString();
		JsonArray images = product.getAsJsonArray("Images");
		JsonObject line = new JsonObject();
		line.addProperty("Name", product.get("Name").getAsString());
		line.addProperty("SkuId", sku.get("Id").getAsString());
		line.addProperty("SkuContent", content.toString());
		line.addProperty("ProductId", product.get("Id").getAsString());
		line.addProperty("Quantity", quantity);
		line.addProperty("Type", 0);
		line.addProperty("Total", new BigDecimal(price).multiply(BigDecimal.valueOf(quantity)).toPlainString());
		line.addProperty("Selected", true);
		line.addProperty("Point", "0");
		line.addProperty("SubPointTotal", "0");
		line.addProperty("Price", price);
		line.addProperty("Image", images.size() > 0 ? images.get(0).getAsString() : "");
		line.addProperty("Stock", sku.get("Stock").getAsInt());
		return line;
	}

	private static Map<String, String> parse(String text) {
		Map<String, String> params = new HashMap<>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}
}

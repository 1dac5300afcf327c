/*
 * 后台服务器替代品 (stubs/server) 的 JSON 读写, 交给 Gson。
 * 读: 整数为 Long, 小数为 Double; App 的 RPC 请求 (ReflectionUtils.assemObject) 不转义字符串,
 * 所以登录密码、订单留言里的引号原样到来, 当作字符串的内容。
 * 写: 整数不带 ".0", 小数总带小数点 (Gson 的写法)。
 */
package com.torvodor.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSerializer;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class Json {

	private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
			.registerTypeAdapter(Obj.class, (JsonSerializer<Obj>) (o, type, context) -> context.serialize(o.map)).create();

	/** 未转义的引号: 前面 (隔开空白) 不是 { [ , : \, 后面 (隔开空白) 不是 , : } ] 或结尾; 合法的 JSON 里没有这样的引号 */
	private static final Pattern RAW_QUOTE = Pattern.compile("(?<=[^{\\[,:\\s\\\\])(\\s*)\"(?!\\s*([,:}\\]]|$))");

	/** 解析 JSON 值 (对象为 Obj); 解析不了时返回 null */
	public static Object parse(String text) {
		try {
			// Gson throws JsonSyntaxException, a RuntimeException, on text it cannot parse. Here
			// that gives null instead, after RAW_QUOTE has first escaped stray quotes inside
			// strings.
			return text == null ? null : wrap(GSON.fromJson(RAW_QUOTE.matcher(text).replaceAll("$1\\\\\""), Object.class));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** 解析为对象, 不是对象时返回空对象 */
	public static Obj parseObj(String text) {
		Object o = parse(text);
		return o instanceof Obj ? (Obj) o : new Obj();
	}

	public static String write(Object v) {
		return GSON.toJson(v);
	}

	/** Gson 读出的对象包成 Obj (同一个表, 改动相通) */
	@SuppressWarnings("unchecked")
	private static Object wrap(Object v) {
		return v instanceof Map ? new Obj((Map<String, Object>) v) : v;
	}

	/**
	 * 一个 JSON 对象, 按写入顺序保存键。
	 */
	public static class Obj {
		final Map<String, Object> map;

		public Obj() {
			this(new LinkedHashMap<String, Object>());
		}

		Obj(Map<String, Object> map) {
			this.map = map;
		}

		public Obj put(String key, Object v) {
			map.put(key, v);
			return this;
		}

		public Object get(String key) {
			return map.get(key);
		}

		public boolean has(String key) {
			// A key that is present but holds JSON null counts as absent here. Gson's
			// JsonObject.has is true for such a member.
			return get(key) != null;
		}

		public String str(String key) {
			Object v = get(key);
			return v == null ? null : String.valueOf(v).trim();
		}

		public String str(String key, String def) {
			String v = str(key);
			return v == null ? def : v;
		}

		/** 数字或数字字符串 (App 把 eid、pageNo 等写成字符串); 空串、缺失或不是数字时返回 def */
		public double dbl(String key, double def) {
			Object v = get(key);
			if (v instanceof Number) {
				return ((Number) v).doubleValue();
			}
			if (v instanceof String) {
				try {
					return Double.parseDouble(((String) v).trim());
				} catch (NumberFormatException e) {
					return def;
				}
			}
			return def;
		}

		public long lng(String key, long def) {
			double d = dbl(key, Double.NaN);
			return Double.isNaN(d) ? def : (long) d;
		}

		public int integer(String key, int def) {
			return (int) lng(key, def);
		}

		public boolean bool(String key) {
			return Boolean.TRUE.equals(get(key));
		}

		public Obj obj(String key) {
			Object v = wrap(get(key));
			return v instanceof Obj ? (Obj) v : new Obj();
		}

		/** 对象数组; 缺失时为空表 */
		public List<Obj> list(String key) {
			List<Obj> out = new ArrayList<Obj>();
			for (Object o : values(key)) {
				o = wrap(o);
				if (o instanceof Obj) {
					out.add((Obj) o);
				}
			}
			return out;
		}

		/** 存放的对象表本身 (改动它即改动本对象); 没有时建一个空表 */
		@SuppressWarnings("unchecked")
		public List<Obj> rows(String key) {
			Object v = get(key);
			if (!(v instanceof List)) {
				v = new ArrayList<Obj>();
				put(key, v);
			}
			return (List<Obj>) v;
		}

		public List<Object> values(String key) {
			Object v = get(key);
			return v instanceof List ? new ArrayList<Object>((List<?>) v) : new ArrayList<Object>();
		}

		@Override
		public String toString() {
			return write(this);
		}
	}
}

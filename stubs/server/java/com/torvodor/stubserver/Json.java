package com.torvodor.stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 后台服务器替代品 (stubs/server) 的 JSON 读写。
 * 读: 宽松解析 (重复键取第一个, 空值 ":," 视为 null, 未转义的引号尽量容忍, 键不分大小写)。
 * 写: 全部非 ASCII 字符转成 \\uXXXX, 整数不带 ".0", 小数总带小数点。
 */
public class Json {

	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	/** 解析第一个 JSON 值, 之后的内容忽略; 解析不了时返回 null */
	public static Object parse(String text) {
		if (text == null) {
			return null;
		}
		try {
			Json p = new Json(text);
			p.ws();
			return p.value();
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** 解析为对象, 不是对象时返回空对象 */
	public static Obj parseObj(String text) {
		Object o = parse(text);
		return o instanceof Obj ? (Obj) o : new Obj();
	}

	private void ws() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
			i++;
		}
	}

	private char peek() {
		return i < s.length() ? s.charAt(i) : 0;
	}

	private Object value() {
		char c = peek();
		if (c == '{') {
			return object();
		} else if (c == '[') {
			return array();
		} else if (c == '"') {
			return string();
		}
		// 数字与 true/false/null, 或未加引号的词
		int start = i;
		while (i < s.length() && ",}]".indexOf(s.charAt(i)) < 0 && !Character.isWhitespace(s.charAt(i))) {
			i++;
		}
		String w = s.substring(start, i);
		if (w.isEmpty() || "null".equals(w)) {
			return null;
		} else if ("true".equals(w)) {
			return Boolean.TRUE;
		} else if ("false".equals(w)) {
			return Boolean.FALSE;
		}
		try {
			if (w.matches("-?\\d+")) {
				return Long.valueOf(w);
			}
			return Double.valueOf(w);
		} catch (NumberFormatException e) {
			return w;
		}
	}

	private Obj object() {
		Obj o = new Obj();
		i++;
		ws();
		while (i < s.length() && peek() != '}') {
			String key = peek() == '"' ? string() : word();
			ws();
			if (peek() == ':') {
				i++;
			}
			ws();
			Object v = value();
			o.putFirst(key, v);
			ws();
			if (peek() == ',') {
				i++;
				ws();
			} else if (peek() != '}') {
				break;
			}
		}
		i++;
		return o;
	}

	private String word() {
		int start = i;
		while (i < s.length() && ":,}".indexOf(s.charAt(i)) < 0) {
			i++;
		}
		return s.substring(start, i).trim();
	}

	private List<Object> array() {
		List<Object> list = new ArrayList<Object>();
		i++;
		ws();
		while (i < s.length() && peek() != ']') {
			list.add(value());
			ws();
			if (peek() == ',') {
				i++;
				ws();
			} else if (peek() != ']') {
				break;
			}
		}
		i++;
		return list;
	}

	private String string() {
		StringBuilder b = new StringBuilder();
		i++;
		while (i < s.length()) {
			char c = s.charAt(i++);
			if (c == '"') {
				// 未转义的引号: 后面不是结构字符时当作字符串内容
				int j = i;
				while (j < s.length() && Character.isWhitespace(s.charAt(j))) {
					j++;
				}
				if (j >= s.length() || ",:}]".indexOf(s.charAt(j)) >= 0) {
					return b.toString();
				}
				b.append(c);
			} else if (c == '\\' && i < s.length()) {
				char e = s.charAt(i);
				if (e == 'u' && i + 4 < s.length() && s.substring(i + 1, i + 5).matches("[0-9a-fA-F]{4}")) {
					b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
					i += 5;
				} else if ("\"\\/bfnrt".indexOf(e) >= 0) {
					b.append("\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(e)));
					i++;
				} else {
					b.append(c);
				}
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}

	// ---------------------------------- 写 ----------------------------------

	public static String write(Object v) {
		StringBuilder b = new StringBuilder();
		write(v, b);
		return b.toString();
	}

	@SuppressWarnings("unchecked")
	private static void write(Object v, StringBuilder b) {
		if (v == null) {
			b.append("null");
		} else if (v instanceof String) {
			quote((String) v, b);
		} else if (v instanceof Boolean || v instanceof Integer || v instanceof Long) {
			b.append(v);
		} else if (v instanceof Number) {
			double d = ((Number) v).doubleValue();
			if (Double.isNaN(d) || Double.isInfinite(d)) {
				d = 0;
			}
			String t = BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
			b.append(t.indexOf('.') < 0 ? t + ".0" : t);
		} else if (v instanceof Obj) {
			write(((Obj) v).map, b);
		} else if (v instanceof Map) {
			b.append('{');
			boolean first = true;
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
				if (!first) {
					b.append(',');
				}
				first = false;
				quote(e.getKey(), b);
				b.append(':');
				write(e.getValue(), b);
			}
			b.append('}');
		} else if (v instanceof List) {
			b.append('[');
			boolean first = true;
			for (Object o : (List<Object>) v) {
				if (!first) {
					b.append(',');
				}
				first = false;
				write(o, b);
			}
			b.append(']');
		} else {
			quote(String.valueOf(v), b);
		}
	}

	private static void quote(String str, StringBuilder b) {
		b.append('"');
		for (int k = 0; k < str.length(); k++) {
			char c = str.charAt(k);
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < 0x20 || c > 0x7e) {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		b.append('"');
	}

	/**
	 * 一个 JSON 对象: 按写入顺序保存原键, 取值时键不分大小写。
	 */
	public static class Obj {
		final Map<String, Object> map = new LinkedHashMap<String, Object>();
		private final Map<String, String> keys = new LinkedHashMap<String, String>();

		/** 重复的键保留第一个值 */
		void putFirst(String key, Object v) {
			if (!keys.containsKey(key.toLowerCase())) {
				put(key, v);
			}
		}

		public Obj put(String key, Object v) {
			String old = keys.put(key.toLowerCase(), key);
			if (old != null && !old.equals(key)) {
				map.remove(old);
			}
			map.put(key, v);
			return this;
		}

		/** 只用于应答: 再写一个只差大小写的键 (App 的不同类按 sheetId 与 sheetid 读同一个值) */
		public Obj alias(String key, Object v) {
			map.put(key, v);
			return this;
		}

		public Object get(String key) {
			String k = keys.get(key.toLowerCase());
			return k == null ? null : map.get(k);
		}

		public boolean has(String key) {
			return get(key) != null;
		}

		public String str(String key) {
			Object v = get(key);
			if (v == null) {
				return null;
			}
			if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
				return String.valueOf(((Double) v).longValue());
			}
			return String.valueOf(v).trim();
		}

		public String str(String key, String def) {
			String v = str(key);
			return v == null ? def : v;
		}

		/** 数字或数字字符串; 空串、缺失或不是数字时返回 def */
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
			Object v = get(key);
			return Boolean.TRUE.equals(v) || "true".equals(v) || (v instanceof Number && ((Number) v).intValue() != 0);
		}

		public Obj obj(String key) {
			Object v = get(key);
			if (v instanceof String) {
				v = parse((String) v);
			}
			return v instanceof Obj ? (Obj) v : new Obj();
		}

		/** 对象数组; 缺失时为空表 */
		public List<Obj> list(String key) {
			Object v = get(key);
			if (v instanceof String) {
				v = parse((String) v);
			}
			List<Obj> out = new ArrayList<Obj>();
			if (v instanceof List) {
				for (Object o : (List<?>) v) {
					if (o instanceof Obj) {
						out.add((Obj) o);
					}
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
			return write(map);
		}
	}
}

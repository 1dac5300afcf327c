/*
 * 后台服务器替代品 (stubs/server) 的非 JSON 内容: 占位图片 (每个商品/分类一张纯色 PNG, 由这里生成)、
 * 升级用的 APK、服务器列表、HTML 页面的外框。
 */
package com.torvodor.stubserver;

import com.torvodor.stubserver.Json.Obj;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Pages {

	private static final Pattern SIZE = Pattern.compile("\\((\\d+)x(\\d+)\\)");
	private static byte[] apk;
	/** 占位图的颜色, 都足够浅, 上面的文字可读 */
	private static final int[] COLORS = { 0x8bc34a, 0xffb74d, 0x4fc3f7, 0xe57373, 0xba68c8, 0x4db6ac, 0xfff176, 0x90a4ae,
			0xf06292, 0xaed581 };

	public static Http.Response html(String title, String body) {
		return Http.Response.text("text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>"
				+ body + "</body></html>");
	}

	public static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * 图片: 文件名里的 "(宽x高)" 给出尺寸 (默认 240), 颜色由去掉尺寸后的路径决定,
	 * 所以同一商品的各种尺寸同色, 不同商品/分类不同色。
	 */
	public Http.Response image(String path) {
		Matcher m = SIZE.matcher(path);
		int w = 240, h = 240;
		if (m.find()) {
			w = Math.max(1, Math.min(1080, Integer.parseInt(m.group(1))));
			h = Math.max(1, Math.min(1080, Integer.parseInt(m.group(2))));
		}
		String key = SIZE.matcher(path).replaceAll("").replaceFirst("^.*?/img/", "/img/");
		// Stored pictures are never read: every image is a generated solid colour picked by
		// hashing the size-free path into COLORS, so a(100x100).png and a(480x480).png under /img/
		// get the same colour.
		int rgb = COLORS[(key.hashCode() & 0x7fffffff) % COLORS.length];
		return Http.Response.bytes("image/png", png(w, h, rgb));
	}

	/** 纯色 PNG (RGB, 8 位) */
	static byte[] png(int w, int h, int rgb) {
		try {
			byte[] row = new byte[1 + w * 3];
			for (int x = 0; x < w; x++) {
				row[1 + x * 3] = (byte) (rgb >> 16);
				row[2 + x * 3] = (byte) (rgb >> 8);
				row[3 + x * 3] = (byte) rgb;
			}
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(pixels, new Deflater(Deflater.BEST_COMPRESSION))) {
				for (int y = 0; y < h; y++) {
					z.write(row);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", pixels.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	/** 升级包: 一个只含说明文字的 zip (替代品没有真的新版本) */
	static synchronized byte[] apkBytes() {
		// The update package built here is a zip holding only README.txt, with no
		// AndroidManifest.xml or compiled code, so Android's package installer cannot install it,
		// unlike a real APK. It is built on the first call and then reused from apk.
		if (apk == null) {
			try {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				try (ZipOutputStream z = new ZipOutputStream(b)) {
					z.putNextEntry(new ZipEntry("README.txt"));
					z.write("FreshOrder update package served by the stand-in backend (stubs/server).\n"
							.getBytes(StandardCharsets.US_ASCII));
					z.closeEntry();
				}
				apk = b.toByteArray();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return apk;
	}

	public Http.Response apk(Store store, Http.Request req) {
		synchronized (store) {
			store.version.put("downloadTimes", store.version.integer("downloadTimes", 0) + 1);
		}
		return Http.Response.bytes("application/vnd.android.package-archive", apkBytes());
	}

	/** 服务器列表 (设置界面连点地址 5 次后取): url 以 '/' 结尾, App 在后面接 "jsonsrv" */
	public Http.Response serverList(Store store, Http.Request req, int port) {
		List<Obj> list = new ArrayList<Obj>();
		synchronized (store) {
			list.add(new Obj().put("name", "本机测试服务器").put("url", "http://" + req.host(port) + "/FreshOrder/")
					.put("messageCenterIp", store.messageCenter.str("host", "127.0.0.1")));
		}
		return Http.Response.json(list);
	}
}

/*
 * Turns an image file into a hexadecimal string of its JPEG re-encoding at quality 80.
 */
package com.torvodor.freshorder.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class ImageUtil {

	/**
	 * 读取图片文件,压缩为JPEG后转为十六进制字符串(文件服务器上传用的hex格式);文件不是图片时返回null
	 */
	public static String bitmapToString(String filePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		byte[] bytes = out.toByteArray();
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Each byte becomes two lowercase hex digits, high nibble first; masking with 0xF
			// drops the sign bits, so byte -1 becomes ff.
			hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return hex.toString();
	}
}

package com.teltator.util;

public class StringUtils {

	/**
	 * Two hex digits a byte, of either case. An empty string, an odd count or a non-hex character
	 * gives null.
	 */
	public static byte[] hexStr2Bytes(String src) {
		if (src.length() == 0 || src.length() % 2 != 0) {
			return null;
		}
		byte[] ret = new byte[src.length() / 2];
		for (int i = 0; i < ret.length; i++) {
			int high = Character.digit(src.charAt(i * 2), 16);
			int low = Character.digit(src.charAt(i * 2 + 1), 16);
			if (high < 0 || low < 0) {
				return null;
			}
			ret[i] = (byte) (high << 4 | low);
		}
		return ret;
	}

	/** The first length bytes as hex text, one space between bytes. */
	public static String getHex(byte[] data, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(String.format("%02X ", data[i]));
		}
		return sb.toString().trim();
	}
}

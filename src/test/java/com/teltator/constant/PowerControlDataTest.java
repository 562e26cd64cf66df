/*
 * Checks the byte frames PowerControlData builds. Each starts A0 00 A9, has a command byte and
 * ends FE; all but the device-info frame put a payload length before the payload. For example,
 * getMuteData(3, 1) gives command 23, length 02, then 03 01.
 */
package com.teltator.constant;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class PowerControlDataTest {

	/**
	 * The casts keep the low eight bits, so frames can be written as 0xA0 and so on, and 0xFE
	 * becomes byte -2.
	 */
	private static byte[] bytes(int... values) {
		byte[] out = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			out[i] = (byte) values[i];
		}
		return out;
	}

	@Test
	public void framesWrapThePayloadInTheSendHeaderAndEndCode() {
		assertArrayEquals(bytes(0xA0, 0x00, 0xA9, 0x22, 0x01, 0x02, 0xFE), PowerControlData.getModeData(2));
		assertArrayEquals(bytes(0xA0, 0x00, 0xA9, 0x23, 0x02, 0x03, 0x01, 0xFE), PowerControlData.getMuteData(3, 1));
		assertArrayEquals(bytes(0xA0, 0x00, 0xA9, 0x1F, 0x01, 0x04, 0xFE), PowerControlData.getChDeData(4));
		assertArrayEquals(bytes(0xA0, 0x00, 0xA9, 0x08, 0x02, 0x01, 0x03, 0xFE), PowerControlData.getVideoData(3));
		assertArrayEquals(bytes(0xA0, 0x00, 0xA9, 0x08, 0x02, 0x04, 0x00, 0xFE), PowerControlData.getLightGuanbiData());
		assertArrayEquals(bytes(0xA0, 0x00, 0xA9, 0x25, 0xFE), PowerControlData.getDeviceInfoData());
	}
}

/*
 * Builds the byte frames sent to the control board over UDP, and holds the shared ports, target
 * address and device list. Each command getter makes a small payload: a command code, sometimes
 * followed by one parameter byte. It then passes the payload to getSendData, which puts the
 * three-byte header A0 00 A9 in front and the end byte FE after it. The receive header and end
 * byte are exposed separately for reading replies. Every member is static, so the templates and
 * the device list are shared by all callers.
 */
package com.teltator.constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 控制指令数据
 */
public class PowerControlData {

	/**
	 * Added by getSendData as the last byte of each outgoing frame.
	 */
	private static final byte ENDCODE = (byte) 0xFE;// END码

	// UDP数据发送端口
	public static final int DEST_PORT = 8089;
	// UDP数据接收端口
	public static final int LISTEN_PORT = 8090;

	// 软件到控制板协议头帧CMD码
	private static final byte[] STARTCODE = new byte[] { (byte) 0xA0, 0x00,
			(byte) 0xA9 };
	// 控制板到软件协议头帧RECSTARTCODE码
	private static final byte[] RECSTARTCODE = new byte[] { (byte) 0xA0,
			(byte) 0xA9, 0x00 };

	// 音源CMD码
	private static final byte[] AUDIOCODE = new byte[] { 0x08, 0x02, 0x00, 0x00 };

	// 视频CMD码
	private static final byte[] VIDEOCODE = new byte[] { 0x08, 0x02,
			0x01, 0x01 };

	// 灯（柔和）CMD码
	private static final byte[] LIGHTROUHECODE = new byte[] { 0x08,
			0x02, 0x02, 0x01 };

	// 灯（明亮）CMD码
	private static final byte[] LIGHTMINGLIANGCODE = new byte[] { 0x08,
			0x02, 0x03, 0x01 };

	// 灯（关闭）CMD码
	private static final byte[] LIGHTGUANBICODE = new byte[] { 0x08,
			0x02, 0x04, 0x00 };

	// AIR CMD码
	private static final byte[] AIRCODE = new byte[] { 0x08, 0x02, 0x03,
			0x01 };

	/**
	 * getMuteData copies this template and overwrites bytes 2 and 3 of the copy with the channel
	 * and the mute flag before sending it.
	 */
	private static final byte[] MUTECODE = new byte[] { 0x23, 0x02, 0x00, 0x00 };

	/**
	 * Each two-byte code here and below gets one parameter byte appended by its getter. For
	 * example, mode 2 gives the payload 22 01 02.
	 */
	private static final byte[] MODECODE = new byte[] { 0x22, 0x01 };

	private static final byte[] CHADDCODE = new byte[] { 0x1E, 0x01 };

	private static final byte[] CHDECODE = new byte[] { 0x1F, 0x01 };

	private static final byte[] CHADD1DBCODE = new byte[] { 0x20, 0x01 };

	private static final byte[] CHDE1DBCODE = new byte[] { 0x21, 0x01 };

	// 获取设备信息命令模板
	private static final byte[] INFOSTATE = new byte[] { 0x25 };

	// 目标设备的IP
	public static String DEST_IP = "";

	/**
	 * Each single call on this list is synchronized. Iterating over it still needs a synchronized
	 * block on the list itself.
	 */
	public static List<String> DeviceList = Collections
			.synchronizedList(new ArrayList<String>());

	/**
	 * The receive header (A0 A9 00). It returns the array itself, so writing into it changes it for
	 * every caller.
	 */
	public static byte[] getRECSTARTCODE() {
		return RECSTARTCODE;
	}

	/** 数据以此结尾 **/
	public static byte getENDCODE() {
		return ENDCODE;
	}

	/**
	 * Frames a payload as header, payload, end byte, in a new array four bytes longer than the
	 * payload. Payload 25 becomes A0 00 A9 25 FE. An empty payload gives A0 00 A9 FE. A null
	 * payload fails at data.length.
	 */
	public static byte[] getSendData(byte[] data) {
		byte[] senddata = new byte[STARTCODE.length + data.length + 1];
		System.arraycopy(STARTCODE, 0, senddata, 0, STARTCODE.length);
		System.arraycopy(data, 0, senddata, STARTCODE.length, data.length);
		senddata[senddata.length - 1] = PowerControlData.getENDCODE();
		return senddata;
	}

	/**
	 * 通道增加
	 * 
	 * @return
	 */
	public static byte[] getChAddData(int chadd) {
		byte[] chdata = new byte[CHADDCODE.length + 1];
		System.arraycopy(CHADDCODE, 0, chdata, 0, CHADDCODE.length);
		// The cast keeps only the low 8 bits of the int, so 300 becomes 0x2C and -1 becomes 0xFF.
		chdata[CHADDCODE.length] = (byte) chadd;
		return getSendData(chdata);
	}

	/**
	 * 通道减少
	 * 
	 * @return
	 */
	public static byte[] getChDeData(int chde) {
		byte[] chdata = new byte[CHDECODE.length + 1];
		System.arraycopy(CHDECODE, 0, chdata, 0, CHDECODE.length);
		chdata[CHDECODE.length] = (byte) chde;
		return getSendData(chdata);
	}

	/**
	 * 微调加
	 * 
	 * @param chadd
	 * @return
	 */
	public static byte[] getChAdd1dBData(int chadd) {
		byte[] chdata = new byte[CHADD1DBCODE.length + 1];
		System.arraycopy(CHADD1DBCODE, 0, chdata, 0, CHADD1DBCODE.length);
		chdata[CHADD1DBCODE.length] = (byte) chadd;
		return getSendData(chdata);
	}

	/**
	 * 微调减
	 * 
	 * @param chde
	 * @return
	 */
	public static byte[] getChDe1dBData(int chde) {
		byte[] chdata = new byte[CHDE1DBCODE.length + 1];
		System.arraycopy(CHDE1DBCODE, 0, chdata, 0, CHDE1DBCODE.length);
		chdata[CHDE1DBCODE.length] = (byte) chde;
		return getSendData(chdata);
	}

	/**
	 * 获取模式指令
	 * 
	 * @param mode
	 * @return
	 */
	public static byte[] getModeData(int mode) {
		byte[] modedata = new byte[MODECODE.length + 1];
		System.arraycopy(MODECODE, 0, modedata, 0, MODECODE.length);
		modedata[MODECODE.length] = (byte) mode;
		return getSendData(modedata);
	}

	/**
	 * 静默
	 * 
	 * @param ch
	 *            指定声道
	 * @param isMute
	 *            是否开启静默模式
	 * @return
	 */
	public static byte[] getMuteData(int ch, int isMute) {
		// The template is copied first, so the shared array is left as it was. The result is 23 02
		// ch isMute; getMuteData(1, 1) frames as A0 00 A9 23 02 01 01 FE.
		byte[] mutedata = new byte[MUTECODE.length];
		System.arraycopy(MUTECODE, 0, mutedata, 0, MUTECODE.length);
		mutedata[MUTECODE.length - 1] = (byte) isMute;
		mutedata[MUTECODE.length - 2] = (byte) ch;
		return getSendData(mutedata);
	}

	/**
	 * 获取柔和灯指令
	 * 
	 * @return
	 */
	public static byte[] getLightRouheData() {
		return getSendData(LIGHTROUHECODE);
	}

	/**
	 * 获取明亮灯 指令
	 * 
	 * @return
	 */
	public static byte[] getLightMingliangData() {
		return getSendData(LIGHTMINGLIANGCODE);
	}

	/**
	 * 获取关闭灯 指令
	 * 
	 * @return
	 */
	public static byte[] getLightGuanbiData() {
		return getSendData(LIGHTGUANBICODE);
	}

	/**
	 * 获取音频指令
	 * 
	 * @return
	 */
	public static byte[] getAudioData(int in) {
		// Writes the input into the shared template itself, so AUDIOCODE keeps this value until
		// the next call. getSendData then copies it into a new frame.
		AUDIOCODE[3] = (byte) in;
		return getSendData(AUDIOCODE);
	}

	public static byte[] getVideoData(int in) {
		// Same in-place update as getAudioData, on the video template. getVideoData(3) frames as
		// A0 00 A9 08 02 01 03 FE.
		VIDEOCODE[3] = (byte) in;
		return getSendData(VIDEOCODE);
	}

	public static byte[] getAirData() {
		return getSendData(AIRCODE);
	}

	/**
	 * 获取设备信息的指令
	 * 
	 * @return
	 */
	public static byte[] getDeviceInfoData() {
		// The one-byte payload gives the five-byte frame A0 00 A9 25 FE.
		return getSendData(INFOSTATE);
	}
}

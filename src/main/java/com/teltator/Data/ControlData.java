/*
 * Holds one control entry as given: a type code, a declared data length and the payload bytes,
 * with no checks or copying.
 */
package com.teltator.Data;

/**
 * 控制数据
 */
public class ControlData {

	public int IOCtrlType;
	public int IOCtrlDataLength;
	public byte[] IOCtrlBuf;

	public ControlData(int ioctrltype, int ioctrldatalength, byte[] ioctrlbuf) {
		this.IOCtrlType = ioctrltype;
		this.IOCtrlDataLength = ioctrldatalength;
		this.IOCtrlBuf = ioctrlbuf;
	}
}

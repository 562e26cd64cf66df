/*
 * Shared constant keys and message codes in one class with no behavior. The value of each String
 * constant is the same text as its own name. The two int constants at the end are distinct message
 * codes.
 */
package com.teltator.constant;

public class Constant {
	
	/**
	 * The value matches the constant's name, so any code that reads or writes under this key must
	 * use exactly this text, including case.
	 */
	public static final String PAGENUM_CHECK = "PAGENUM_CHECK";
	
	/**
	 * Each group has nine keys numbered 1 through 9. The P6, P7 and P8 groups below follow the
	 * same pattern, giving 36 selection keys in all.
	 */
	public static final String IS_P5_1_SELECTED_CHECK = "IS_P5_1_SELECTED_CHECK";
	public static final String IS_P5_2_SELECTED_CHECK = "IS_P5_2_SELECTED_CHECK";
	public static final String IS_P5_3_SELECTED_CHECK = "IS_P5_3_SELECTED_CHECK";
	public static final String IS_P5_4_SELECTED_CHECK = "IS_P5_4_SELECTED_CHECK";
	public static final String IS_P5_5_SELECTED_CHECK = "IS_P5_5_SELECTED_CHECK";
	public static final String IS_P5_6_SELECTED_CHECK = "IS_P5_6_SELECTED_CHECK";
	public static final String IS_P5_7_SELECTED_CHECK = "IS_P5_7_SELECTED_CHECK";
	public static final String IS_P5_8_SELECTED_CHECK = "IS_P5_8_SELECTED_CHECK";
	public static final String IS_P5_9_SELECTED_CHECK = "IS_P5_9_SELECTED_CHECK";
	
	public static final String IS_P6_1_SELECTED_CHECK = "IS_P6_1_SELECTED_CHECK";
	public static final String IS_P6_2_SELECTED_CHECK = "IS_P6_2_SELECTED_CHECK";
	public static final String IS_P6_3_SELECTED_CHECK = "IS_P6_3_SELECTED_CHECK";
	public static final String IS_P6_4_SELECTED_CHECK = "IS_P6_4_SELECTED_CHECK";
	public static final String IS_P6_5_SELECTED_CHECK = "IS_P6_5_SELECTED_CHECK";
	public static final String IS_P6_6_SELECTED_CHECK = "IS_P6_6_SELECTED_CHECK";
	public static final String IS_P6_7_SELECTED_CHECK = "IS_P6_7_SELECTED_CHECK";
	public static final String IS_P6_8_SELECTED_CHECK = "IS_P6_8_SELECTED_CHECK";
	public static final String IS_P6_9_SELECTED_CHECK = "IS_P6_9_SELECTED_CHECK";
	
	public static final String IS_P7_1_SELECTED_CHECK = "IS_P7_1_SELECTED_CHECK";
	public static final String IS_P7_2_SELECTED_CHECK = "IS_P7_2_SELECTED_CHECK";
	public static final String IS_P7_3_SELECTED_CHECK = "IS_P7_3_SELECTED_CHECK";
	public static final String IS_P7_4_SELECTED_CHECK = "IS_P7_4_SELECTED_CHECK";
	public static final String IS_P7_5_SELECTED_CHECK = "IS_P7_5_SELECTED_CHECK";
	public static final String IS_P7_6_SELECTED_CHECK = "IS_P7_6_SELECTED_CHECK";
	public static final String IS_P7_7_SELECTED_CHECK = "IS_P7_7_SELECTED_CHECK";
	public static final String IS_P7_8_SELECTED_CHECK = "IS_P7_8_SELECTED_CHECK";
	public static final String IS_P7_9_SELECTED_CHECK = "IS_P7_9_SELECTED_CHECK";
	
	/**
	 * This is the last numbered group. Keys are never built from numbers, so a tenth item in any
	 * group would need a new constant here.
	 */
	public static final String IS_P8_1_SELECTED_CHECK = "IS_P8_1_SELECTED_CHECK";
	public static final String IS_P8_2_SELECTED_CHECK = "IS_P8_2_SELECTED_CHECK";
	public static final String IS_P8_3_SELECTED_CHECK = "IS_P8_3_SELECTED_CHECK";
	public static final String IS_P8_4_SELECTED_CHECK = "IS_P8_4_SELECTED_CHECK";
	public static final String IS_P8_5_SELECTED_CHECK = "IS_P8_5_SELECTED_CHECK";
	public static final String IS_P8_6_SELECTED_CHECK = "IS_P8_6_SELECTED_CHECK";
	public static final String IS_P8_7_SELECTED_CHECK = "IS_P8_7_SELECTED_CHECK";
	public static final String IS_P8_8_SELECTED_CHECK = "IS_P8_8_SELECTED_CHECK";
	public static final String IS_P8_9_SELECTED_CHECK = "IS_P8_9_SELECTED_CHECK";
	
	// 页面设置 顶部按钮
	public static final String IS_TOP_SET_SELECTED_CHECK = "IS_TOP_SET_SELECTED_CHECK";
	
	// 页面 长按锁定/解锁
	public static final String IS_ONLONGCLICK_LOCK_CHECK = "IS_ONLONGCLICK_LOCK_CHECK";
	
	/**
	 * Codes 1 and 2 differ, so a receiver can tell the two messages apart by value alone. Any new
	 * code must avoid both values.
	 */
	public static final int HANDLER_MESSAGE_BINDUDP_ERROR = 1; // udp绑定错误
	
	public static final int HANDLER_MESSAGE_RECEIVEUDP_MSG = 2; // 接收数据包
}

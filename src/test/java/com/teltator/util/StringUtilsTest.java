/*
 * Checks hex parsing: either letter case gives the same bytes, while empty text, odd length, a
 * non-hex digit or a space gives null, as "01 2" shows with its even length.
 */
package com.teltator.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void hexOfEitherCaseParsesTwoDigitsAByte() {
		assertArrayEquals(new byte[] { 0x01, 0x0A, (byte) 0xFF, (byte) 0xab }, StringUtils.hexStr2Bytes("010aFFab"));
	}

	@Test
	public void emptyOddOrNonHexTextGivesNull() {
		assertNull(StringUtils.hexStr2Bytes(""));
		assertNull(StringUtils.hexStr2Bytes("010"));
		assertNull(StringUtils.hexStr2Bytes("0G"));
		assertNull(StringUtils.hexStr2Bytes("01 2"));
	}
}

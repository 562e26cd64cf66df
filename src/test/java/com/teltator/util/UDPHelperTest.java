/*
 * Sends datagrams from a plain socket to the helper's listening port on the loopback address, then
 * checks what recUDPdata returns and what it adds to PowerControlData.DeviceList. setUp requires
 * createUDPSocket to succeed and sets a main-looper handler before any receive; tearDown releases
 * the helper and closes the sending socket.
 */
package com.teltator.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.teltator.constant.PowerControlData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/** What the app takes from the datagrams that reach its port 8090. */
@RunWith(RobolectricTestRunner.class)
public class UDPHelperTest {

	private UDPHelper helper;
	private DatagramSocket board;

	@Before
	public void setUp() throws Exception {
		// DeviceList is static and shared with other tests, so each test starts with it empty.
		PowerControlData.DeviceList.clear();
		helper = new UDPHelper((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));
		assertTrue(helper.createUDPSocket());
		helper.setmHandler(new Handler(Looper.getMainLooper()));
		board = new DatagramSocket();
	}

	@After
	public void tearDown() {
		helper.release();
		board.close();
	}

	/**
	 * The send completes before recUDPdata is called on the same thread, so the datagram waits in
	 * the receiving socket's buffer.
	 */
	private byte[] receive(int... values) throws Exception {
		byte[] data = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			data[i] = (byte) values[i];
		}
		board.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), PowerControlData.LISTEN_PORT));
		return helper.recUDPdata();
	}

	/**
	 * Fills a reply of the given length with ipinfo in bytes 0 to 5, the address in bytes 6 to 9
	 * and zeros after.
	 */
	private byte[] ipinfo(int length, int... address) throws Exception {
		int[] reply = new int[length];
		for (int i = 0; i < 6; i++) {
			reply[i] = "ipinfo".charAt(i);
		}
		System.arraycopy(address, 0, reply, 6, 4);
		return receive(reply);
	}

	/**
	 * Only frames that start A0 A9 and end FE come back whole. The send header A0 00 A9, or a last
	 * byte of 00, gives null.
	 */
	@Test
	public void aBoardFrameCountsOnlyWithItsStartAndEndCodes() throws Exception {
		byte[] frame = { (byte) 0xA0, (byte) 0xA9, 0x00, 0x25, 0x01, (byte) 0xFE };
		assertArrayEquals(frame, receive(0xA0, 0xA9, 0x00, 0x25, 0x01, 0xFE));
		assertNull(receive(0xA0, 0x00, 0xA9, 0x25, 0x01, 0xFE));
		assertNull(receive(0xA0, 0xA9, 0x00, 0x25, 0x01, 0x00));
	}

	/**
	 * Each ipinfo reply returns null. A 17-byte reply adds its address once, even when repeated,
	 * and a 16-byte one adds nothing. The list keeps arrival order.
	 */
	@Test
	public void ipinfoRepliesListEachAddressOnceAndShortOnesNone() throws Exception {
		assertNull(ipinfo(17, 192, 168, 1, 20));
		assertNull(ipinfo(17, 192, 168, 1, 20));
		assertNull(ipinfo(16, 192, 168, 1, 21));
		assertNull(ipinfo(17, 192, 168, 1, 2));
		assertEquals(Arrays.asList("192.168.1.20", "192.168.1.2"), PowerControlData.DeviceList);
	}

	/**
	 * A blocked receive holds one multicast lock; StopUDP must end the receive and release it, so
	 * the count is back to 0 after the join.
	 */
	@Test
	public void aReceiveEndedByStopReleasesTheMulticastLock() throws Exception {
		ShadowWifiManager wifi = shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));
		Thread receiving = new Thread(helper::recUDPdata);
		receiving.start();
		// Waits up to about two seconds for the receiving thread to take the lock.
		for (int i = 0; i < 100 && wifi.getActiveLockCount() == 0; i++) {
			Thread.sleep(20);
		}
		assertEquals(1, wifi.getActiveLockCount());
		helper.StopUDP();
		receiving.join(2000);
		assertEquals(0, wifi.getActiveLockCount());
	}
}

/*
 * Runs the UDP link to the control board. The constructor opens a UDP socket and starts a search,
 * initDataDeal starts a sender thread and a receiver thread, and unInit stops both and releases
 * the helper. Callers queue frames through sendIOCtrl. The sender thread then takes them one at a
 * time from the shared IOCtrlQueue and sends each through the same UDPHelper, pausing between
 * sends. Both thread objects are created once in the constructor, so initDataDeal works only once
 * per instance.
 */
package com.teltator.constant;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.teltator.Data.ControlData;
import com.teltator.Data.IOCtrlQueue;
import com.teltator.Data.PowerBean;
import com.teltator.util.UDPHelper;

public class PowerDeviceCore {

	private IOCtrlQueue mIOCtrlQueue;

	// UDP帮助类
	private UDPHelper udpHelper = null;

	// 线程接收
	private ThreadRecvIOCtrl threadRecvIOCtrl;
	// 线程发送命令
	private ThreadSendIOCtrl threadSendIOCtrl;

	private UpDataView mUpDataView;

	/**
	 * The socket and the search start here, but neither thread runs until initDataDeal is called.
	 */
	public PowerDeviceCore(Context mContext) {
		WifiManager manager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);

		threadRecvIOCtrl = new ThreadRecvIOCtrl();
		threadSendIOCtrl = new ThreadSendIOCtrl();

		udpHelper = new UDPHelper(manager);

		// 创建UDPsocket
		udpHelper.createUDPSocket();
		// 开启搜索线程
		udpHelper.StartSearch();
		mIOCtrlQueue = new IOCtrlQueue();
	}

	public void searchDevice() {
		if (udpHelper != null) {
			udpHelper.StartSearch();

		}
	}

	public void setHander(Handler mHandler) {
		if (udpHelper != null) {
			udpHelper.setmHandler(mHandler);
		}
	}

	/**
	 * A second call throws IllegalThreadStateException, because a Thread can be started only once.
	 * The queue is cleared after the threads start, which can drop frames queued before this call.
	 */
	public void initDataDeal() {
		if (threadRecvIOCtrl != null) {
			threadRecvIOCtrl.start();
		}
		if (threadSendIOCtrl != null) {
			threadSendIOCtrl.start();
		}
		if (mIOCtrlQueue != null) {
			mIOCtrlQueue.removeAll();
		}

	}

	/**
	 * Stopping only clears the run flags. Each loop exits the next time it checks its flag.
	 */
	public void unInit() {
		if (threadRecvIOCtrl != null)
			threadRecvIOCtrl.stopThread();
		if (threadSendIOCtrl != null)
			threadSendIOCtrl.stopThread();
		mIOCtrlQueue.removeAll();
		udpHelper.release();

	}

	/**
	 * 线程休眠
	 *
	 * @param ms
	 */
	public void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送控制指令
	 * 
	 * @param type
	 * @param cmd
	 * @return 是否加入 发送
	 */
	public boolean sendIOCtrl(int type, byte[] cmd) {
		// Returns false only when cmd is null or the queue is absent. Otherwise the frame is
		// queued and sent later by the sender thread, so true does not mean it was delivered.
		if (mIOCtrlQueue != null && cmd != null) {
			synchronized (mIOCtrlQueue) {
				mIOCtrlQueue.Enqueue(type, cmd);
				return true;
			}
		}
		return false;
	}

	private class ThreadRecvIOCtrl extends Thread {
		private volatile boolean bIsRunning;

		private final int TIME_OUT = 0;

		public ThreadRecvIOCtrl() {
			bIsRunning = false;
		}

		public void stopThread() {
			bIsRunning = false;
		}

		public void run() {
			bIsRunning = true;

			// Thread.interrupted clears the interrupt flag as it checks it. An interrupt caught
			// during the sleep below is only printed, so stopThread is what ends this loop.
			while (bIsRunning && !Thread.interrupted()) {

				byte[] ioCtrlBuf = udpHelper.recUDPdata();
				if (ioCtrlBuf != null) {
					// 命令字节 ioCtrlBuf[3]，目前未处理
				} else {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
			Log.i(" ", "===ThreadRecvIOCtrl exit===");
		}
	}

	public static final short byteArrayToShort_Big(byte[] b, int offset) {
		// Reads two bytes big-endian, with b[offset] as the high byte. Bytes 01 02 give 258, and
		// FF FE give -2 after the cast to short. offset + 1 must lie within the array.
		return (short) (((b[offset + 1] & 0xff) | (b[offset] & 0xff) << 8));
	}

	class ThreadSendIOCtrl extends Thread {

		private volatile boolean bIsRunning = false;

		public void stopThread() {
			bIsRunning = false;
		}

		@Override
		public void run() {

			if (mIOCtrlQueue == null)
				return;

			try {

				bIsRunning = true;
				while (bIsRunning && !Thread.interrupted()) {

					if (!mIOCtrlQueue.isEmpty()) {
						ControlData data = mIOCtrlQueue.Dequeue();
						udpHelper.sendUDPdata(data.IOCtrlBuf);
						// Inside a Thread subclass this call resolves to the inherited
						// Thread.sleep, not the outer helper. An interrupt here therefore throws,
						// and the thread leaves the loop through the catch below without logging.
						sleep(100);
					} else {
						sleep(50);
					}

				}
			} catch (Exception e) {
			}

		}

	}

	public interface UpDataView {
		void upDataView();
	}

	public UpDataView getmUpDataView() {
		return mUpDataView;
	}

	public void setmUpDataView(UpDataView mUpDataView) {
		this.mUpDataView = mUpDataView;
	}

	public PowerBean getmPowerBean() {
		return mPowerBean;
	}

	public void setmPowerBean(PowerBean mPowerBean) {
		this.mPowerBean = mPowerBean;
	}

	private PowerBean mPowerBean;
}

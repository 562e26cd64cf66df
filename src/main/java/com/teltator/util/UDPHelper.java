package com.teltator.util;

import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.teltator.constant.PowerControlData;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;

/**
 * Listens on local port 8090 and sends commands to PowerControlData.DEST_IP on port 8089. Device
 * discovery broadcasts "ipconfig", and "ipinfo" replies add addresses to
 * PowerControlData.DeviceList.
 */
public class UDPHelper {
    
	DatagramSocket datagramSocket = null;
	InetAddress mInetAddress;
	private String TAG = "UDPHelper";
	private byte[] RECSTARTCODE = PowerControlData.getRECSTARTCODE();
	private byte ENDCODE = PowerControlData.getENDCODE();
	Handler mHandler;
	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	/**
	 * Each UDPHelper has its own lock, so a helper still in receive releases only the lock it took.
	 */
	private WifiManager.MulticastLock lock;
    
    public UDPHelper(WifiManager manager) {
       lock=manager.createMulticastLock("UDPwifi");
    }
    
    public boolean createUDPSocket()
    {
        boolean backStatus = true ;
        try {
        	// The socket is created unbound so that SO_REUSEADDR can be set before bind; setting
        	// it after bind has no effect.
        	datagramSocket = new DatagramSocket(null);  
        	datagramSocket.setReuseAddress(true);  
        	datagramSocket.bind(new InetSocketAddress(PowerControlData.LISTEN_PORT));
            datagramSocket.setBroadcast(true);
        } catch (Exception  e) {
            if (datagramSocket!=null) {
                datagramSocket.close();
            }
            datagramSocket = null;
            backStatus = false  ;
            LogHelper.e(TAG, "create ListenPort failed ！！！！="+e.getLocalizedMessage());
        }
        return backStatus;
    }
    
    /**
     * Blocks until one datagram arrives. The packet is returned only when it begins with the three
     * RECSTARTCODE bytes and ends with ENDCODE. An ipinfo reply, any other packet, or an exception
     * all return null.
     */
    public byte[] recUDPdata()
    {
    	byte[] data = null;
        if(datagramSocket!=null){ 
            try {
            	
            	// A datagram longer than 1024 bytes is cut to this buffer, which matches the
            	// 1024-byte limit in sendUDPdata.
            	byte[] message =  new byte[1024];  
            	datagramSocket.setBroadcast(true);
				DatagramPacket datagramPacket = new DatagramPacket(message,message.length);
				LogHelper.e(TAG, "准备接收数据....waitting into  thread.");
				// Holding the multicast lock keeps Wi-Fi from filtering incoming broadcasts while
				// waiting. It is released even when the receive throws, e.g. after StopUDP.
				lock.acquire();
				try {
					datagramSocket.receive(datagramPacket);
				} finally {
					lock.release();
				}
		   		data = new byte[datagramPacket.getLength()];
		   		System.arraycopy(datagramPacket.getData(),0, data, 0, datagramPacket.getLength());
		   		LogHelper.e(TAG, "接收数据....Now data...data [ "+StringUtils.getHex(data, data.length)+"  ]");
		   		
		   		if (isStartCode(data)&&isEndCode(data)) {
					return data;
				}
		   		// Search reply: "ipinfo" followed by the device's IPv4 address in bytes 6..9
		   		byte[] dataipinfo = "ipinfo".getBytes();
		   		// Replies of 16 bytes or fewer are ignored, even though only bytes 0 to 9 are
		   		// read.
		   		if (data.length>16&&dataipinfo[0]==data[0]&&dataipinfo[1]==data[1]&&dataipinfo[2]==data[2]&&dataipinfo[3]==data[3]&&dataipinfo[4]==data[4]&&dataipinfo[5]==data[5]) {
		   			LogHelper.d("", "====="+">>>"+data[6]+data[7]+data[8]+data[9]);
		   			// The &0xff mask turns each signed byte into 0 to 255; for example, byte -64
		   			// becomes 192.
		   			String deviceIP = (data[6]&0xff)+"."+(data[7]&0xff)+"."+(data[8]&0xff)+"."+(data[9]&0xff);
		   			boolean listed = false;
		   			for (String ss : PowerControlData.DeviceList) {
						if (ss.equals(deviceIP)) {
							listed=true;
						}
					}
		   			if (!listed) {
		   				PowerControlData.DeviceList.add(deviceIP);
		   				// mHandler must be set before a new device replies. A null handler throws
		   				// here after the address has already been added.
		   				mHandler.sendEmptyMessage(111);
		   			}
		   		}
			   LogHelper.d(TAG, "===>>>");
            } catch (Exception e) {
            	LogHelper.d(TAG, "===>>>"+e.getMessage());
            }
       }else{
    	   LogHelper.e(TAG, " datagramSocket is NUll ");
       }
       
       return null;
        
    }
    
    public void sendUDPdata(final byte[] data)
    {
    		// Nothing is sent while there is no socket or DEST_IP is empty; the call only logs.
    		if (datagramSocket==null||PowerControlData.DEST_IP.equals("")) {
    			LogHelper.e(TAG, " datagramSocket is NUll ");
			}
			else
			{
				if (data.length>1024) {
					LogHelper.e(TAG, " datagramSocket is data.length>1024 ");
				}
				else
				{
					try {
						InetAddress serverAddress = InetAddress.getByName(PowerControlData.DEST_IP);  
						DatagramPacket  datagramPacketsend = new DatagramPacket(data, data.length,serverAddress,PowerControlData.DEST_PORT);
						LogHelper.e(TAG, " datagramSocket is data: " +PowerControlData.DEST_IP+"    "+StringUtils.getHex(data, data.length));
						datagramSocket.send(datagramPacketsend);
					} catch (Exception e) {
						e.printStackTrace();
					}  
				}
			}
    }
    
    private boolean isStartCode(byte[] data) {
		boolean result = false;
		if (data.length < 3) {
			return result;
		} else {
			if (data[0] == RECSTARTCODE[0] && data[1] == RECSTARTCODE[1] && data[2] == RECSTARTCODE[2]) {
				result = true;
			}
			return result;
		}
	}
	
	private boolean isEndCode(byte[] data) {
		boolean result = false;
		if (data.length <= 0) {
			return result;
		} else {
			if (data[data.length-1] == ENDCODE) {
				result = true;
			}
		}
		return result;
	}
	
	
	/**
	 * Closing also makes a receive blocked in another thread throw a SocketException, which
	 * recUDPdata catches. Setting the field to null makes later send and receive calls log instead
	 * of using the socket.
	 */
	public void StopUDP() 
	{
		if (datagramSocket!=null) {
			try {
				datagramSocket.close();
				datagramSocket=null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		}

	public void release()
	{
		StopUDP();
	}
	/**
	 * Runs on a new thread. It clears DeviceList, then sends "ipconfig" to the limited broadcast
	 * address (or the system property search.address) on port 8089 four times, 500 ms apart, which takes about 1.5 s in total.
	 */
	public void StartSearch() {
		new Thread(new Runnable() {  
		    @Override    
		    public void run() {  
		    	// Each search has its own socket, so searches that overlap do not close each other's.
		    	MulticastSocket ms = null;
		    	try { 
		            ms = new MulticastSocket();  
		        } catch (Exception e1) {  
		            e1.printStackTrace();  
		        }  
		    	try {  
		            ms.setTimeToLive(60);  
		            byte[] data = "ipconfig".getBytes();
		            InetAddress  address = InetAddress.getByName(System.getProperty("search.address", "255.255.255.255"));
		            System.out.println(address.isMulticastAddress());
		            DatagramPacket dataPacket = new DatagramPacket(data, data.length, address, PowerControlData.DEST_PORT);
		            Log.v("test", "发送广播数据..............");
		            PowerControlData.DeviceList.clear();
		            ms.send(dataPacket);
		            Thread.sleep(500);
		            ms.send(dataPacket);
		            Thread.sleep(500);
		            ms.send(dataPacket);
		            Thread.sleep(500);
		            ms.send(dataPacket);
		        } catch (Exception e) {  
		            e.printStackTrace();  
		        } finally {
		            if (ms != null) {
		                ms.close();
		            }
		        }
		    }  
		}).start(); 
	}
}

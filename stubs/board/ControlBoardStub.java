/*
 * Stand-in for the control board, a device that is not rebuilt here. It does the board's UDP part
 * for real: it listens on UDP 8089, answers each "ipconfig" at port 8090 of the sender with
 * "ipinfo", the four bytes of the address it reports and padding, and prints every other datagram
 * it receives as hex, one line each. It answers nothing else.
 *
 * Run: java stubs/board/ControlBoardStub.java [reported address, default 127.0.0.1]
 */
package board;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ControlBoardStub implements Runnable {

	private final DatagramSocket socket;
	private final byte[] reportedAddress;
	/** Every datagram but "ipconfig", as the hex line printed for it. */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	public ControlBoardStub(String reportedAddress) throws IOException {
		this.reportedAddress = InetAddress.getByName(reportedAddress).getAddress();
		socket = new DatagramSocket(null);
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(8089));
	}

	@Override
	public void run() {
		byte[] buf = new byte[1024];
		while (!socket.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(packet);
				if (new String(buf, 0, packet.getLength(), "ISO-8859-1").equals("ipconfig")) {
					// The app reads only replies longer than 16 bytes: "ipinfo", address, padding.
					byte[] reply = new byte[24];
					System.arraycopy("ipinfo".getBytes("ISO-8859-1"), 0, reply, 0, 6);
					System.arraycopy(reportedAddress, 0, reply, 6, 4);
					socket.send(new DatagramPacket(reply, reply.length, packet.getAddress(), 8090));
				} else {
					StringBuilder hex = new StringBuilder();
					for (int i = 0; i < packet.getLength(); i++) {
						hex.append(String.format(i == 0 ? "%02X" : " %02X", buf[i]));
					}
					System.out.println(hex);
					received.add(hex.toString());
				}
			} catch (IOException e) {
				if (!socket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	public void close() {
		socket.close();
	}

	public static void main(String[] args) throws IOException {
		new ControlBoardStub(args.length > 0 ? args[0] : "127.0.0.1").run();
	}
}

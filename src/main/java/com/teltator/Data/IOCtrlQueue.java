/*
 * A first-in, first-out list of ControlData entries whose four methods all synchronize on the
 * queue instance. Enqueue appends at the tail, and Dequeue takes from the head or returns null
 * when the queue is empty.
 */
package com.teltator.Data;

import java.util.LinkedList;

public class IOCtrlQueue {

	LinkedList listData = null;

	public IOCtrlQueue() {
		listData = new LinkedList();
	}

	// Creates an empty queue; the given queue's contents are not copied.
	public IOCtrlQueue(IOCtrlQueue ioctrlqueue) {
		this();
	}

	public synchronized boolean isEmpty() {
		return listData.isEmpty();
	}

	public synchronized void Enqueue(int IOCtrlType, byte[] IOCtrlBuf) {
		// The stored length is always the buffer's length, and a null buffer throws here when that
		// length is read.
		listData.addLast(new ControlData(IOCtrlType, IOCtrlBuf.length, IOCtrlBuf));
	}

	public synchronized ControlData Dequeue() {
		if (isEmpty())
			return null;
		return (ControlData) listData.removeFirst();
	}

	public synchronized void removeAll() {
		if (!listData.isEmpty())
			listData.clear();
	}
}

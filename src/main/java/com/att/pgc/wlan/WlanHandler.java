package com.att.pgc.wlan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.att.pgc.core.network.PGCReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands every line the WLANConnector reads to the PGCReceivers on the main thread, in the order
 * they were added.
 */
public class WlanHandler extends Handler {

	public static final int MESSAGE_READ = 1;

	private List<PGCReceiver> receiver = new ArrayList<PGCReceiver>();

	public WlanHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MESSAGE_READ) {
			// The handled flag is chained as in BluetoothConnector: each receiver gets the previous
			// return value and its own return replaces it.
			boolean mainActionHandled = false;
			for (PGCReceiver rec : new ArrayList<PGCReceiver>(receiver))
				mainActionHandled = rec.onReceiveMessage((String) msg.obj, mainActionHandled);
		}
	}

	public void addReceiver(PGCReceiver rec) {
		this.receiver.add(rec);
	}

	public boolean removeReceiver(PGCReceiver rec) {
		return rec == null ? false : this.receiver.remove(rec);
	}
}

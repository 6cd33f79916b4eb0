/*
 * Relays each incoming message and its handled flag to the one registered PGCListener and returns
 * that listener's answer.
 */
package com.att.pgc.core.network;

import com.att.pgc.core.PGCListener;

public class PGCReceiver {
    private PGCListener listener;

    public boolean onReceiveMessage(String msg, boolean mainActionHandled) {
        return listener.onMessageReceived(msg, mainActionHandled);
    }

    public void setListener(PGCListener listener) {
        this.listener = listener;
    }


}

package com.att.pgc.wlan;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;

import com.att.pgc.core.network.ConnectionListener;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.core.network.PGCReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One Wi-Fi link: the host registers a service with network service discovery and accepts on a
 * server socket, the client discovers and resolves hosts and connects. Each message is one line.
 * Found hosts, a connected client and a failed connect go to the ConnectionHandler; received
 * lines go to the WlanHandler; connection changes go to the ConnectionListeners on the main
 * thread.
 */
public class WLANConnector {

	/** Every service name starts with this, followed by the host's player name. */
	public static final String PGCPRAEFIX = "PGC_";
	private static final String SERVICE_TYPE = "_pgc._tcp.";
	private static final int CONNECT_TIMEOUT = 5000;

	// Message types sent to the ConnectionHandler
	public static final int MESSAGE_HOST_FOUND = 1;
	public static final int MESSAGE_CLIENT_CONNECTED = 2;
	public static final int MESSAGE_CONNECTION_FAILED = 3;

	private Context mContext;
	private String playerName;
	private Handler connectionHandler;
	private WlanHandler wlanHandler;
	private List<ConnectionListener> connectionListener = new ArrayList<ConnectionListener>();

	private NsdManager nsdManager;
	private NsdManager.RegistrationListener registrationListener;
	private NsdManager.DiscoveryListener discoveryListener;
	private volatile boolean registered = false;
	private volatile boolean discovering = false;

	private ServerSocket serverSocket;
	private volatile Socket socket;
	private volatile PrintWriter out;
	/** One thread writes every message in order; tearDown closes the link behind the last one. */
	private final ExecutorService writer = Executors.newSingleThreadExecutor();
	private volatile boolean tornDown = false;

	public WLANConnector(Context context, String playerName, Handler connectionHandler, WlanHandler wlanHandler) {
		this.mContext = context;
		this.playerName = playerName;
		this.connectionHandler = connectionHandler;
		this.wlanHandler = wlanHandler;
	}

	public void initialize() {
		nsdManager = (NsdManager) mContext.getSystemService(Context.NSD_SERVICE);

		registrationListener = new NsdManager.RegistrationListener() {
			@Override
			public void onServiceRegistered(NsdServiceInfo info) {
			}

			@Override
			public void onRegistrationFailed(NsdServiceInfo info, int errorCode) {
				registered = false;
			}

			@Override
			public void onServiceUnregistered(NsdServiceInfo info) {
			}

			@Override
			public void onUnregistrationFailed(NsdServiceInfo info, int errorCode) {
			}
		};

		discoveryListener = new NsdManager.DiscoveryListener() {
			@Override
			public void onDiscoveryStarted(String serviceType) {
			}

			@Override
			public void onServiceFound(NsdServiceInfo info) {
				// only our own game's hosts
				if (info.getServiceName().startsWith(PGCPRAEFIX)) {
					nsdManager.resolveService(info, new NsdManager.ResolveListener() {
						@Override
						public void onServiceResolved(NsdServiceInfo resolved) {
							connectionHandler.obtainMessage(MESSAGE_HOST_FOUND, resolved).sendToTarget();
						}

						@Override
						public void onResolveFailed(NsdServiceInfo info, int errorCode) {
						}
					});
				}
			}

			@Override
			public void onServiceLost(NsdServiceInfo info) {
			}

			@Override
			public void onDiscoveryStopped(String serviceType) {
			}

			@Override
			public void onStartDiscoveryFailed(String serviceType, int errorCode) {
				discovering = false;
			}

			@Override
			public void onStopDiscoveryFailed(String serviceType, int errorCode) {
			}
		};
	}

	/**
	 * Opens a server socket on a free port, registers it as PGCPRAEFIX + player name and accepts
	 * one client after the other. Returns the port, or -1 when hosting is not possible.
	 */
	public int broadCast() {
		try {
			serverSocket = new ServerSocket(0);
		} catch (IOException e) {
			return -1;
		}
		NsdServiceInfo info = new NsdServiceInfo();
		info.setServiceName(PGCPRAEFIX + playerName);
		info.setServiceType(SERVICE_TYPE);
		info.setPort(serverSocket.getLocalPort());
		nsdManager.registerService(info, NsdManager.PROTOCOL_DNS_SD, registrationListener);
		registered = true;

		final ServerSocket server = serverSocket;
		new Thread("WLANAccept") {
			@Override
			public void run() {
				// a client that leaves frees the host for the next one
				while (!tornDown) {
					try {
						Socket s = server.accept();
						connected(s);
						connectionHandler.obtainMessage(MESSAGE_CLIENT_CONNECTED).sendToTarget();
						read(s);
					} catch (IOException e) {
						// closed by tearDown
					}
				}
			}
		}.start();
		return serverSocket.getLocalPort();
	}

	public void discoverServices() {
		if (!discovering) {
			discovering = true;
			nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
		}
	}

	/** Does nothing when no discovery is running. */
	public void stopDiscovery() {
		if (discovering) {
			discovering = false;
			nsdManager.stopServiceDiscovery(discoveryListener);
		}
	}

	/**
	 * Connects in the background. Messages sent meanwhile go out once connected. A host that
	 * can't be reached is reported to the ConnectionHandler.
	 */
	public void connectToServer(final NsdServiceInfo info) {
		writer.execute(new Runnable() {
			@Override
			public void run() {
				final Socket s = new Socket();
				try {
					s.connect(new InetSocketAddress(info.getHost(), info.getPort()), CONNECT_TIMEOUT);
					connected(s);
				} catch (IOException e) {
					if (!tornDown) connectionHandler.obtainMessage(MESSAGE_CONNECTION_FAILED).sendToTarget();
					return;
				}
				new Thread("WLANRead") {
					@Override
					public void run() {
						read(s);
					}
				}.start();
			}
		});
	}

	private void connected(Socket s) throws IOException {
		Writer w = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
		socket = s;
		out = new PrintWriter(w, true);
		notifyListeners(getEnemyAddress());
	}

	/** Hands each line to the WlanHandler until the link ends; a link not ended by tearDown is reported as lost. */
	private void read(Socket s) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				wlanHandler.obtainMessage(WlanHandler.MESSAGE_READ, line).sendToTarget();
			}
		} catch (IOException e) {
			// link lost
		}
		out = null;
		socket = null;
		try {
			s.close();
		} catch (IOException e) {
		}
		notifyListeners(null);
	}

	private void notifyListeners(final String peer) {
		wlanHandler.post(new Runnable() {
			@Override
			public void run() {
				if (tornDown) return;
				for (ConnectionListener cl : new ArrayList<ConnectionListener>(connectionListener))
					cl.newConnectionTo(ConnectionMode.WIFI, peer);
			}
		});
	}

	/**
	 * Queues the message for the writer thread, which drops it when there is no link. Returns
	 * false once torn down.
	 */
	public boolean sendMessage(final String message) {
		if (tornDown) return false;
		writer.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter w = out;
				if (w != null) w.println(message);
			}
		});
		return true;
	}

	/** Ends discovery, registration and the link; messages sent before still go out. May be called again. */
	public void tearDown() {
		if (tornDown) return;
		tornDown = true;
		stopDiscovery();
		if (registered) {
			registered = false;
			nsdManager.unregisterService(registrationListener);
		}
		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException e) {
			}
		}
		writer.execute(new Runnable() {
			@Override
			public void run() {
				Socket s = socket;
				if (s != null) {
					try {
						s.close();
					} catch (IOException e) {
					}
				}
			}
		});
		writer.shutdown();
	}

	public void addConnectionListener(ConnectionListener cl) {
		this.connectionListener.add(cl);
	}

	public void addPGCReceiver(PGCReceiver rec) {
		wlanHandler.addReceiver(rec);
	}

	public boolean removeReceiver(PGCReceiver rec) {
		return wlanHandler.removeReceiver(rec);
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public String getOwnAddress() {
		Socket s = socket;
		return s == null ? "" : address(s.getLocalAddress());
	}

	public String getEnemyAddress() {
		Socket s = socket;
		return s == null ? "" : address(s.getInetAddress());
	}

	/** The address goes into colon-separated game data, so an IPv6 address gets dots instead. */
	private static String address(InetAddress a) {
		return a.getHostAddress().replace(':', '.');
	}
}

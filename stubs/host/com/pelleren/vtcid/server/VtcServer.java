/*
 * Stand-in for the VTC ID server (sign-in and billing), used by the tests and the start command
 * only. It speaks the SDK's framing over TLS on loopback: a request is `int length` + the text,
 * an answer is `int size` + UTF-8 body, or on the status port `int status` (0) first. JSON
 * requests are dispatched on "command" to the command classes beside it; the one plain line
 * (set bet) goes to CoreCommands. Accounts live in memory; billing answers unpaid unless a test
 * sets `paid`; partner configuration and catalogues come from server-data.json.
 */
package com.pelleren.vtcid.server;

import com.pelleren.vtcid.lib.VTCid;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class VtcServer {
	/** The port that RequestTask (set bet) names; it answers with a status word first. */
	public static final int STATUS_PORT = 42358;

	private static VtcServer running;

	/** One account the stand-in knows. */
	public static final class Account {
		public int id;
		public String name;
		/** The password as the client sends it (already encoded by RequestBuilder). */
		public String password;
		public String token;
		public String email = "";
		/** Social sign-in: partner code and the partner's account id, or null. */
		public String partner;
		public String partnerAccountId;
		/** Set only by a test: login then asks for this OTP code. */
		public String otpCode;
		public long balance;
	}

	public final Map<String, Account> accounts = Collections.synchronizedMap(new LinkedHashMap<>());
	/** Every request text received, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	/** Billing answers unpaid unless a test sets this. */
	public volatile boolean paid = false;
	/** Set only by a test: each answer stops halfway and the connection closes, as when it drops. */
	public volatile boolean cutAnswers = false;
	/** Partner configuration and catalogues. */
	public final JSONObject data;

	private final List<ServerSocket> sockets = new ArrayList<>();
	private final List<Thread> acceptors = new ArrayList<>();
	private int nextId = 1001;

	private VtcServer() throws Exception {
		try (InputStream in = VtcServer.class.getResourceAsStream("/server-data.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Starts the stand-in once per process (or returns the running one), cleared of accounts. */
	public static synchronized VtcServer start() throws Exception {
		if (running == null) {
			running = new VtcServer();
			running.listen(VTCid.hostPort, false);
			if (VTCid.pathPort != VTCid.hostPort) {
				running.listen(VTCid.pathPort, false);
			}
			running.listen(STATUS_PORT, true);
		}
		running.reset();
		return running;
	}

	/**
	 * Closes every port and waits for its accept thread to end: until then the port still takes
	 * connections. The next start opens them again.
	 */
	public static synchronized void stop() {
		if (running != null) {
			for (ServerSocket s : running.sockets) {
				try {
					s.close();
				} catch (Exception ignored) {
				}
			}
			for (Thread t : running.acceptors) {
				try {
					t.join(5000);
				} catch (InterruptedException ignored) {
				}
			}
			running = null;
		}
	}

	public synchronized void reset() {
		accounts.clear();
		requests.clear();
		paid = false;
		cutAnswers = false;
	}

	public synchronized Account addAccount(String name, String encodedPassword) {
		Account a = new Account();
		a.id = nextId++;
		a.name = name;
		a.password = encodedPassword;
		a.token = "token-" + a.id + "-" + System.nanoTime();
		accounts.put(name.toLowerCase(), a);
		return a;
	}

	public Account find(String name) {
		return name == null ? null : accounts.get(name.toLowerCase());
	}

	public Account findById(long id) {
		synchronized (accounts) {
			for (Account a : accounts.values()) {
				if (a.id == id) {
					return a;
				}
			}
		}
		return null;
	}

	/** The last request received whose command is the one given, or null. */
	public JSONObject lastRequest(int command) {
		synchronized (requests) {
			for (int i = requests.size() - 1; i >= 0; i--) {
				try {
					JSONObject o = new JSONObject(requests.get(i));
					if (o.optInt("command", -1) == command) {
						return o;
					}
				} catch (Exception ignored) {
				}
			}
		}
		return null;
	}

	/** Answers one request text. */
	String answer(String request) throws Exception {
		requests.add(request);
		if (!request.startsWith("{")) {
			return CoreCommands.plain(this, request);
		}
		JSONObject req = new JSONObject(request);
		int command = req.optInt("command", -1);
		String out = CoreCommands.handle(this, command, req);
		if (out == null) out = AccountCommands.handle(this, command, req);
		if (out == null) out = SocialCommands.handle(this, command, req);
		if (out == null) out = PaymentCommands.handle(this, command, req);
		if (out == null) out = new JSONObject().put("ResponseStatus", -1)
				.put("Description", "Unknown command " + command).toString();
		return out;
	}

	private void listen(int port, boolean status) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = VtcServer.class.getResourceAsStream("/vtc-server.p12")) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		ServerSocket server = ctx.getServerSocketFactory().createServerSocket(port, 50,
				InetAddress.getLoopbackAddress());
		sockets.add(server);
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					new Thread(() -> serve(s, status)).start();
				} catch (Exception e) {
					return;
				}
			}
		}, "vtc-server-" + port);
		t.setDaemon(true);
		acceptors.add(t);
		t.start();
	}

	private void serve(Socket s, boolean status) {
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			byte[] body = new byte[in.readInt()];
			in.readFully(body);
			byte[] reply = answer(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			if (status) {
				out.writeInt(0);
			}
			out.writeInt(reply.length);
			out.write(reply, 0, cutAnswers ? reply.length / 2 : reply.length);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Sends one request and reads one reply over a fresh TCP connection, with TLS or without.
 * sendRequest opens the socket through connectTls or connectPlain and writes a 4-byte big-endian
 * length followed by the request bytes. It then reads a length-prefixed reply, optionally preceded
 * by a status int, and always closes afterwards. Every failure is swallowed and shows up only as
 * an empty returned string, so callers cannot tell a network error from an empty reply.
 */
package com.pelleren.vtcid.lib.common;

import android.content.Context;

import com.pelleren.vtcid.lib.util.NetworkChecker;
import com.pelleren.vtcid.lib.util.TrustManagers;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.DefaultHostnameVerifier;

public final class ServerConnection {

	private Socket socket = null;
	private DataOutputStream output;
	private DataInputStream input;
	private String host = "";
	private int port;
	private int timeout = 0;
	private boolean useTls = true;
	private boolean checkStatus = false;
	private Context context;
	
	public ServerConnection(Context context, String host, int port, boolean useTls, boolean checkStatus, int timeout) {
		this.context = context;
		this.host = host;
		this.port = port;
		this.useTls = useTls;
		this.checkStatus = checkStatus;
		this.timeout = timeout;
	}

	/**
	 * Connects only when no socket is held; if one exists it returns DATA without connecting. An
	 * unknown host gives CONNECT, and an I/O error gives INTERNET when a context is present and
	 * the device reports no network, otherwise DATA.
	 */
	private ConnectStatus connectPlain() {
		if (socket == null) {
			try {
				InetSocketAddress address = new InetSocketAddress(host,port);
				socket = new Socket();
				// The timeout is in milliseconds; zero makes Socket.connect wait without limit.
				socket.connect(address, timeout);
				if (socket.isConnected()) {
					output = new DataOutputStream(socket.getOutputStream());
					input = new DataInputStream(socket.getInputStream());
					return ConnectStatus.INIT_OK;
				}
			} catch (UnknownHostException e) {
				return ConnectStatus.CONNECT;
			} catch (IOException e) {
				if (context != null && !new NetworkChecker(context).isConnected()) {
					return ConnectStatus.INTERNET;
				}
			}
		}
		return ConnectStatus.DATA;
	}

	/**
	 * Builds a TLS context with the package's own trust managers and always creates a new socket,
	 * whether or not one is held. A missing algorithm or a failed key setup gives TLS, and a host,
	 * socket or timeout error gives CONNECT.
	 */
	private ConnectStatus connectTls() {
		SSLContext sslContext;
		try {
			sslContext = SSLContext.getInstance("TLS");
		} catch (NoSuchAlgorithmException e) {
			return ConnectStatus.TLS;
		}
		try {
			// Null key managers means no client certificate is offered, and null randomness lets
			// the platform pick its default source.
			sslContext.init(null, TrustManagers.getTrustManagers(), null);
		} catch (KeyManagementException e) {
			return ConnectStatus.TLS;
		}
		SocketFactory socketFactory = sslContext.getSocketFactory();
		try {
			// createSocket(host, port) connects with no connect timeout; the timeout below applies
			// only to later reads.
			socket = socketFactory.createSocket(host, port);
		} catch (UnknownHostException e) {
				return ConnectStatus.CONNECT;
		} catch (IOException e) {
				return ConnectStatus.CONNECT;
		}
		try {
			// Limits each blocking read; with the 60000 used by RegisterTask, a silent server
			// makes a read fail after 60 seconds.
			socket.setSoTimeout(timeout);
		} catch (SocketException e2) {
			return ConnectStatus.CONNECT;
		}
		// The server's certificate must name the host asked for.
		if (!new DefaultHostnameVerifier().verify(host, ((SSLSocket) socket).getSession())) {
			return ConnectStatus.TLS;
		}
		// A stream setup failure here gives DATA, while an unconnected socket gives CONNECT.
		if (socket.isConnected()) {
			try {
				output = new DataOutputStream(socket.getOutputStream());
				input = new DataInputStream(socket.getInputStream());
			} catch (IOException e) {
				return ConnectStatus.DATA;
			}
			return ConnectStatus.INIT_OK;
		}
		return ConnectStatus.CONNECT;
	}

	/**
	 * Reads a 4-byte big-endian length, then loops until that many bytes arrive and decodes them
	 * as UTF-8. For a size of 0 the loop runs once, reads 0 bytes and stops, returning an empty
	 * string. Any I/O error, including the EOFException thrown when the stream ends early, is
	 * printed and yields an empty string.
	 */
	private String read() {
		String buf = "";
		byte[] data;
		int totalByte = 0;
		try {
			int size = input.readInt();
			data = new byte[size];
			ByteArrayOutputStream byteArrayBuffer = new ByteArrayOutputStream();
			do {
				int current = input.read(data, 0, size);
				if (current < 0)
					throw new EOFException();
				byteArrayBuffer.write(data, 0, current);
				totalByte += current;
			} while (totalByte < size);
			byteArrayBuffer.flush();
			buf = byteArrayBuffer.toString("UTF8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buf;
	}

	/**
	 * Expects a leading status int, and only a status of 0 is followed by a length-prefixed
	 * payload; any other status returns an empty string without reading further. The payload is
	 * decoded with the platform default charset, unlike read, which uses UTF-8.
	 */
	private String readStatus() {
		String buf = "";
		byte[] data;
		int totalByte = 0;
		try {
			int status = input.readInt();
			if(status==0)
			{
				int size = input.readInt();
				data = new byte[size];
				ByteArrayOutputStream byteArrayBuffer = new ByteArrayOutputStream();
				do {
					int current = input.read(data, 0, size);
					if (current < 0)
						throw new EOFException();
					byteArrayBuffer.write(data, 0, current);
					totalByte += current;
				} while (totalByte < size);
				byteArrayBuffer.flush();
				buf = byteArrayBuffer.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buf;
	}

	/**
	 * Closes only a connected socket and then nulls it, so connectPlain will open a new one next
	 * time. If close throws, the field keeps the old socket.
	 */
	private void close() {
		if (socket != null && socket.isConnected()) {
			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
				socket.close();
				socket = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Any status other than INIT_OK skips the write and returns an empty string. Both the length
	 * prefix and the body use getBytes in the platform charset, so the prefix counts bytes, not
	 * characters: "é" under UTF-8 is 1 character but 2 bytes.
	 */
	public final String sendRequest(String request) {
		String response = "";
		ConnectStatus status = ConnectStatus.INIT_OK;
		if (useTls) {
			status = connectTls();
		} else {
			status = connectPlain();
		}
		switch (status) {
		case INIT_OK:
			try {
				output.writeInt(request.getBytes().length);
				output.write(request.getBytes());
				output.flush();
				if (checkStatus) {
					response = readStatus();
				}
				else response = read();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Runs on every path, so each call uses its own connection.
		this.close();
		return response;
	}
}

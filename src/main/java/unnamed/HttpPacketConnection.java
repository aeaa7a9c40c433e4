/*
 * Carries the connection's traffic over a series of HTTP POST requests. A background loop
 * connects, then sends whatever sendBytes has buffered, or an empty body, and feeds each response
 * byte by byte to receive. Requests wait in pendingConnections and are read in the order they were
 * sent. The server's sid header is echoed on every later request. sendBytes may also start a
 * one-second timer, and onIdle, which cancels that timer, posts buffered data at once. A session
 * ends when closed is set or an error escapes, and every queued request is then closed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpPacketConnection extends Connection {
	/**
	 * Requests whose body is written but whose response is unread, oldest first; the adds and
	 * takes in sendBuffered and run synchronize on the Vector.
	 */
	private Vector pendingConnections;
	private ByteArrayOutputStream outBuffer;
	private String sessionId;
	/**
	 * Stamped only when an empty poll goes out, so the 12-second spacing counts from the last poll
	 * that carried no data.
	 */
	private long lastRequestTime = 0L;
	/**
	 * Cleared at the start of each request cycle and set when a response byte arrives; while set,
	 * sendBytes starts no timer, because the loop's next request carries the buffer.
	 */
	private boolean receivingData = false;
	/**
	 * Null when no flush is scheduled; onIdle nulls it so the next sendBytes can schedule another.
	 */
	private Timer flushTimer;

	public HttpPacketConnection(String domain, int port, String version, String clientId) {
		// The base connection is always given port 80.
		super(domain, 80, version, clientId);
		System.out.println("ConnectionHttp(domain " + domain + ",version " + version + ",clientId " + clientId + ")");
		this.pendingConnections = new Vector();
		this.outBuffer = new ByteArrayOutputStream();
	}

	public final void run() {
		this.alive = true;

		while (this.alive) {
			while (this.alive && this.connecting && this.status != null) {
				HttpConnection connection = null;
				// Consecutive I/O failures in this session; reset after each fully read response.
				int failures = 0;
				this.sessionId = null;

				System.out.println("Open Http Connection..." + this.status);

				try {
					this.outBuffer.reset();
					this.receivingData = true;
					this.connect();
					this.closed = false;
					ByteArrayOutputStream packetBuffer = new ByteArrayOutputStream();
					int unusedCount = 0;
					int receivedBytes = 0;

					while (!this.closed) {
						this.receivingData = false;

						try {
							// A new request is posted only when none is queued, so a request
							// already sent by onIdle is read here instead.
							if (this.pendingConnections.isEmpty()) {
								this.sendBuffered();
							}

							synchronized (this.pendingConnections) {
								connection = (HttpConnection) this.pendingConnections.firstElement();
								this.pendingConnections.removeElement(connection);
							}

							synchronized (connection) {
								this.input = connection.openInputStream();
							}

							int readByte;

							while ((readByte = this.input.read()) != -1) {
								this.receivingData = true;
								String headerSid;
								if ((headerSid = connection.getHeaderField("sid")) != null) {
									this.sessionId = headerSid;
								}

								++receivedBytes;
								this.receive(readByte, packetBuffer);
							}

							System.out.println("Received: " + receivedBytes + " bytes");
							packetBuffer.reset();

							// Counts each response as sizeWithHeaders of its byte count plus a
							// fixed 39.
							this.bytesReceived += sizeWithHeaders(receivedBytes) + 39;
							receivedBytes = 0;
							failures = 0;
							if (connection.getResponseCode() == 404) {
								this.closed = true;
							}
						} catch (IOException e) {
							e.printStackTrace();
							// Two failures in a row are tolerated (failures goes 0, 1, 2); the
							// third, or any failure while not connected, reaches the outer handler
							// and fail.
							if (!this.connected || failures > 1) {
								throw e;
							}
							++failures;
						} finally {
							try {
								if (this.input != null) {
									this.input.close();
								}
							} catch (Exception e) {
							}

							this.input = null;

							try {
								if (connection != null) {
									connection.close();
								}
							} catch (Exception e) {
							}

							connection = null;
							// with nothing to send, keep at least 12 seconds between requests
							if (this.outBuffer.size() == 0) {
								long elapsed;
								if ((elapsed = System.currentTimeMillis() - this.lastRequestTime) < 12000L) {
									try {
										this.sleep(12000L - elapsed);
									} catch (Exception e) {
									}
								}
							}
						}
					}

					this.dispatchEvent(new Element(1));
				} catch (Exception e) {
					this.fail(e);
				} finally {
					// Runs after both normal and failed sessions, so no request stays open into
					// the next session.
					this.endSession();

					try {
						if (connection != null) {
							connection.close();
						}
					} catch (Exception e) {
					}

					while (this.pendingConnections.size() > 0) {
						try {
							((HttpConnection) this.pendingConnections.firstElement()).close();
						} catch (Exception e) {
							e.printStackTrace();
						}

						this.pendingConnections.removeElementAt(0);
					}

				}
			}

			try {
				sleep(200L);
			} catch (Exception e) {
			}
		}

	}

	public final boolean sendBytes(byte[] data, boolean requireConnected) {
		if (requireConnected && !this.connected) {
			return false;
		} else {
			try {
				this.outBuffer.write(data);
				// At most one timer exists at a time.
				if (!this.receivingData && this.flushTimer == null) {
					this.flushTimer = new Timer();
					this.flushTimer.schedule(new TickTask(this), 1000L);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}
	}

	private void sendBuffered() throws IOException {
		if (this.outBuffer.size() == 0) {
			this.lastRequestTime = System.currentTimeMillis();
		}

		HttpConnection connection;
		synchronized (this.pendingConnections) {
			// The URL host is "cm" plus status, a dot and host; the request is queued before its
			// body is written so run reads responses in send order.
			connection = (HttpConnection) Connector.open("http://cm" + this.status + "." + this.host + ":" + Integer.toString(this.serverPort) + "/");
			System.out.println("ConnectionHttp.sendPacketQueue.open(http://cm" + this.status + "." + this.host + ":" + Integer.toString(this.serverPort) + "/");
			this.pendingConnections.addElement(connection);
		}

		synchronized (connection) {
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			if (this.sessionId != null) {
				connection.setRequestProperty("sid", this.sessionId);
			}

			byte[] data;
			synchronized (this.outBuffer) { // sendBytes may write to it from another thread
				// Copy and clear in one step, so bytes added afterwards go into the next request.
				data = this.outBuffer.toByteArray();
				this.outBuffer.reset();
			}
			connection.setRequestProperty("Content-Length", Integer.toString(data.length));
			this.output = connection.openOutputStream();
			System.out.println("Sent: " + data.length + " bytes");
			this.output.write(data);
			this.bytesSent += sizeWithHeaders(data.length) + 80;
			this.output.close();
			this.output = null;
		}
	}

	public final void onIdle() {
		this.flushTimer.cancel();
		this.flushTimer = null;

		try {
			if (this.outBuffer.size() > 0) {
				this.sendBuffered();
			}

		} catch (Exception e) {
		}
	}

}

package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The TCP transport: the same packets as HttpPacketConnection, written to and read from one socket
 * to host:port, each ended by a zero byte.
 */
public final class SocketConnection extends Connection {
	private StreamConnection socket;

	public SocketConnection(String domain, int port, String version, String clientId) {
		super(domain, port, version, clientId);
		System.out.println("ConnectionSocket(domain " + domain + ",port " + port + ",version " + version + ",clientId " + clientId + ")");
	}

	public final void run() {
		this.alive = true;

		while (this.alive) {
			while (this.alive && this.connecting && this.status != null) {
				System.out.println("Open Socket Connection..." + this.status);

				try {
					this.socket = (StreamConnection) Connector.open("socket://" + this.host + ":" + Integer.toString(this.serverPort));
					this.input = this.socket.openInputStream();
					this.output = this.socket.openOutputStream();
					this.closed = false;
					this.connect();
					ByteArrayOutputStream packetBuffer = new ByteArrayOutputStream();
					int readByte;

					while (!this.closed && (readByte = this.input.read()) != -1) {
						++this.bytesReceived;
						this.receive(readByte, packetBuffer);
					}

					this.dispatchEvent(new Element(1));
				} catch (Exception e) {
					this.fail(e);
				} finally {
					this.endSession();

					try {
						if (this.output != null) {
							this.output.close();
						}
						if (this.socket != null) {
							this.socket.close();
						}
					} catch (Exception e) {
					}

					this.output = null;
					this.socket = null;
				}
			}

			try {
				sleep(200L);
			} catch (Exception e) {
			}
		}
	}

	public final synchronized boolean sendBytes(byte[] data, boolean requireConnected) {
		if ((requireConnected && !this.connected) || this.output == null) {
			return false;
		}

		try {
			this.output.write(data);
			this.output.flush();
			this.bytesSent += data.length;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}

/*
 * Holds a session's name, client id, version and entry list exactly as given to the constructor.
 */
package unnamed;

import java.util.Vector;

public final class SessionInfo {
	private String name;
	private String clientId = null;
	private String version = null;
	private Vector entries;

	public SessionInfo(String name, String clientId, String version, Vector entries) {
		this.name = name;
		this.clientId = clientId;
		this.version = version;
		this.entries = entries;
	}

	public final String getName() {
		return this.name;
	}

	public final Vector getEntries() {
		// Returns the caller's Vector itself, so later changes to it show through here.
		return this.entries;
	}

	public final String getVersion() {
		return this.version;
	}

	public final String getClientId() {
		return this.clientId;
	}

}

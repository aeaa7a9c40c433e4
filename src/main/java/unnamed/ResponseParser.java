/*
 * Reads a server response of tagged values through TokenReader, keeping the userId, the action and
 * a success flag. parse returns the action and leaves the other two for the getters.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

public final class ResponseParser {
	private String userId = null;
	private String action = null;
	private boolean successful = false;

	public ResponseParser() {
	}

	public final String parse(String text) {
		try {
			// Uses the platform default encoding; any exception makes parse return null, and
			// fields set before the failure are kept.
			byte[] bytes = text.getBytes();
			ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
			InputStreamReader reader = new InputStreamReader(stream);
			this.parseTokens(new TokenReader(reader));
			return this.action;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void parseTokens(TokenReader reader) {
		try {
			boolean finished = false;

			// Ends on an event of type 8; a null event throws, which is caught and stops parsing
			// with whatever was read so far.
			do {
				ParseEvent event = reader.nextEvent();

				switch (event.getType()) {
					case 8:
						finished = true;
						break;
					// For a type 64 event, the summary names the field and the following event's
					// text holds its value; the userId text goes through Base64Codec.decodeNumber.
					case 64:
						ParseEvent next;
						if ("userId".equals(event.getSummary())) {
							if ((next = reader.nextEvent()) != null && next.getText() != null) {
								this.userId = Base64Codec.decodeNumber(next.getText());
							}
						} else if ("userTo".equals(event.getSummary())) {
							if ((next = reader.nextEvent()) != null && next.getText() != null) {
								Base64Codec.decodeNumber(next.getText());
							}
						} else if ("action".equals(event.getSummary())) {
							if ((next = reader.nextEvent()) != null && next.getText() != null) {
								this.action = next.getText();
							}
						} else if ("channelId".equals(event.getSummary())) {
							if ((next = reader.nextEvent()) != null && next.getText() != null) {
								// the channel id is read past but not kept
							}
						} else if ("result".equals(event.getSummary()) && (next = reader.nextEvent()) != null && next.getText() != null
								&& next.getText().toLowerCase().equals("successfull")) {
							// Set only when result reads successfull in any letter case; neither
							// this nor any other field is reset between parse calls.
							this.successful = true;
						}
						break;
					default:
						break;
				}
			} while (!finished);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final String getUserId() {
		return this.userId;
	}

	public final boolean isSuccessful() {
		return this.successful;
	}

}

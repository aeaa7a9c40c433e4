/*
 * An IOException whose message appends the position, so ("Bad token", e, 3, 7) gives "Bad token
 * @3:7", with "ParseException" for a null message; printStackTrace also prints the stored cause.
 */
package unnamed;

import java.io.IOException;

public class ParseFailure extends IOException {
    private Exception cause;

    public ParseFailure(String message, Exception cause, int line, int column) {
        super((new StringBuffer()).append(message == null ? "ParseException" : message).append(" @").append(line).append(":").append(column).toString());
        this.cause = cause;
    }

    public void printStackTrace() {
        super.printStackTrace();
        if (this.cause != null) {
            this.cause.printStackTrace();
        }

    }
}

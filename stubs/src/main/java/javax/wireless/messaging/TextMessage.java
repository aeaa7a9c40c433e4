/*
 * Stand-in for JSR-120's javax.wireless.messaging.TextMessage (MicroEmulator 2.0.4 has no messaging API).
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
    String getPayloadText();

    void setPayloadText(String text);
}

/*
 * Stand-in for JSR-120's javax.wireless.messaging.Message (MicroEmulator 2.0.4 has no messaging API).
 */
package javax.wireless.messaging;

public interface Message {
}

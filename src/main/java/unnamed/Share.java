package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends text messages (SMS) through the phone's messaging API (JSR-120):
 * invitations, the password reset request and sms:// links of messages.
 */
public final class Share {

    /**
     * Builds the address of a number: international format with a leading '+',
     * and the port if one is given.
     */
    static String toAddress(String number, String port) {
        StringBuffer address = new StringBuffer("sms://");
        if (!number.startsWith("+")) {
            address.append('+');
        }
        address.append(number);
        if (port != null && port.length() > 0) {
            address.append(':').append(port);
        }
        return address.toString();
    }

    /**
     * Sends a text message.
     *
     * @param number phone number, with or without '+'
     * @param text message text
     * @param port application port, or null
     * @return whether the message was sent
     */
    public static boolean send(String number, String text, String port) {
        MessageConnection connection = null;
        try {
            connection = (MessageConnection) Connector.open(toAddress(number, port));
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(text);
            connection.send(message);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /** Sends the message of an sms:// link. */
    public static boolean sendSms(String number, String text, String port) {
        return send(number, text, port);
    }

    /** Sends an invitation to a contact. */
    public static boolean share(String number, String text, String port) {
        return send(number, text, port);
    }

    /** Sends a request code (the password reset) to the service number. */
    public static boolean verifyCode(String number, String code, String port) {
        return send(number, code, port);
    }
}

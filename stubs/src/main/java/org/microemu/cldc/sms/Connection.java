/*
 * Stand-in for the phone's SMS (JSR-120), which MicroEmulator 2.0.4 lacks. MicroEmulator's Connector
 * opens a "<scheme>://" address with the class org.microemu.cldc.<scheme>.Connection, so this class
 * gives Connector.open("sms://+<number>[:port]") a MessageConnection. A sent text message is added to
 * the log file named by the system property kulemba.sms.log (default target/sms.log). A message to a
 * number of the carrier (kulemba.sms.carrier, comma separated, default 15550100000, the server's service
 * number) is also handed to the server stand-in: POST <kulemba.sms.url>?from=<kulemba.msisdn>&to=<number>
 * (default http://chat.example/sms, from 15550100001) with the text as body; a reply text is logged as a
 * message received.
 */
package org.microemu.cldc.sms;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
    private String address;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type) {
        return new TextSms();
    }

    public void send(Message message) throws IOException {
        String text = ((TextMessage) message).getPayloadText();
        String number = address.substring("sms://".length());
        if (number.indexOf(':') >= 0) {
            number = number.substring(0, number.indexOf(':'));
        }
        String from = System.getProperty("kulemba.msisdn", "15550100001");
        log("sent to " + number + ": " + text);
        if (("," + System.getProperty("kulemba.sms.carrier", "15550100000") + ",").indexOf("," + number.replace('+', ' ').trim() + ",") >= 0) {
            String reply = handOn(from, number, text);
            if (reply.length() > 0) {
                log("received from " + number + ": " + reply);
            }
        }
    }

    // hands the message to the server stand-in and returns the text of its reply SMS
    private static String handOn(String from, String to, String text) throws IOException {
        URL url = new URL(System.getProperty("kulemba.sms.url", "http://chat.example/sms") + "?from="
                + URLEncoder.encode(from, "UTF-8") + "&to=" + URLEncoder.encode(to, "UTF-8"));
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        OutputStream out = http.getOutputStream();
        out.write(text.getBytes("UTF-8"));
        out.close();
        InputStream in = http.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            reply.write(b);
        }
        in.close();
        return new String(reply.toByteArray(), "UTF-8").trim();
    }

    private static synchronized void log(String line) throws IOException {
        File file = new File(System.getProperty("kulemba.sms.log", "target/sms.log"));
        if (file.getAbsoluteFile().getParentFile() != null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file, true);
        out.write((new Date() + " " + line + "\n").getBytes("UTF-8"));
        out.close();
        System.out.println("SMS " + line);
    }

    public void close() {
    }

    static class TextSms implements TextMessage {
        private String text;

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}

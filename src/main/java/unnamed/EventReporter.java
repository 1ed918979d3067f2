/*
 * Builds small JSONObject payloads from an event, status or message string and hands them to
 * JsonSender.send through sendJson. Each report method puts its argument under a key from
 * StringDecoder.decode and sends the payload under a decoded event name. Any Exception thrown
 * while building or sending is caught and its stack trace printed, so it does not reach the
 * caller.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public class EventReporter {

    public static void sendJson(String event, JSONObject json) {
        JsonSender.send(event, json);
    }

    public static void reportEvent(String event) {
        StringDecoder.decode("");
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), event);
            sendJson(StringDecoder.decode(""), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportStatus(String status) {
        StringDecoder.decode("");
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), status);
            sendJson(StringDecoder.decode(""), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event is put first and the params entries are copied after it, so an entry whose key
     * equals the event key overwrites the event value.
     */
    public static void reportEventWithParams(String event, Map<String, Object> params) {
        StringDecoder.decode("");
        StringBuilder sb = new StringBuilder();
        sb.append(event);
        sb.append(StringDecoder.decode(""));
        // A null params map throws here, before the try, so unlike the JSON steps that failure
        // reaches the caller.
        sb.append(params.values());
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), event);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            sendJson(StringDecoder.decode(""), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportMessage(String message) {
        StringDecoder.decode("");
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), message);
            sendJson(StringDecoder.decode(""), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package unnamed;

import java.util.Map;

import org.json.JSONObject;

public class EventReporter {

    public static void sendJson(String str, JSONObject jSONObject) {
        JsonSender.send(str, jSONObject);
    }

    public static void reportEvent(String str) {
        StringDecoder.decode("");
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), str);
            sendJson(StringDecoder.decode(""), jSONObject);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void reportStatus(String str) {
        StringDecoder.decode("");
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), str);
            sendJson(StringDecoder.decode(""), jSONObject);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void reportEventWithParams(String str, Map<String, Object> map) {
        StringDecoder.decode("");
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(StringDecoder.decode(""));
        sb.append(map.values());
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), str);
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                jSONObject.put(entry.getKey(), entry.getValue());
            }
            sendJson(StringDecoder.decode(""), jSONObject);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void reportMessage(String str) {
        StringDecoder.decode("");
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), str);
            sendJson(StringDecoder.decode(""), jSONObject);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}

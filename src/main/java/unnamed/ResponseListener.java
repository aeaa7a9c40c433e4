/*
 * Callback interface for the three outcomes of a request: a response with parameters, an error, or
 * a notice.
 */
package unnamed;

import java.util.Hashtable;

public interface ResponseListener {
    void onResponse(String response, Hashtable params);
    void onError(String error);
    void onNotice(String notice);
}

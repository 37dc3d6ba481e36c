/*
 * Sends one SOAP call per request and delivers the result on the UI thread. SendRequest shows a
 * blocking dialog and starts a worker thread that runs call. call builds the envelope, posts it
 * and uses find to pull out the result text or the fault text. The outcome goes back through
 * runOnUiThread: the dialog is dismissed, then the callback gets onPostError or onPostSuceess. No
 * state is shared between requests apart from the Activity.
 */
package com.app.teachersappalmater.Services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.util.Xml;

import com.app.teachersappalmater.Utils.Constants;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Client of the school's SOAP 1.1 service. Each request shows a ProgressDialog, runs off the main
 * thread, and hands the method's result text (a JSON array for reads) to the callback on the main
 * thread, with the tag given. An HTTP error, a SOAP Fault or no connection goes to onPostError.
 * The endpoint is the system property "service.url" when set, else Constants.URL.
 */
public class CallJson {
    private static final String TAG = "CallJson";
    private final Activity activity;

    public CallJson(Activity activity) {
        this.activity = activity;
    }

    public void SendRequest(final String method, final List<NetParam> params, final JsonCallbacks callback,
                            final String tag, String progressMessage) {
        // The dialog cannot be cancelled, so the screen stays blocked until the reply or error
        // arrives. Tests use the number of shown dialogs to tell whether a request was sent.
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(progressMessage);
        dialog.setCancelable(false);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null, error = null;
                try {
                    result = call(method, params);
                } catch (Exception e) {
                    // Some exceptions carry no message (a NullPointerException, for example), so
                    // toString is used to keep the error text non-null; a null failure here would
                    // otherwise be read as success.
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final String reply = result, failure = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is only dismissed while the activity is alive, because its
                        // window is gone once the activity is destroyed.
                        if (dialog.isShowing() && !activity.isDestroyed()) {
                            dialog.dismiss();
                        }
                        if (failure != null) {
                            callback.onPostError(failure);
                            return;
                        }
                        try {
                            callback.onPostSuceess(reply, tag);
                        } catch (JSONException e) {
                            Log.e(TAG, method + ": unreadable reply", e);
                        }
                    }
                });
            }
        }).start();
    }

    private static String call(String method, List<NetParam> params) throws Exception {
        // The request element is named after the method, and each NetParam becomes a child
        // element. For example, login with user_nm 7 becomes <login
        // xmlns=…><user_nm>7</user_nm>…</login>.
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><")
                .append(method).append(" xmlns=\"").append(Constants.NAMESPACE).append("\">");
        if (params != null) {
            for (NetParam p : params) {
                body.append('<').append(p.getName()).append('>').append(escape(p.getValue()))
                        .append("</").append(p.getName()).append('>');
            }
        }
        body.append("</").append(method).append("></soap:Body></soap:Envelope>");

        HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("service.url", Constants.URL)).openConnection();
        try {
            // Waits up to 15 seconds to connect and 60 seconds for the reply; a timeout becomes
            // the failure message.
            con.setConnectTimeout(15000);
            con.setReadTimeout(60000);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            con.setRequestProperty("SOAPAction", "\"" + Constants.SOAP_ACTION + method + "\"");
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = con.getResponseCode();
            // From status 400 upward the body is read from the error stream, where a SOAP Fault
            // arrives. That stream can be null, which gives "HTTP 500" for a status of 500.
            InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream reply = in) {
                // On success this looks for "<method>Result", such as get_list_join_stdResult. On
                // an error status it looks for faultstring, whose text, such as "no such class",
                // becomes the message.
                String found = find(reply, code < 400 ? method + "Result" : "faultstring");
                if (code >= 400) {
                    throw new IOException(found != null ? found : "HTTP " + code);
                }
                if (found == null) {
                    throw new IOException("No " + method + "Result in the reply");
                }
                return found;
            }
        } finally {
            con.disconnect();
        }
    }

    /** The text of the first element with that local name, or null. */
    private static String find(InputStream in, String name) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces enabled, getName gives the local name, so soap:Fault's faultstring and a
        // result in the tempuri namespace are both found by plain name.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, "UTF-8");
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e == XmlPullParser.START_TAG && parser.getName().equals(name)) {
                return parser.nextText();
            }
        }
        return null;
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        // "&" is replaced first so the entities added next are not escaped again. For example,
        // "a<b&c" becomes "a&lt;b&amp;c", and a null value becomes an empty element.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

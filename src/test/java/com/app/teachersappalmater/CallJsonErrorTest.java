/*
 * Checks that CallJson's failure paths leave a screen working. The test opens the joined-students
 * list from today's first live class. It then points CallJson at a local HttpServer whose body is
 * set through reply before each request. A fault, then an unreadable result, then the real test
 * service are served in turn, and each step is checked on screen.
 */
package com.app.teachersappalmater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.app.teachersappalmater.ReportClasses.ListStudent;
import com.app.teachersappalmater.ReportClasses.TodayLiveClass;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.Test;

/** CallJson's error path: a SOAP Fault and an unreadable reply leave the screen working. */
public class CallJsonErrorTest extends ScreenTestBase {
    /**
     * The server's handler thread reads reply while the test thread writes it, so it is volatile.
     */
    private volatile String reply;

    @Test
    public void faultAndUnreadableReplyLeaveTheScreenUsable() throws Exception {
        TodayLiveClass classes = openSignedIn(TodayLiveClass.class);
        row(classes, 0).findViewById(R.id.bt_list).performClick();
        Intent joinedList = nextStarted(classes);
        // Port 0 lets the system pick a free port, which getAddress reports.
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", exchange -> {
            byte[] body = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + reply
                    + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            // A body containing "Fault" is sent with status 500, so CallJson reads the error
            // stream and takes the faultstring as the failure.
            exchange.sendResponseHeaders(reply.contains("Fault") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fake.start();
        try {
            System.setProperty("service.url", "http://127.0.0.1:" + fake.getAddress().getPort() + "/");
            ListStudent joined = open(ListStudent.class, joinedList);
            reply = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>no such class</faultstring></soap:Fault>";
            pickDate(joined, R.id.date_bt, LocalDate.now());
            // The fault reaches onPostError, and the list shows its no-record message.
            assertEquals(View.VISIBLE, joined.findViewById(R.id.txnorecord).getVisibility());

            // The result element exists but holds no JSON, so the callback's JSONException is only
            // logged.
            reply = "<get_list_join_stdResponse xmlns=\"http://tempuri.org/\"><get_list_join_stdResult>not json"
                    + "</get_list_join_stdResult></get_list_join_stdResponse>";
            pickDate(joined, R.id.date_bt, LocalDate.now());
            assertFalse(joined.isFinishing());

            // Pointing back at the test service shows that the screen still loads its two rows
            // after both failures.
            System.setProperty("service.url", service.url());
            pickDate(joined, R.id.date_bt, LocalDate.now());
            assertEquals(2, rows(joined));
            assertEquals(View.GONE, joined.findViewById(R.id.txnorecord).getVisibility());
        } finally {
            // The local server is stopped even when an assertion fails.
            fake.stop(0);
        }
    }

}

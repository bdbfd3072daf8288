/*
 * Starts the example server on a free port and requests the page and three API endpoints over
 * HTTP. Port 0 lets the system pick a port, which is read back from the connector. The relative
 * webapp path assumes the module folder is the working directory. The server is stopped and
 * destroyed in finally, so a failed check does not leave it running.
 */
package com.quavalia.nextframework.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.catalina.startup.Tomcat;
import org.junit.Test;
import org.springframework.util.StreamUtils;

public class ExampleApplicationTest {

    @Test
    public void servesThePageAndTheEndpointsUnderTheContextPath() throws Exception {
        Tomcat tomcat = ExampleApplication.start(0, "src/main/webapp");
        try {
            String base = "http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + "/webapp/";
            String page = get(base + "index.jsp");
            assertTrue(page, page.contains("<link type='text/css' rel='stylesheet' href='/webapp//css/style.css'/>"));
            assertTrue(page, page.contains("<script type='text/javascript' src='/webapp//js/App.js'></script>"));
            // Sorted by id descending with limit 2, the first row is item20, and the total covers
            // all 20 rows.
            assertTrue(get(base + "api/grid?start=0&limit=2&sort=id&dir=DESC").startsWith("{\"totle\":20,\"data\":[{\"name\":\"item20\""));
            assertTrue(get(base + "api/protocol").contains("\"data\":{\"framework\":\"NextFramework\"}"));
            assertEquals("{\"success\":true}", get(base + "api/empty"));
        } finally {
            tomcat.stop();
            tomcat.destroy();
        }
    }

    /**
     * Reads the whole response body as UTF-8 text.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
        }
    }
}

/*
 * Fetches a URL's whole response as one string in one blocking call. No state is kept between
 * calls, and every failure becomes a null return.
 */
package com.dalladex.womensareeeditor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET helper for MainActivity's ad list.
 */
public class HttpHandler {

    /**
     * Returns the body of a GET of reqUrl read as UTF-8, or null when the request fails (including
     * an error status). Blocks, so it must run off the main thread.
     */
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            conn.disconnect();
            // Decoding only after all bytes are collected keeps multi-byte UTF-8 characters that
            // straddle two 1024-byte reads intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}

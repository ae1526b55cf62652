/*
 * Sends a GET request to a URL and returns the whole response body as one string, or null when any
 * exception is thrown while connecting or reading.
 */
package com.Galvivia.aodplusNew;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {

    public static String fetchUrl(String url) {
        HttpURLConnection conn = null;
        StringBuffer buffer = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            // on a non-200 response the error body is returned instead
            InputStream is = conn.getResponseCode() != HttpURLConnection.HTTP_OK ? conn.getErrorStream() : conn.getInputStream();
            // When there is no error body, the error stream is null; the reader then throws, and
            // the catch returns null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            buffer = new StringBuffer();
            String line = null;

            while ((line = reader.readLine()) != null){
                // Every line ends in a carriage return in place of its original line break, so a
                // body of "a\nb" comes back as "a\rb\r".
                buffer.append(line).append('\r');
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        if (buffer != null) {
            return buffer.toString();
        } else {
            return null;
        }
    }
}

/*
 * Stand-in for the ksoap2 client library's HttpTransportSE, which no registry here serves: posts
 * the envelope to the service over HTTP as a SOAP 1.1 call and hands the reply to the envelope.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
    /**
     * Ignored in this stub, whereas ksoap2's HttpTransportSE keeps the request and reply text in
     * requestDump and responseDump when debug is set.
     */
    public boolean debug;
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] request = envelope.write().getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();
            int status = connection.getResponseCode();
            // SOAP 1.1 sends a fault with status 500, so only that error status has a body to read.
            if (status >= 400 && status != 500) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            try {
                envelope.read(in);
            } finally {
                in.close();
            }
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url);
            }
        } finally {
            connection.disconnect();
        }
    }
}

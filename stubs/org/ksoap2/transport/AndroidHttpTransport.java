// Replacement for the SOAP client's HTTP transport (that client is not served from Maven Central):
// posts the envelope with its SOAPAction header through HttpURLConnection, so the JVM's proxy
// settings apply, and reads the answer into the envelope.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class AndroidHttpTransport {
    private final String url;

    public AndroidHttpTransport(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.write();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            // An error status, a SOAP fault's 500 among them, makes getInputStream throw an IOException.
            try (InputStream in = connection.getInputStream()) {
                // ksoap2 instead reads the error stream into the envelope, so a SOAP fault reaches
                // getResponse as a SoapFault.
                envelope.read(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}

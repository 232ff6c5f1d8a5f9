// Stand-in for ksoap2-android's HttpTransportSE: writes the envelope as SOAP 1.1, POSTs it with the
// SOAPAction header over HttpURLConnection, and parses the answer with kxml2. A SOAP fault throws
// SoapFault; any other HTTP error throws IOException.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
    final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = write(envelope);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        connection.getOutputStream().write(request);
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String type = connection.getContentType();
        if (status >= 400 && (in == null || type == null || !type.contains("xml"))) {
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        try {
            envelope.bodyIn = read(in);
        } finally {
            in.close();
        }
    }

    static byte[] write(SoapSerializationEnvelope envelope) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer xml = new KXmlSerializer();
        xml.setOutput(out, "UTF-8");
        xml.startDocument("UTF-8", null);
        xml.setPrefix("soap", SoapEnvelope.ENV);
        xml.startTag(SoapEnvelope.ENV, "Envelope");
        xml.startTag(SoapEnvelope.ENV, "Header");
        if (envelope.headerOut != null) {
            for (Element header : envelope.headerOut) {
                header.write(xml);
            }
        }
        xml.endTag(SoapEnvelope.ENV, "Header");
        xml.startTag(SoapEnvelope.ENV, "Body");
        SoapObject body = (SoapObject) envelope.bodyOut;
        xml.setPrefix("", body.getNamespace());
        writeObject(xml, body.getNamespace(), body.getName(), body);
        xml.endTag(SoapEnvelope.ENV, "Body");
        xml.endTag(SoapEnvelope.ENV, "Envelope");
        xml.endDocument();
        return out.toByteArray();
    }

    static void writeObject(XmlSerializer xml, String namespace, String name, SoapObject object) throws IOException {
        xml.startTag(namespace, name);
        for (int i = 0; i < object.getPropertyCount(); i++) {
            Object value = object.getProperty(i);
            if (value instanceof SoapObject) {
                writeObject(xml, namespace, object.getPropertyName(i), (SoapObject) value);
            } else {
                xml.startTag(namespace, object.getPropertyName(i));
                xml.text(String.valueOf(value));
                xml.endTag(namespace, object.getPropertyName(i));
            }
        }
        xml.endTag(namespace, name);
    }

    /** Returns the body's first element (the method's response) as a SoapObject. */
    static SoapObject read(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser xml = new KXmlParser();
        xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        xml.setInput(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.getEventType() == XmlPullParser.START_TAG && xml.getName().equals("Body")) {
                xml.nextTag();
                if (xml.getName().equals("Fault")) {
                    SoapObject fault = (SoapObject) readElement(xml);
                    throw new SoapFault(text(fault, "faultcode"), text(fault, "faultstring"));
                }
                Object response = readElement(xml);
                if (response instanceof SoapObject) {
                    return (SoapObject) response;
                }
                return new SoapObject().addProperty("return", response);
            }
        }
        throw new IOException("SOAP answer without a Body");
    }

    static String text(SoapObject object, String name) {
        return object.hasProperty(name) ? object.getProperty(name).toString() : "";
    }

    /** An element with child elements is a SoapObject, one with text a String, an empty one anyType{}. */
    static Object readElement(XmlPullParser xml) throws IOException, XmlPullParserException {
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        while (xml.next() != XmlPullParser.END_TAG) {
            if (xml.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject();
                }
                String name = xml.getName();
                object.addProperty(name, readElement(xml));
            } else if (xml.getEventType() == XmlPullParser.TEXT) {
                text.append(xml.getText());
            }
        }
        if (object != null) {
            return object;
        }
        // A text-only element comes back here as a plain String, whereas ksoap2 gives a
        // SoapPrimitive for it; toString gives the same text on both, but a cast to SoapPrimitive
        // fails with this stub.
        return text.toString().trim().isEmpty() ? new SoapObject() : text.toString();
    }
}

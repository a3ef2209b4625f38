// Replacement for the SOAP client's envelope (that client is not served from Maven Central): writes
// the request as a SOAP 1.1 envelope and reads the answer back as SoapObjects for structs, lists for
// SOAP-encoded arrays and strings for simple values.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope {
    public static final int VER11 = 110;

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private SoapObject request;
    private Object response;

    /** Only SOAP 1.1 is spoken. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject request) {
        this.request = request;
    }

    /** The first value inside the answer's response element. */
    public Object getResponse() {
        return response;
    }

    /**
     * This returns UTF-8 bytes, unlike ksoap2's write, which writes to an XmlSerializer.
     */
    public byte[] write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"" + ENV + "\" xmlns:xsi=\"" + XSI + "\"><soap:Body>")
                .append("<m:" + request.name + " xmlns:m=\"" + escape(request.namespace) + "\">");
        for (int i = 0; i < request.names.size(); i++) {
            String name = request.names.get(i);
            Object value = request.values.get(i);
            if (value == null) {
                xml.append("<" + name + " xsi:nil=\"true\"/>");
            } else {
                // Values go out as bare text with no xsi:type, whereas ksoap2 by default types
                // each property unless implicitTypes is set.
                xml.append("<" + name + ">" + escape(value.toString()) + "</" + name + ">");
            }
        }
        xml.append("</m:" + request.name + "></soap:Body></soap:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * ksoap2 parses from an XmlPullParser rather than reading an InputStream.
     */
    public void read(InputStream in) throws IOException, XmlPullParserException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document answer = factory.newDocumentBuilder().parse(in);
            body = (Element) answer.getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception e) {
            throw new XmlPullParserException(e.getMessage());
        }
        if (body == null || children(body).isEmpty()) {
            throw new XmlPullParserException("no SOAP body in the answer");
        }
        List<Element> values = children(children(body).get(0));
        response = values.isEmpty() ? null : value(values.get(0));
    }

    private static Object value(Element element) {
        if ("true".equals(element.getAttributeNS(XSI, "nil"))) {
            return null;
        }
        List<Element> children = children(element);
        if (element.hasAttributeNS(ENC, "arrayType")) {
            List<Object> items = new ArrayList<Object>();
            for (Element child : children) {
                items.add(value(child));
            }
            // ksoap2 returns a Vector for an encoded array.
            return items;
        }
        if (children.isEmpty()) {
            // ksoap2 gives a SoapPrimitive here, not a String.
            return element.getTextContent();
        }
        SoapObject struct = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Element child : children) {
            struct.addProperty(child.getLocalName(), value(child));
        }
        return struct;
    }

    private static List<Element> children(Element element) {
        List<Element> children = new ArrayList<Element>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                children.add((Element) node);
            }
        }
        return children;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

/*
 * Stand-in for the ksoap2 client library's SoapSerializationEnvelope, which no registry here
 * serves: writes the SOAP 1.1 request for bodyOut and reads the text of the reply's result.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public Object bodyOut;
    /** .NET services expect the method's child elements in the method's namespace. */
    public boolean dotNet;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * Gives the result as a plain String, or null when the reply's response holds no element,
     * while ksoap2's own envelope gives a SoapPrimitive or SoapObject here.
     */
    public Object getResponse() {
        return response;
    }

    public String write() {
        SoapObject call = (SoapObject) bodyOut;
        String prefix = dotNet ? "" : "n0:";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
        xml.append('<').append(prefix).append(call.name).append(dotNet ? " xmlns" : " xmlns:n0")
                .append("=\"").append(escape(call.namespace)).append("\">");
        for (String[] property : call.properties) {
            xml.append('<').append(property[0]).append('>').append(escape(property[1]))
                    .append("</").append(property[0]).append('>');
        }
        xml.append("</").append(prefix).append(call.name).append("></v:Body></v:Envelope>");
        return xml.toString();
    }

    /** Reads a reply: the text of the first element in the method's response, or a fault. */
    public void read(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            body = (Element) factory.newDocumentBuilder().parse(in)
                    .getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception e) {
            throw new IOException("unreadable SOAP reply: " + e.getMessage(), e);
        }
        Element reply = firstElement(body);
        if (reply == null) {
            throw new IOException("SOAP reply without a body");
        }
        if ("Fault".equals(reply.getLocalName())) {
            Node fault = reply.getElementsByTagName("faultstring").item(0);
            throw new IOException("SOAP fault: " + (fault == null ? "" : fault.getTextContent()));
        }
        Element result = firstElement(reply);
        response = result == null ? null : result.getTextContent();
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

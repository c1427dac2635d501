/*
 * Stand-in for the ksoap2 client library's SoapObject, which no registry here serves: the method
 * call that a SoapSerializationEnvelope sends, its namespace, name and properties in order.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    final List<String[]> properties = new ArrayList<String[]>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        // Keeps the value's text, where ksoap2 keeps the object itself; a null value becomes the
        // text "null" here.
        properties.add(new String[] { name, String.valueOf(value) });
        return this;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (String[] property : properties) {
            text.append(property[0]).append('=').append(property[1]).append("; ");
        }
        return text.append('}').toString();
    }
}

/*
 * Stand-in for the ksoap2 client library's SoapEnvelope, which no registry here serves: only the
 * SOAP version constant and namespace that NetRequestUtil's calls use.
 */
package org.ksoap2;

/**
 * Unlike ksoap2's envelope, which keeps bodyIn, bodyOut and its namespaces, this holds no state.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Only SOAP 1.1 (VER11) is written, so the version is not kept. */
    public SoapEnvelope(int version) {
    }
}

/*
 * Stand-in for ksoap2-android's SoapEnvelope: ksoap2-android is served by no registry that this
 * build reaches. Written from its callers in this project; SOAP 1.1 only.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** The request body, a SoapObject. */
    public Object bodyOut;
    /** The answer read by the transport. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}

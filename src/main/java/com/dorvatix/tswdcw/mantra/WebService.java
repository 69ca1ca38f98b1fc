/*
 * Sends one SOAP 1.1 request through ksoap2 and returns the reply as plain text. invokeBioAuth
 * packs five string arguments as named properties on the operation its caller names, posts the
 * envelope to the fixed endpoint, and returns either the response text or the failure message. The
 * class keeps no state apart from its static endpoint constants.
 */
package com.dorvatix.tswdcw.mantra;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebService {

    /**
     * Namespace of the request element; SOAP_ACTION has the same value, so the action header
     * becomes this namespace followed by the operation name.
     */
    private static String NAMESPACE = "http://tempuri.org/";
    private static String METHOD_NAME = "BioAuth";
    private static String SOAP_ACTION = "http://tempuri.org/";
    private static String URL = "https://203.0.113.10:6680/websvc/websvc-rdbioauth/default.asmx";


    /**
     * Blocks until the service answers, so it must not run on the UI thread; each property name
     * must match the service's parameter name exactly, and properties go into the body in the
     * order they are added.
     */
    public static String invokeBioAuth(String clientid, String env, String pidxml, String aadharno, String consent, String webMethName ) {

            SoapObject request = new SoapObject(NAMESPACE, webMethName);

            PropertyInfo celsiusPI = new PropertyInfo();
            celsiusPI.setName("ClientID");
            celsiusPI.setValue(clientid);
            celsiusPI.setType(String.class);
            request.addProperty(celsiusPI);

            PropertyInfo celsiusPI1 = new PropertyInfo();
            celsiusPI1.setName("env");
            celsiusPI1.setValue(env);
            celsiusPI1.setType(String.class);
            request.addProperty(celsiusPI1);

            PropertyInfo celsiusPI2 = new PropertyInfo();
            celsiusPI2.setName("PIDXML");
            celsiusPI2.setValue(pidxml);
            celsiusPI2.setType(String.class);
            request.addProperty(celsiusPI2);

            PropertyInfo celsiusPI3 = new PropertyInfo();
            celsiusPI3.setName("UIDnumber");
            celsiusPI3.setValue(aadharno);
            celsiusPI3.setType(String.class);
            request.addProperty(celsiusPI3);

            PropertyInfo celsiusPI4 = new PropertyInfo();
            celsiusPI4.setName("consent");
            celsiusPI4.setValue(consent);
            celsiusPI4.setType(String.class);
            request.addProperty(celsiusPI4);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 encode the parameters in the style an ASP.NET web service expects.
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

        String resTxt = null;
        try {
            // Any failure in the call or in reading the reply is caught below, so callers get the
            // exception message (possibly null) as the return value instead of an exception.
            androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
            SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
            resTxt = envelope.getResponse().toString();
        } catch (Exception e) {e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;


    }

}

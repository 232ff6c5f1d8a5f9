// Stand-in for ksoap2-android's SoapSerializationEnvelope: carries the request object and header
// elements out, and the parsed answer back.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.kxml2.kdom.Element;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    public Element[] headerOut;
    public Object bodyOut;
    /** The body's first element, such as {@code <MethodResponse>}, as a SoapObject. */
    public SoapObject bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first child of the response element: the {@code <MethodResult>}. */
    public Object getResponse() {
        return bodyIn == null || bodyIn.getPropertyCount() == 0 ? null : bodyIn.getProperty(0);
    }
}

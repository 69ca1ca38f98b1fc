/*
 * Stand-in for the fingerprint device's RD service app (a device): answers the intent
 * in.gov.uidai.rdservice.fp.CAPTURE. It reads the PID_OPTIONS the app sends and returns PID_DATA
 * as indented XML, as devices send it, with the finger the caller puts on the scanner.
 * Plain: no real biometrics, no encryption (see Finger).
 */
package standin;

import android.content.Intent;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public final class RdService {

    public static final String CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";

    private RdService() {
    }

    /**
     * The device's answer to a capture request while the finger of the holder of that Aadhaar
     * number is on the scanner; with no finger (null) the capture times out.
     */
    public static Intent capture(Intent request, String fingerOfAadhaar) {
        if (!CAPTURE.equals(request.getAction())) {
            throw new IllegalArgumentException("not a capture request: " + request);
        }
        String pidData;
        try {
            Element opts = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(request.getStringExtra("PID_OPTIONS"))))
                    .getElementsByTagName("Opts").item(0);
            String count = opts.getAttribute("fCount");
            if (fingerOfAadhaar == null) {
                pidData = "<PidData><Resp errCode=\"700\" errInfo=\"Capture timed out\"/></PidData>";
            } else if (!"1".equals(count) || !"0".equals(opts.getAttribute("format"))) {
                pidData = "<PidData><Resp errCode=\"710\" errInfo=\"Only one finger in XML format\"/></PidData>";
            } else {
                pidData = pidData(count, opts.getAttribute("pidVer"), opts.getAttribute("env"), fingerOfAadhaar);
            }
        } catch (Exception e) {
            pidData = "<PidData><Resp errCode=\"720\" errInfo=\"Invalid PidOptions\"/></PidData>";
        }
        return new Intent().putExtra("PID_DATA", pidData);
    }

    private static String pidData(String count, String pidVer, String env, String aadhaar) {
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        String data = base64(Finger.template(aadhaar) + ";" + now + ";" + pidVer + ";" + env);
        byte[] sessionKey = new byte[32];
        new SecureRandom().nextBytes(sessionKey);
        return "<PidData>\n"
                + "  <Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + count + "\" fType=\"0\" nmPoints=\"36\" qScore=\"80\"/>\n"
                + "  <DeviceInfo dpId=\"STANDIN.RD\" rdsId=\"STANDIN.RDS.001\" rdsVer=\"1.0.0\" mi=\"STANDIN-FP1\""
                + " mc=\"" + base64("stand-in device certificate") + "\" dc=\"" + UUID.randomUUID() + "\">\n"
                + "    <additional_info>\n"
                + "      <Param name=\"srno\" value=\"SFP0001\"/>\n"
                + "      <Param name=\"ts\" value=\"" + now + "\"/>\n"
                + "      <Param name=\"modality_type\" value=\"Finger\"/>\n"
                + "      <Param name=\"sysid\" value=\"STANDIN-SYS-0001\"/>\n"
                + "    </additional_info>\n"
                + "  </DeviceInfo>\n"
                + "  <Skey ci=\"20301231\">" + Base64.getEncoder().encodeToString(sessionKey) + "</Skey>\n"
                + "  <Hmac>" + Finger.digest(data) + "</Hmac>\n"
                + "  <Data type=\"X\">" + data + "</Data>\n"
                + "</PidData>";
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}

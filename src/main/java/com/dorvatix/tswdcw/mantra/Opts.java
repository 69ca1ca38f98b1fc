/*
 * Maps the capture options of a fingerprint RD service request onto the attributes of an Opts
 * element using the Simple XML framework. Every field is a public String marked not required, so a
 * field left null is left out of the written element. Callers set the counts, types, format, PID
 * version, timeout and environment as text.
 */
package com.dorvatix.tswdcw.mantra;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Capture options of the RD service, written as the attributes of the PID options' Opts element.
 */
@Root(name = "Opts")
public class Opts {

    /**
     * Counts are strings, so the caller must give exactly the text the device expects, such as 1.
     */
    @Attribute(name = "fCount", required = false)
    public String fCount;
    @Attribute(name = "fType", required = false)
    public String fType;
    @Attribute(name = "iCount", required = false)
    public String iCount;
    @Attribute(name = "iType", required = false)
    public String iType;
    @Attribute(name = "pCount", required = false)
    public String pCount;
    @Attribute(name = "pType", required = false)
    public String pType;
    @Attribute(name = "format", required = false)
    public String format;
    @Attribute(name = "pidVer", required = false)
    public String pidVer;
    @Attribute(name = "timeout", required = false)
    public String timeout;
    @Attribute(name = "posh", required = false)
    public String posh;
    @Attribute(name = "env", required = false)
    public String env;
}

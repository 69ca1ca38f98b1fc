package com.dorvatix.tswdcw.mantra;

import org.simpleframework.xml.Root;

/**
 * The RD service's PID_DATA answer. The screens read its parts from the XML text itself; this
 * class only checks that the answer is a PidData document.
 */
@Root(name = "PidData", strict = false)
public class PidData {
}

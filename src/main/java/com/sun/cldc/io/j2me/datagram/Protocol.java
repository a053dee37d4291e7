/*
 * Declares an empty class in the datagram connection package.
 */
package com.sun.cldc.io.j2me.datagram;

public class Protocol {
}

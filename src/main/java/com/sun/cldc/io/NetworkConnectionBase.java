/*
 * Empty base class that the socket Protocol connection extends.
 */
package com.sun.cldc.io;

public class NetworkConnectionBase {
}

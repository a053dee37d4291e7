package com.sun.cldc.io;

/**
 * Stand-in for the CLDC reference implementation's connection base class, which the left-over
 * comm Protocol extends; that Protocol declares all its own members. No job reaches it here.
 */
public abstract class ConnectionBase {
}

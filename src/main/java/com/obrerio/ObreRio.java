package com.obrerio;

/**
 * Holds no members; the shown code gives it no behaviour.
 */
public final class ObreRio {
}

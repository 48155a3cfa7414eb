package com.obrerio;

/**
 * The app's own class; it holds no members.
 */
public final class ObreRio {
}

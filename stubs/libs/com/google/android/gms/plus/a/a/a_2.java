package com.google.android.gms.plus.a.a;

/**
 * Stand-in for a Google+ Person under its shrunk name a_2: h() id, g() display name, f() birthday,
 * e() about me.
 */
public interface a_2 {
    String h();

    String g();

    String f();

    String e();
}

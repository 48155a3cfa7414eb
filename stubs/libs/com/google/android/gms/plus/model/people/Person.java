package com.google.android.gms.plus.model.people;

import com.google.android.gms.plus.a.a.a_2;

/**
 * Stand-in for a Google+ Person: the profile of the signed-in account.
 */
public class Person implements a_2 {

    private final String id;
    private final String displayName;
    private final String birthday;
    private final String aboutMe;

    public Person(String id, String displayName, String birthday, String aboutMe) {
        this.id = id;
        this.displayName = displayName;
        this.birthday = birthday;
        this.aboutMe = aboutMe;
    }

    @Override
    public String h() {
        return id;
    }

    @Override
    public String g() {
        return displayName;
    }

    @Override
    public String f() {
        return birthday;
    }

    @Override
    public String e() {
        return aboutMe;
    }
}

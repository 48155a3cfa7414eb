/*
 * A class here; in Play services, Person is an interface.
 */
package com.google.android.gms.plus.model.people;

/**
 * Stand-in for a Google+ Person: the profile of the signed-in account.
 */
public class Person {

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

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAboutMe() {
        return aboutMe;
    }
}

package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

/**
 * Stand-in for Google+ sign-in, a sign-in service that is not rebuilt here: nobody is signed in
 * until a test calls signIn(email, person). API is the API, SCOPE_PLUS_LOGIN the login scope,
 * PeopleApi gives the signed-in person, AccountApi the e-mail and signs out.
 */
public final class Plus {

    public static final Api API = new Api("Plus.API");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    private static String email;
    private static Person person;

    private Plus() {
    }

    /** For tests only: the account that the next connection reports. */
    public static void signIn(String accountEmail, Person accountPerson) {
        email = accountEmail;
        person = accountPerson;
    }

    public static boolean isSignedIn() {
        return person != null;
    }

    /** The people API. */
    public static final class People {

        public Person getCurrentPerson(GoogleApiClient client) {
            return client.isConnected() ? person : null;
        }
    }

    /** The account API. */
    public static final class Account {

        public String getAccountName(GoogleApiClient client) {
            return client.isConnected() ? email : null;
        }

        public void clearDefaultAccount(GoogleApiClient client) {
            email = null;
            person = null;
        }
    }
}

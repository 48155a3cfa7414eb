package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

/**
 * Stand-in for Google+ sign-in, a sign-in service that is not rebuilt here: nobody is signed in
 * until a test calls signIn(email, person). c is the API, d the login scope, g the people API
 * (a(client): the signed-in person), h the account API (b(client): the e-mail, a(client): sign
 * out).
 */
public final class Plus {

    public static final Api c = new Api("Plus.API");
    public static final Scope d = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final People g = new People();
    public static final Account h = new Account();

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

        /** getCurrentPerson */
        public Person a(GoogleApiClient client) {
            return client.d() ? person : null;
        }
    }

    /** The account API. */
    public static final class Account {

        /** getAccountName */
        public String b(GoogleApiClient client) {
            return client.d() ? email : null;
        }

        /** clearDefaultAccount */
        public void a(GoogleApiClient client) {
            email = null;
            person = null;
        }
    }
}

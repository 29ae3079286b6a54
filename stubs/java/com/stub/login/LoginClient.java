// Stand-in for the sign-in service: accepts any user name with a password.
package com.stub.login;

public class LoginClient {
    public static boolean signIn(String userName, String password) {
        return !userName.isEmpty() && !password.isEmpty();
    }
}

/*
 * Lazily holds one GoogleSignInHelper and builds Google Sign-In clients that request the user id,
 * the email and an ID token for the configured server client id.
 */
package com.seldara.viitor.utils;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleSignInHelper {
   public static GoogleSignInHelper instance;

   /**
    * synchronized stops two threads from each creating an instance on first use.
    */
   public static synchronized GoogleSignInHelper getInstance() {
      if (instance == null) {
         instance = new GoogleSignInHelper();
      }

      return instance;
   }

   /**
    * Each call returns a new client bound to the given context, built with the same options.
    */
   public static GoogleSignInClient buildSignInClient(Context context) {
      // This server client id is the one the app's server checks the id token against.
      GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestId()
            .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build();
      return GoogleSignIn.getClient(context, gso);
   }
}

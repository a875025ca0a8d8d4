package com.seldara.viitor.utils;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GoogleSignInHelper {
   public static GoogleSignInHelper instance;

   /**
    * The singleton is created lazily. synchronized makes racing first calls share one instance.
    */
   public static synchronized GoogleSignInHelper getInstance() {
      if (instance == null) {
         instance = new GoogleSignInHelper();
      }

      return instance;
   }

   /**
    * Builds the sign-in client from the default options, with a fixed server client id and extra
    * scopes added.
    */
   public static a6.a_2 buildSignInClient(Context context) {
      GoogleSignInOptions defaults = GoogleSignInOptions.k;
      new HashSet<>();
      new HashMap<>();
      f6.l_2.d(defaults);
      ArrayList defaultScopes = defaults.b;
      HashSet scopes = new HashSet<>(defaultScopes);
      String serverClientId = defaults.g;
      Account account = defaults.c;
      String hostedDomain = defaults.h;
      HashMap extensions = GoogleSignInOptions.f(defaults.i);
      String logSessionId = defaults.j;
      scopes.add(GoogleSignInOptions.m);
      f6.l_2.c("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
      // The condition is true only when the defaults carry no server client id, or this same id.
      f6.l_2.a("two different server client ids provided",
            serverClientId == null || serverClientId.equals("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"));
      scopes.add(GoogleSignInOptions.l);
      if (scopes.contains(GoogleSignInOptions.o)) {
         Scope scope = GoogleSignInOptions.n;
         if (scopes.contains(scope)) {
            scopes.remove(scope);
         }
      }
      // A HashSet ignores adding a value that is already present, so this add cannot create
      // duplicates.
      if (account == null || !scopes.isEmpty()) {
         scopes.add(GoogleSignInOptions.m);
      }
      // HashSet iteration order is unspecified, so the scope list order is too.
      ArrayList scopeList = new ArrayList<>(scopes);
      boolean serverAuthCodeRequested = defaults.e;
      boolean forceCodeForRefreshToken = defaults.f;
      // This server client id must stay identical to the one checked above.
      GoogleSignInOptions gso = new GoogleSignInOptions(3, scopeList, account, true, serverAuthCodeRequested, forceCodeForRefreshToken,
            "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", hostedDomain, extensions, logSessionId);
      d6.a_2<GoogleSignInOptions> api = Z5.a_2.a;
      A.d_2 mapper = new A.d_2();
      Looper mainLooper = Looper.getMainLooper();
      d6.d_2.a_2 settings = new d6.d_2.a_2(mapper, mainLooper);
      return new a6.a_2(context, api, gso, settings);
   }
}

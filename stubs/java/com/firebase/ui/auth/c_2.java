// Stand-in for FirebaseUI's IdpResponse under its obfuscated name c_2.
package com.firebase.ui.auth;

public class c_2 extends IdpResponse {
}

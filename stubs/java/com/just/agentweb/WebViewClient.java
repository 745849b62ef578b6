// Stand-in for AgentWeb 4.x (not served here): only the members this app calls.
package com.just.agentweb;

/** The page client that the app extends and hands to {@link AgentWeb}. */
public class WebViewClient extends android.webkit.WebViewClient {
}

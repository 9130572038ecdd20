package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Replacement for AgentWeb's WebChromeClient (see AgentWeb): android.webkit's client with the two
 * file-chooser callbacks of old WebViews, which android.webkit keeps hidden, so subclasses can
 * override them. Current WebViews call onShowFileChooser instead.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
    }
}

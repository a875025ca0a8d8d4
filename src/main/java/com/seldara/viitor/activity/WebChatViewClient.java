/*
 * Supports the chat WebView in two ways. After each page load it sets a global object on window
 * telling the page that it runs on Android. For requests whose host contains one of three CDN
 * labels, it downloads the resource synchronously through the activity's OkHttp client with fixed
 * Origin and Referer headers. It returns the bytes with CORS headers attached. Other hosts,
 * unsuccessful responses and exceptions fall back to the WebView's default loading.
 */
package com.seldara.viitor.activity;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class WebChatViewClient extends WebViewClient {
    public final WebChatActivity activity;

    public WebChatViewClient(WebChatActivity webChatActivity) {
        this.activity = webChatActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Repeated after every finished load, because each new document starts with a fresh window
        // object.
        view.evaluateJavascript("window.__VIVITALK_APP__={platform:'android'};", null);
    }

    // CDN resources are fetched natively and answered with CORS headers for the chat page.
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebChatActivity webChatActivity = this.activity;
        WebResourceResponse result = null;
        if (request != null && request.getUrl() != null) {
            String host = request.getUrl().getHost();
            if (host != null) {
                String lowerCase = host.toLowerCase(Locale.US);
                // Matching uses lowercase substrings, so any host that contains one of these
                // labels anywhere is intercepted.
                if (lowerCase.contains("chat-cdn.") || lowerCase.contains("web-cdn.") || lowerCase.contains("web-cdn-test.")) {
                    String url = request.getUrl().toString();
                    try {
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(url);
                        requestBuilder.header("Origin", "https://h5.chat.example");
                        requestBuilder.header("Referer", WebChatActivity.BASE_URL);
                        requestBuilder.method("GET", null);
                        Request cdnRequest = requestBuilder.build();
                        // execute() blocks, and that is acceptable here because WebView calls
                        // shouldInterceptRequest off the UI thread.
                        Response cdnResponse = webChatActivity.httpClient.newCall(cdnRequest).execute();
                        ResponseBody responseBody = cdnResponse.body();
                        // Only a successful response is handed to the page. An unsuccessful one
                        // has its body closed and leaves result null, so the WebView loads the URL
                        // itself.
                        if (cdnResponse.isSuccessful() && responseBody != null) {
                            byte[] bytes = responseBody.bytes();
                            String contentType = cdnResponse.headers().get("Content-Type");
                            String mimeType = "application/octet-stream";
                            if (contentType == null) {
                                contentType = "application/octet-stream";
                            }
                            // The MIME type is the part before the first ';' (char 59). For
                            // example, "text/css; charset=ISO-8859-1" gives "text/css", and the
                            // loop below picks "ISO-8859-1"; a header with no charset keeps UTF-8.
                            if (!contentType.isEmpty()) {
                                int indexOf = contentType.indexOf(59);
                                mimeType = indexOf >= 0 ? contentType.substring(0, indexOf).trim() : contentType.trim();
                            }
                            String encoding = "UTF-8";
                            for (String part : contentType.split(";")) {
                                String trim = part.trim();
                                if (trim.toLowerCase(Locale.US).startsWith("charset=")) {
                                    encoding = trim.substring(8).trim();
                                    break;
                                }
                            }
                            // The allowed origin matches the Origin sent upstream and credentials
                            // are allowed, and browsers require a specific origin rather than a
                            // wildcard when credentials are allowed.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("Access-Control-Allow-Origin", "https://h5.chat.example");
                            hashMap.put("Access-Control-Allow-Credentials", "true");
                            hashMap.put("Access-Control-Allow-Methods", "GET");
                            hashMap.put("Content-Type", contentType);
                            int statusCode = cdnResponse.code();
                            String reasonPhrase = cdnResponse.message();
                            // WebResourceResponse rejects an empty reason phrase, so one is picked
                            // from the code when the server sends none, as with HTTP/2. Inside
                            // this successful branch the code is 2xx, which yields "OK".
                            if (reasonPhrase == null || reasonPhrase.isEmpty()) {
                                int code = cdnResponse.code();
                                reasonPhrase = (code < 200 || code >= 300) ? code == 404 ? "Not Found" : "Error" : "OK";
                            }
                            result = new WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, hashMap, new ByteArrayInputStream(bytes));
                        } else if (responseBody != null) {
                            responseBody.close();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        }
        return result == null ? super.shouldInterceptRequest(view, request) : result;
    }
}

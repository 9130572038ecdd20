/*
 * Builds an HttpClient-style SSL socket factory for mutual TLS, with a PKCS12 client key store and
 * a BKS trust store read from raw app resources. Hostname checks go to the library's
 * browser-compatible verifier. The built factory is kept in a static field, and createSocket on
 * any instance layers its sockets through it and then limits them to TLSv1.2. So createFromContext
 * has to run before any instance creates sockets.
 */
package com.drarira;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.conn.ssl.X509HostnameVerifier;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public class CertSslSocketFactory extends SSLSocketFactory {
    /**
     * Shared by all instances. createFromContext assigns it and createSocket reads it. If a caught
     * key or key-management exception occurs before assignment, createFromContext returns whatever
     * this field already held.
     */
    static SSLSocketFactory sslSocketFactory = null;
    /**
     * The only protocol enabled by enableTls on sockets returned from createSocket.
     */
    private static final String[] tlsProtocols = {"TLSv1.2"};

    public static SSLSocketFactory createFromContext(Context pContext) {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            KeyStore trustStore = KeyStore.getInstance("bks");
            // Both streams are opened before either load, so every path below closes both of them.
            InputStream p12In = pContext.getResources().openRawResource(R.raw.client_new);
            InputStream storeIn = pContext.getResources().openRawResource(R.raw.service_new);
            try {
                try {
                    // If either load throws an Exception, the catch below prints it, closes both
                    // streams and goes on to build the factory.
                    keyStore.load(p12In, "CLIENT_KEYSTORE_PASSWORD".toCharArray());
                    trustStore.load(storeIn, "TRUSTSTORE_PASSWORD".toCharArray());
                    try {
                        p12In.close();
                    } catch (Exception e) {
                    }
                    try {
                        storeIn.close();
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    try {
                        p12In.close();
                    } catch (Exception closeError) {
                    }
                    try {
                        storeIn.close();
                    } catch (Exception closeError) {
                    }
                }
            } catch (Throwable th) {
                try {
                    p12In.close();
                } catch (Exception e) {
                }
                try {
                    storeIn.close();
                } catch (Exception e) {
                }
                throw th;
            }
            // The key password passed here must match the one used to load the PKCS12 store,
            // because it unlocks the client private key for authentication.
            sslSocketFactory = new SSLSocketFactory(keyStore, "CLIENT_KEYSTORE_PASSWORD", trustStore);
            // Each of the four verify overloads forwards unchanged to the browser-compatible
            // verifier, so every entry point applies the same host-matching rules.
            sslSocketFactory.setHostnameVerifier(new X509HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(s, sslSession);
                }

                @Override
                public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
                    SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, cns, subjectAlts);
                }

                @Override
                public void verify(String host, X509Certificate cert) throws SSLException {
                    SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, cert);
                }

                @Override
                public void verify(String host, SSLSocket ssl) throws IOException {
                    SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, ssl);
                }
            });
        } catch (KeyManagementException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (UnrecoverableKeyException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (KeyStoreException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return sslSocketFactory;
    }

    protected CertSslSocketFactory() {
        // No SSL context is given to the base class. Socket creation relies on the createSocket
        // override delegating to the static factory.
        super((SSLContext) null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket. With autoClose true, closing the returned
        // socket also closes the underlying one.
        return enableTls(sslSocketFactory.createSocket(socket, host, port, autoClose));
    }

    private Socket enableTls(Socket socket) {
        // Non-SSL sockets are returned unchanged, with no protocol restriction.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(tlsProtocols);
        }
        return socket;
    }
}

/*
 * Thin subclass that passes a KeyStore to the library's MySSLSocketFactory constructor and adds
 * nothing of its own; the caller supplies the truststore and must handle the four checked
 * exceptions.
 */
package com.bellalor.yubeinewsT.net.synchttp;

import com.loopj.android.http.MySSLSocketFactory;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

/**
 * https的SSLSocketFactory（android-async-http 1.4.4 的 MySSLSocketFactory）
 */
public class SSLSocketFactoryEx extends MySSLSocketFactory {

    public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
    }
}

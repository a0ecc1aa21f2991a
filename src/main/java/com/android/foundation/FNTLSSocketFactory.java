/*
 * Wraps the platform's default TLS socket factory so that every socket from the five createSocket
 * overloads passes through enableTLS before it is returned. Cipher-suite queries go straight to
 * the wrapped factory unchanged.
 */
package com.android.foundation;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSL socket factory on the platform's default trust store that turns on TLS 1.2 and 1.3 on
 * every socket it makes, where the platform supports them (older devices ship them disabled).
 */
public class FNTLSSocketFactory extends SSLSocketFactory {
    private static final List<String> PROTOCOLS = Arrays.asList("TLSv1.2", "TLSv1.3");
    private final SSLSocketFactory delegate;

    public FNTLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        // With null key and trust managers and a null random source, init takes the platform
        // defaults, so certificate checks are the system's own.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTLS(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableTLS(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            // Starts from the protocols already enabled, so none is ever switched off; only TLS
            // 1.2 and 1.3 are added.
            List<String> enabled = new ArrayList<>(Arrays.asList(ssl.getEnabledProtocols()));
            // Additions come only from the supported list, because setEnabledProtocols rejects a
            // protocol the socket cannot do. For example, enabled [TLSv1] with supported [TLSv1,
            // TLSv1.1, TLSv1.2] becomes [TLSv1, TLSv1.2].
            for (String protocol : ssl.getSupportedProtocols())
                if (PROTOCOLS.contains(protocol) && !enabled.contains(protocol))
                    enabled.add(protocol);
            ssl.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        // A socket that is not an SSLSocket is returned as it came.
        return socket;
    }
}

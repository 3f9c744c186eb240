/*
 * Wraps another SSLSocketFactory so that every SSLSocket it returns has its enabled protocols set
 * to a fixed pair, decoded once when the class loads. Non-SSL sockets are returned unchanged, and
 * cipher-suite queries go straight to the delegate.
 */
package app.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class ProtocolEnablingSocketFactory extends SSLSocketFactory {

    private static short[] encodedStrings = {7615, 7591, 7608, 7581, 7642, 7621, 7642, 497, 489, 502, 467, 404, 395, 407};

    private static String decodeString(int startIndex, int endIndex, int xorKey) {
        char[] parts = new char[endIndex - startIndex];
        for(int i = 0; i < endIndex - startIndex; i++) {
            parts[i] = (char)(encodedStrings[startIndex + i]^xorKey);
        }
        return new String(parts);
    }

    /**
     * Two names from consecutive slices, 0-7 and 7-14. setEnabledProtocols rejects names the
     * platform does not support with IllegalArgumentException, which would then surface from
     * createSocket.
     */
    private static final String[] protocols = new String[]{decodeString(0,7, 7659),decodeString(7,14,421)};

    final SSLSocketFactory delegate;

    public ProtocolEnablingSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Runs after the delegate has fully configured the socket, so this list overrides the
     * delegate's protocol choice.
     */
    private Socket enableProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(protocols);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}

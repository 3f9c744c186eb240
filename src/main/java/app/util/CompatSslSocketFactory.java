/*
 * Wraps a platform SSLSocketFactory so that every socket it creates gets a filtered protocol list
 * and, on API levels below 21, a chosen list of cipher suites. A static initializer probes one
 * unconnected socket from the default factory when the class loads. It stores the results in two
 * static arrays that all instances share. The constructor builds the delegate factory from an
 * SSLContext set up with the caller's trust manager. Each createSocket overload forwards to that
 * delegate and then runs applySettings on any SSLSocket it gets back.
 */
package app.util;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class CompatSslSocketFactory extends SSLSocketFactory {

    /**
     * Character codes for every string built at runtime. Each string is a contiguous slice that
     * decodeString XORs with its own key, so changing the length of one slice shifts every later
     * index used below.
     */
    private static short[] encodedStrings = {5689, 5689, 5670, 3263, 3239, 3256, 3252, 3257, 3256, 3242, 3252, 3260, 3234, 3263,
            3235, 3252, 3242, 3246, 3256, 3252, 3289, 3294, 3293, 3252, 3244, 3240, 3238, 3252, 3256, 3235, 3242, 3288,
            3283, 3295, 161, 185, 166, 170, 167, 166, 180, 170, 162, 188, 161, 189, 170, 180, 176, 166, 170, 196, 199,
            205, 170, 178, 182, 184, 170, 166, 189, 180, 199, 192, 195, 11812, 11836, 11811, 11823, 11829, 11827, 11828,
            11832, 11829, 11823, 11829, 11827, 11828, 11811, 11825, 11823, 11815, 11833, 11812, 11832, 11823, 11825,
            11829, 11811, 11823, 11841, 11842, 11848, 11823, 11827, 11826, 11827, 11823, 11811, 11832, 11825, 11842,
            11845, 11846, 7240, 7248, 7247, 7235, 7257, 7263, 7256, 7252, 7257, 7235, 7257, 7263, 7256, 7247, 7261,
            7235, 7243, 7253, 7240, 7252, 7235, 7261, 7257, 7247, 7235, 7213, 7214, 7204, 7235, 7259, 7263, 7249, 7235,
            7247, 7252, 7261, 7214, 7209, 7210, 576, 600, 583, 587, 593, 599, 592, 604, 593, 587, 593, 599, 592, 583,
            597, 587, 579, 605, 576, 604, 587, 597, 593, 583, 587, 550, 545, 546, 587, 595, 599, 601, 587, 583, 604,
            597, 551, 556, 544, 7723, 7731, 7724, 7712, 7738, 7740, 7739, 7735, 7738, 7712, 7725, 7724, 7742, 7712,
            7720, 7734, 7723, 7735, 7712, 7742, 7738, 7724, 7712, 7758, 7757, 7751, 7712, 7740, 7741, 7740, 7712, 7724,
            7735, 7742, 7757, 7754, 7753, 3897, 3873, 3902, 3890, 3880, 3886, 3877, 3881, 3880, 3890, 3903, 3902, 3884,
            3890, 3898, 3876, 3897, 3877, 3890, 3884, 3880, 3902, 3890, 3932, 3935, 3925, 3890, 3882, 3886, 3872, 3890,
            3902, 3877, 3884, 3935, 3928, 3931, 11320, 11296, 11327, 11315, 11326, 11327, 11309, 11315, 11323, 11301,
            11320, 11300, 11315, 11359, 11304, 11305, 11327, 11315, 11305, 11304, 11305, 11315, 11311, 11310, 11311,
            11315, 11327, 11300, 11309, 5602, 5626, 5605, 5609, 5604, 5605, 5623, 5609, 5601, 5631, 5602, 5630, 5609,
            5623, 5619, 5605, 5609, 5511, 5508, 5518, 5609, 5621, 5620, 5621, 5609, 5605, 5630, 5623, 5487, 5495, 5480,
            5476, 5481, 5480, 5498, 5476, 5484, 5490, 5487, 5491, 5476, 5498, 5502, 5480, 5476, 5385, 5390, 5389, 5476,
            5496, 5497, 5496, 5476, 5480, 5491, 5498, 2341, 2365, 2338, 2350, 2356, 2354, 2357, 2361, 2356, 2350, 2356,
            2354, 2357, 2338, 2352, 2350, 2342, 2360, 2341, 2361, 2350, 2370, 2357, 2356, 2338, 2350, 2356, 2357, 2356,
            2350, 2354, 2355, 2354, 2350, 2338, 2361, 2352, 11085, 11093, 11082, 11078, 11100, 11098, 11101, 11089,
            11100, 11078, 11100, 11098, 11101, 11082, 11096, 11078, 11086, 11088, 11085, 11089, 11078, 11096, 11100,
            11082, 11078, 11048, 11051, 11041, 11078, 11098, 11099, 11098, 11078, 11082, 11089, 11096, 10326, 10318,
            10321, 10333, 10311, 10305, 10310, 10314, 10311, 10333, 10320, 10321, 10307, 10333, 10325, 10315, 10326,
            10314, 10333, 10289, 10310, 10311, 10321, 10333, 10311, 10310, 10311, 10333, 10305, 10304, 10305, 10333,
            10321, 10314, 10307, 3836, 3812, 3835, 3831, 3821, 3819, 3820, 3808, 3821, 3831, 3834, 3835, 3817, 3831,
            3839, 3809, 3836, 3808, 3831, 3817, 3821, 3835, 3831, 3737, 3738, 3728, 3831, 3819, 3818, 3819, 3831, 3835,
            3808, 3817, 6001, 5993, 6006};

    /**
     * Returns endIndex minus startIndex characters, each table entry XORed with xorKey and
     * narrowed to a char. For example, decodeString(0,3,k) reads entries 0, 1 and 2.
     */
    private static String decodeString(int startIndex, int endIndex, int xorKey) {
        char[] parts = new char[endIndex - startIndex];
        for(int i = 0; i < endIndex - startIndex; i++) {
            parts[i] = (char)(encodedStrings[startIndex + i]^xorKey);
        }
        return new String(parts);
    }

    /**
     * Stays null unless the static block gets a non-null probe socket, which is why applySettings
     * checks it first.
     */
    static String[] enabledProtocols;
    /**
     * Only filled on API levels below 21; both cipher-suite getters hand back whatever this holds.
     */
    static String[] enabledCipherSuites;

    /**
     * Built once in the constructor; all five createSocket overloads go through it.
     */
    private SSLSocketFactory delegate;

    static {
        try {
            // This socket is used only to read what the platform supports and enables; it is never
            // connected.
            SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
            if (socket != null) {
                List<String> supportedProtocols = new LinkedList<>();
                for (String p : socket.getSupportedProtocols()) {
                    // Keeps a protocol only if its upper-cased name does not contain the decoded
                    // three-character text, so the match ignores case in the protocol name.
                    if (!p.toUpperCase().contains(decodeString(0,3,5738))) {
                        supportedProtocols.add(p);
                    }
                }
                // The kept protocols stay in the order getSupportedProtocols returned them.
                enabledProtocols = supportedProtocols.toArray(new String[supportedProtocols.size()]);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // Candidate suite names, each decoded from its own slice of the table; each
                    // slice starts where the previous one ended, from 3 up to 483.
                    List<String> CIPHER_SUITES = Arrays.asList(
                            decodeString(3,34,3307),
                            decodeString(34,65,245),
                            decodeString(65,104,11888),
                            decodeString(104,143,7196),
                            decodeString(143,182,532),
                            decodeString(182,219,7807),
                            decodeString(219,256,3949),
                            decodeString(256,285,11372),
                            decodeString(285,313,5558),
                            decodeString(313,341, 5435),
                            decodeString(341, 378, 2417),
                            decodeString(378, 414, 11033),
                            decodeString(414, 449, 10242),
                            decodeString(449, 483, 3752)
                    );

                    List<String> availableCiphers = Arrays.asList(socket.getSupportedCipherSuites());
                    // take all available ciphers in CIPHER_SUITES
                    Set<String> availableSet = new HashSet<>(CIPHER_SUITES);
                    // The intersection drops candidates this platform does not support, so
                    // setEnabledCipherSuites never receives an unknown name. The union that
                    // follows means the result is never smaller than the socket's default enabled
                    // set. HashSet gives no fixed order.
                    availableSet.retainAll(availableCiphers);
                    // add the suites already enabled on the socket
                    availableSet.addAll(new HashSet<>(
                            Arrays.asList(socket.getEnabledCipherSuites())));
                    // create final array
                    enabledCipherSuites =
                            availableSet.toArray(new String[availableSet.size()]);
                }
            }
        } catch (IOException e) {
            // Failing here fails class initialisation, so any later use of this class throws
            // instead of running without these settings.
            throw new RuntimeException(e);
        }
    }

    /**
     * A null trustManager makes init fall back to the provider's default trust managers. Key
     * managers and the random source are always the defaults.
     */
    public CompatSslSocketFactory(X509TrustManager trustManager) {
        SSLContext sslContext = null;
        try {
            // The context's protocol name comes from the last slice of the table.
            sslContext = SSLContext.getInstance(decodeString(483,486,5925));
            sslContext.init(null, trustManager != null ? new X509TrustManager[]{trustManager} : null, null);
            delegate = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Turns a missing algorithm or a failed init into an error, so no instance exists
            // without a delegate.
            throw new AssertionError(); // Protocol not available. Just give up.
        }
    }

    /**
     * Applies the filtered protocols, and on API levels below 21 the selected cipher suites.
     */
    private void applySettings(SSLSocket socket) {
        // Null when the probe socket was null, and then the delegate's protocol defaults stay in
        // place.
        if (enabledProtocols != null) {
            socket.setEnabledProtocols(enabledProtocols);
        }
        // Both conditions must hold, so on API 21 and above the socket keeps the delegate's cipher
        // suites.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                && enabledCipherSuites != null) {
            socket.setEnabledCipherSuites(enabledCipherSuites);
        }
    }

    /**
     * Every overload follows the same pattern: create through the delegate, then apply settings
     * only to SSLSocket results; other socket types pass through untouched.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            applySettings((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        if (socket instanceof SSLSocket) {
            applySettings((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            applySettings((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        if (socket instanceof SSLSocket) {
            applySettings((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket baseSocket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an existing socket; autoClose decides whether closing the returned
        // socket also closes baseSocket.
        Socket socket = delegate.createSocket(baseSocket, host, port, autoClose);
        if (socket instanceof SSLSocket) {
            applySettings((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Reports the list chosen in the static block rather than the delegate's.
        return enabledCipherSuites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return enabledCipherSuites;
    }
}

/*
 * Builds SSL sockets from a TLSv1.2 SSLContext and limits every SSLSocket it hands out to the
 * TLSv1.1 and TLSv1.2 protocols. Each createSocket overload asks the wrapped factory for a socket
 * and then passes it through enableTls before returning it. Cipher suite queries go straight to
 * the wrapped factory.
 */
package mx.com.telvinix.mposintegration.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import mx.com.telvinix.mposintegration.utilities.MposHelper;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Set once in the constructor; every overload below relies on it being non-null.
     */
    private SSLSocketFactory delegate;

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        MposHelper.log("TLSSocketFactory ");
        // Passing null to init selects the platform default key managers, trust managers and
        // random source.
        SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        sslContext.init(null, null, null);
        delegate = sslContext.getSocketFactory();
        MposHelper.log("internalSSLSocketFactory "+delegate.toString());
    }

    // Restricts SSL sockets to TLS 1.1 and 1.2.
    private Socket enableTls(Socket withSocket) {
        // A null or non-SSL socket is returned unchanged; only SSLSocket instances have their
        // protocol list replaced.
        MposHelper.log("enableTLSOnSocket "+withSocket);
        if (withSocket != null && ((withSocket) instanceof SSLSocket)) {
            ((SSLSocket) withSocket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }
        // The same socket object is returned, so callers receive the delegate's socket with only
        // its enabled protocols changed.
        return withSocket;
    }

    /**
     * Cipher suites come unchanged from the wrapped factory; only protocols are narrowed.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        MposHelper.log("getDefaultCipherSuites ");
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        MposHelper.log("getSupportedCipherSuites ");
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over an existing connected socket s; autoClose tells the new socket whether
     * closing it also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        MposHelper.log("createSocket 2");
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        MposHelper.log("createSocket 3");
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        MposHelper.log("createSocket 4");
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        MposHelper.log("createSocket 5");
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        MposHelper.log("createSocket 6");
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Returns an unconnected socket; its protocols are set here, before any connect or handshake.
     */
    @Override
    public Socket createSocket() throws IOException {
        MposHelper.log("createSocket 1");
        return enableTls(delegate.createSocket());
    }
}

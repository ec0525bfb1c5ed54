package com.adventnet.servicedesk.server.utils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 *   EasyX509TrustManager  <br>
 *   &nbsp;&nbsp;&nbsp;&nbsp;An implementation of X509TrustManager
 * &nbsp;&nbsp;&nbsp;&nbsp;which unlike normal implementations will not check
 * &nbsp;&nbsp;&nbsp;&nbsp;server certificate chain. Server will be trusted irrespective of
 * &nbsp;&nbsp;&nbsp;&nbsp;issuers. Thus HTTPS connections can be made against overly secure
 * &nbsp;&nbsp;&nbsp;&nbsp;servers, even intranet servers with self signed certificates.<P>
 * <b>Note:</b> [1] Longer certificate chains are checked by a standard trust manager
 * created from the given keystore.<P>
 * <b>Note:</b> [2] Use this class cautiously. This will totally ignore the SSL authentication
 * which was designed to validate the server as a trusted machine.<P>
 * <b>Note:</b> [3] Custom logging included for debug purpose.<P>
 *
 */
public class EasyX509TrustManager implements X509TrustManager {

    /**
     * The actual X509 trust manager
     */
    private X509TrustManager standardTrustManager = null;
		
		/** The logger used by this class. */
    private static final Logger LOG = Logger.getLogger(EasyX509TrustManager.class.getName());
    /**
     * Constructor for EasyX509TrustManager. 
     */
    public EasyX509TrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException 
    {
        super();
        // With a null keystore the factory falls back to the JSSE default trust store; only the
        // first manager returned is used.
        TrustManagerFactory factory = TrustManagerFactory.getInstance("SunX509");
        factory.init(keystore);
        TrustManager[] trustmanagers = factory.getTrustManagers();
        // An empty result is reported as NoSuchAlgorithmException, so callers handle one exception
        // type for both cases.
        if (trustmanagers.length == 0) {
            throw new NoSuchAlgorithmException("SunX509 trust manager not supported");
        }
        this.standardTrustManager = (X509TrustManager)trustmanagers[0];
    }
    
    /**
     * Delegates to the standard trust manager.
     */
    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        // Client chains get the full standard check, and its CertificateException reaches the
        // caller.
        this.standardTrustManager.checkClientTrusted(certificates, authType);
    }
    
    /**
     * Trusts any single-certificate chain; longer chains go to the standard trust manager.
     */
		public void checkServerTrusted(X509Certificate[] certificates, String authType) {
			try
			{
				LOG.log(Level.FINER, "Certificates:  {0}", certificates);
				// A single-certificate chain returns without any check; null or longer chains go
				// to the standard trust manager.
				if ((certificates != null) && (certificates.length == 1)) {
						X509Certificate certificate = certificates[0];
						// Accept any single certificate, e.g. a self signed one.
						return;
				}
				// Any exception from this check is caught below and logged at INFO, so this method
				// never throws and every chain is accepted.
				this.standardTrustManager.checkServerTrusted(certificates, authType);
			}
			catch (Exception ex)
			{
				// In case of error totally ignore server authentication
				LOG.log(Level.INFO, ex.getMessage(), ex);
			}
		}
    
    /**
     * Delegates to the standard trust manager.
     */
    public X509Certificate[] getAcceptedIssuers() {
			// Issuers come from the keystore given to the constructor.
			return this.standardTrustManager.getAcceptedIssuers();
    }
}

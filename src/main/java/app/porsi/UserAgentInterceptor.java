package app.porsi;

import java.io.IOException;

import pa.b0_2;
import pa.v_2;
import pa.z_2;

/**
 * Sets the same user agent string on every request passing through the chain.
 */
public class UserAgentInterceptor implements v_2 {
    private final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public b0_2 a(v_2.a_2 chain) throws IOException {
        z_2 originalRequest = chain.m();

        // The original request is left unchanged, and a rebuilt copy carrying the header is sent
        // on.
        z_2 requestWithUserAgent = originalRequest.h()
                .e("User-Agent", userAgent)
                .b();
        return chain.a(requestWithUserAgent);
    }
}

/*
 * Retrofit request interceptor that adds the Session token as an authorization header when the
 * token is not blank, and adds a fixed client-version header to every request.
 */
package co.solderel.android.foodout.data.api;

import co.solderel.android.foodout.util.Strings;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RequestInterceptor;

@Singleton
public final class ApiHeaders implements RequestInterceptor {

    private static final String AUTHORIZATION_HEADER = "X-API-Authorization";
    private static final String CLIENT_VERSION = "X-Client-Version";
    private final Session session;

    @Inject
    public ApiHeaders(Session session) {
        this.session = session;
    }

    @Override
    public void intercept(RequestFacade request) {
        if (!Strings.isBlank(session.getToken())) {
            request.addHeader(AUTHORIZATION_HEADER, session.getToken());
        }
        // The version is a literal here, so it must be updated by hand on each release.
        request.addHeader(CLIENT_VERSION, "1.5.15");
    }
}

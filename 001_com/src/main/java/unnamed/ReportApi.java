package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * The report requests of the SDK (tracking urls). The system property "adserver.url", when set,
 * replaces scheme, host and port of a request, so that a local stand-in answers.
 */
public final class ReportApi {
    private ReportApi() {
    }

    public static class ReportRequest {
        public String url;
    }

    public static URLConnection open(String url) throws IOException {
        String base = System.getProperty("adserver.url");
        if (base == null || base.isEmpty()) {
            return new URL(url).openConnection();
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        return new URL(base + (path < 0 ? "/" : url.substring(path))).openConnection(Proxy.NO_PROXY);
    }
}

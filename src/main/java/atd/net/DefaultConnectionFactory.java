/*
 * Supplies the configure hook by returning each connection unchanged, so connections carry only
 * what ConnectionFactory itself sets.
 */
package atd.net;

import java.net.HttpURLConnection;

public final class DefaultConnectionFactory extends ConnectionFactory {
    private static int configureCounter = 0;
    private static int configureParity = 1;

    @Override // atd.net.ConnectionFactory
    final HttpURLConnection configure(HttpURLConnection httpURLConnection) {
        int i = 2 % 2;
        int counter = configureCounter;
        // (c & 21) + (c | 21) always equals c + 21; with c = 0 this gives 21.
        int step = (counter & 21) + (counter | 21);
        configureParity = step % 128;
        if (step % 2 == 0) {
            int unused = 10 / 0;
        }
        return httpURLConnection;
    }
}

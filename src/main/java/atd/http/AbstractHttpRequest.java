/*
 * Sends HTTP requests over HttpURLConnection for subclasses that supply only the connect and read
 * timeouts. Every operation goes through the static dispatch method, which mixes its seven integer
 * arguments into a selector. That selector routes to one of four steps: open a configured
 * connection, read a stream into bytes, turn a finished connection into an HttpResponse, or run
 * the whole exchange in connect. The thin wrappers pair fixed constants with runtime readings such
 * as memory, clocks and thread ids, and cast the result to the type their step returns. All steps
 * read and rewrite the shared static counters stateA and stateB as they go.
 */
package atd.http;

import android.os.SystemClock;

import atd.b.ChallengeResultCancelled;
import atd.b.ChallengeResultCompleted;
import atd.b.Session;
import atd.net.ConnectionFactory;
import atd.net.DefaultConnectionFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Base for request senders; each instance owns its own connection factory, and subclasses decide
 * only the two timeout values.
 */
public abstract class AbstractHttpRequest {
    // Counters that feed the opaque branch checks.
    private static int stateB;
    /**
     * Per-instance rather than static, so the open-connection step reads it from the request
     * object passed in args[0].
     */
    private final ConnectionFactory factory = new DefaultConnectionFactory();
    /**
     * Sixty seconds expressed in milliseconds, 60000, which fits in an int.
     */
    static final int CONNECT_TIMEOUT_MS =
            (int) TimeUnit.SECONDS.toMillis(60L);
    static final int READ_TIMEOUT_MS =
            (int) TimeUnit.SECONDS.toMillis(60L);

    /**
     * Paired with stateB: each step reads one counter, mixes it with a constant and stores the
     * result modulo 128 in the other.
     */
    private static int stateA = 1;

    /**
     * Read only by the static initializer below.
     */
    private static int seedA = 1;
    private static int seedB = 0;

    static {
        // With seedA at 1 this gives 68, so seedB becomes 68 and the even sum skips the throwing
        // branch while the class loads.
        int next = seedA + 67;
        seedB = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    // Runs one request step, chosen by a value mixed out of all the numeric arguments.
    public static Object dispatch(int noise, int salt, int mask, int selectorPart, int selectorOffset, Object[] args, int bias) {
        // Everything runs inside one try, so a checked IOException from any step leaves through
        // sneakyThrow even though dispatch declares no exceptions.
        try {
            // termA, termB and termC are bitwise blends of selectorPart, selectorOffset and mask;
            // they feed both weighted sums below.
            int notPart = ~selectorPart;
            int termA = ~(notPart | selectorOffset) | mask;
            int notOffset = ~selectorOffset;
            int notMask = ~mask;
            int termB = ~(notOffset | notMask) | selectorPart;
            int termC = ~(mask | (notOffset | selectorPart)) | ~(notPart | notOffset | notMask) | ~(notMask | selectorOffset | selectorPart);
            // This sum takes in all of the arguments except args, with salt and noise scaled, and
            // is squared on the next line.
            int sum = selectorOffset + selectorPart + bias + -104759182 * salt + -453318476 * noise;
            int sumSquared = sum * sum;
            // All of this arithmetic is int arithmetic and wraps modulo 2^32, so the overflow is
            // part of the value, not an error.
            int first = selectorOffset * -1431886989 - 1507491630 + selectorPart * -1431886989 + termA * -122 + termB * 244 + termC * 122
                    + -1431886867 * bias + 722567050 * salt + -1618605404 * noise + sumSquared * 297664512;
            // Built from the same inputs plus first squared, so the branch taken depends on all
            // seven integers together, not on one of them alone.
            int selector = selectorOffset * 1504131295 + 1805123584 + 1504131295 * selectorPart + 179255518 * termA + -358511036 * termB
                    + -179255518 * termC + 1324875776 * bias + 711983104 * salt + 1180696576 * noise + 1022754816 * sumSquared
                    + first * first * -277217280;
            Object result;
            // A selector of 1 opens and configures a connection, 2 reads a stream, 3 builds a
            // response, and any other value runs connect.
            if (selector != 1) {
                result = selector != 2 ? selector != 3 ? connect(args) : parseResponse(args) : readBytes(args);
            } else {
                // This branch expects args[0] to be an AbstractHttpRequest and args[1] an
                // HttpRequest; any other type fails with ClassCastException.
                AbstractHttpRequest request = (AbstractHttpRequest) args[0];
                // Each one-element array carries the same HttpRequest into a separate
                // HttpRequest.dispatch call that asks it for one property.
                Object[] headersArgs = new Object[1];
                Object[] doOutputArgs = new Object[1];
                Object[] methodArgs = new Object[1];
                Object[] urlArgs = new Object[1];
                ChallengeResultCompleted challengeRequest = (ChallengeResultCompleted) args[1];
                urlArgs[0] = challengeRequest;
                int zero = 2 % 2;
                // The counter mixing here only updates stateB; none of it changes the connection
                // this branch returns.
                int counter = stateA;
                int mixed = ((counter | 0x4e) << 1) - (counter ^ 0x4e);
                int next = ~mixed + (mixed << 1);
                stateB = next % 128;
                int parity = next % 2;
                ConnectionFactory connectionFactory = request.factory;
                methodArgs[0] = challengeRequest;
                int randomNoise = new Random().nextInt(538101664);
                int tid = android.os.Process.myTid();
                int threadId = (int) Thread.currentThread().getId();
                // The string that HttpRequest.dispatch returns for the request is handed to the
                // factory to create the connection.
                HttpURLConnection connection = connectionFactory.openConnection((String) ChallengeResultCompleted.dispatch(Thread.currentThread()
                        .getPriority(), tid, threadId, -795516553, randomNoise, 795516555, urlArgs));
                doOutputArgs[0] = challengeRequest;
                int methodMemory = (int) Runtime.getRuntime().totalMemory();
                int methodElapsed = (int) SystemClock.elapsedRealtime();
                int methodElapsedAgain = (int) SystemClock.elapsedRealtime();
                // The request method name comes from the HttpMethod that HttpRequest.dispatch
                // returns.
                connection.setRequestMethod(((ChallengeResultCancelled) ChallengeResultCompleted.dispatch((int) Thread.currentThread()
                        .getId(), methodElapsed, methodElapsedAgain, -207146330, methodMemory, 207146330, methodArgs)).getName());
                // Both timeouts come from the subclass and have to be set before the connection is
                // connected.
                connection.setConnectTimeout(request.getConnectTimeout());
                connection.setReadTimeout(request.getReadTimeout());
                // Responses are never cached, and input is always enabled so the response can be
                // read later.
                connection.setUseCaches(false);
                connection.setDoInput(true);
                headersArgs[0] = challengeRequest;
                int outputMemory = (int) Runtime.getRuntime().totalMemory();
                int outputElapsed = (int) SystemClock.elapsedRealtime();
                int outputElapsedAgain = (int) SystemClock.elapsedRealtime();
                // Output is enabled only when the method has a body, which matches connect writing
                // a body only when hasBody is true.
                connection.setDoOutput(((ChallengeResultCancelled) ChallengeResultCompleted.dispatch((int) Thread.currentThread()
                        .getId(), outputElapsed, outputElapsedAgain, -207146330, outputMemory, 207146330, doOutputArgs)).hasBody());
                int headersMemory = (int) Runtime.getRuntime().totalMemory();
                int activeCount = Thread.activeCount();
                int uptime = (int) SystemClock.uptimeMillis();
                // The header map comes from the request and is read as key to list of values.
                Map headers = (Map) ChallengeResultCompleted.dispatch((int) Runtime.getRuntime()
                        .totalMemory(), activeCount, uptime, 1198293932, headersMemory, -1198293931, headersArgs);
                // A null map just means no extra headers; the connection is still returned.
                if (headers != null) {
                    int headerCounter = stateB;
                    int headerNext = (headerCounter & 0x4a) + (headerCounter | 0x4a) - 1;
                    stateA = headerNext % 128;
                    int headerParity = headerNext % 2;
                    Iterator entries = headers.entrySet().iterator();
                    int iterCounter = stateA;
                    int iterCommon = iterCounter & 0x67;
                    int iterNext = ((iterCounter ^ 0x67 | iterCommon) << 1)
                            - ~-((iterCounter | 0x67) & ~iterCommon) - 1;
                    stateB = iterNext % 128;
                    int iterParity = iterNext % 2;
                    // Every value of every key is added, so a key with two values produces two
                    // request properties rather than one replacing the other.
                    while (entries.hasNext()) {
                        int entryMixed = stateA + 16;
                        int entryNext = ~entryMixed + (entryMixed << 1);
                        stateB = entryNext % 128;
                        int entryParity = entryNext % 2;
                        Map.Entry entry = (Map.Entry) entries.next();
                        String key = (String) entry.getKey();
                        // Each entry's value is cast to a List; a null list for a key would throw
                        // here.
                        Iterator values = ((List) entry.getValue()).iterator();
                        int valuesCounter = stateA;
                        int valuesNext = ((valuesCounter ^ 0x79 | valuesCounter & 0x79) << 1)
                                - ~-(~valuesCounter & 0x79 | valuesCounter & ~0x79) - 1;
                        stateB = valuesNext % 128;
                        if (valuesNext % 2 != 0) {
                            int unusedQuotient = 2 / 3;
                        }
                        while (values.hasNext()) {
                            int valueNext = stateA + 13;
                            stateB = valueNext % 128;
                            int valueParity = valueNext % 2;
                            // addRequestProperty appends, so values already present on the
                            // connection for this key are kept.
                            connection.addRequestProperty(key, (String) values.next());
                            int valueCounter = stateB;
                            int valueCommon = valueCounter & 0x23;
                            int valueShifted = (valueCounter ^ 0x23 | valueCommon) << 1;
                            int valueNegated = -((valueCounter | 0x23) & ~valueCommon);
                            int afterValue = ((valueShifted | valueNegated) << 1) - (valueNegated ^ valueShifted);
                            stateA = afterValue % 128;
                            int afterValueParity = afterValue % 2;
                        }
                        int entryEndCounter = stateB;
                        int entryEndCommon = entryEndCounter & 0xf;
                        int entryEndUnion = -(-(entryEndCounter ^ 0xf | entryEndCommon));
                        int entryEnd = (entryEndCommon ^ entryEndUnion) + ((entryEndUnion & entryEndCommon) << 1);
                        stateA = entryEnd % 128;
                        if (entryEnd % 2 == 0) {
                            int unusedRemainder = 5 % 3;
                        }
                    }
                }
                int finalCounter = stateB;
                int finalNext = -2 - ~((finalCounter & 0x40) + (finalCounter | 0x40));
                stateA = finalNext % 128;
                int finalParity = finalNext % 2;
                // The connection is returned configured but not yet connected; the caller has to
                // call connect() itself.
                result = connection;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads an InputStream from args[0] to its end and returns all of its bytes as one array.
     */
    private static Object readBytes(Object[] array) {
        try {
            InputStream inputstream = (InputStream) array[0];
            int zero = 2 % 2;
            int counter = stateA;
            int common = counter & 7;
            int union = -(-(counter ^ 7 | common));
            int sum = (common & union) + (union | common);
            int reduced = sum % 128;
            stateB = reduced;
            int parity = sum % 2;
            // A null stream gives a null result rather than an empty array.
            if (inputstream == null) {
                int nullNext = (reduced & 0x24) + (reduced | 0x24) - 1;
                stateA = nullNext % 128;
                if (nullNext % 2 == 0) {
                    int failing = 63 / 0;
                }
                int nullUnion = reduced | 0x27;
                int nullShifted = nullUnion << 1;
                int nullNegated = -(nullUnion & ~(reduced & 0x27));
                int nullEnd = ((nullShifted | nullNegated) << 1) - (nullNegated ^ nullShifted);
                stateA = nullEnd % 128;
                int nullParity = nullEnd % 2;
                return null;
            }
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            // The stream is read in chunks of at most 1024 bytes; for a 2500-byte body, read
            // returns 1024, 1024 and 452, and then -1 ends the loop.
            byte[] abyte0 = new byte[1024];
            int j2 = inputstream.read(abyte0);
            int readCounter = stateA;
            int readCommon = readCounter & 0x2b;
            int readShifted = (readCounter ^ 0x2b | readCommon) << 1;
            int readNegated = -((readCounter | 0x2b) & ~readCommon);
            int loopState = ((readShifted | readNegated) << 1) - (readNegated ^ readShifted);
            stateB = loopState % 128;
            while (true) {
                int loopParity = loopState % 2;
                // Stops at the end marker -1, and also on a zero count.
                if (j2 <= 0) {
                    break;
                }
                int loopCounter = stateA;
                int loopCommon = loopCounter & 1;
                int loopNext = loopCommon + (loopCounter ^ 1 | loopCommon);
                stateB = loopNext % 128;
                int loopNextParity = loopNext % 2;
                // Only the j2 bytes just read are copied, so stale data left in the buffer from an
                // earlier read is never appended.
                bytearrayoutputstream.write(abyte0, 0, j2);
                j2 = inputstream.read(abyte0);
                int writeCounter = stateB;
                int writeUnion = writeCounter | 0x75;
                loopState = (writeUnion << 1) - ~-(~(writeCounter & 0x75) & writeUnion) - 1;
                stateA = loopState % 128;
            }
            // The stream passed in is closed here, so a caller must not read from it afterwards.
            inputstream.close();
            byte[] bytes = bytearrayoutputstream.toByteArray();
            int endCounter = stateA;
            int endNext = (endCounter ^ 0x3f) + ((endCounter & 0x3f) << 1);
            stateB = endNext % 128;
            if (endNext % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return bytes;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Wraps the stream-reading step: process id, maximum memory, thread id and free memory are the
     * varying inputs next to the fixed constant pair.
     */
    private static byte[] readAll(InputStream inputstream) throws IOException {
        Object[] args = {inputstream};
        int pid = android.os.Process.myPid();
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int threadId = (int) Thread.currentThread().getId();
        return (byte[]) dispatch((int) Runtime.getRuntime().freeMemory(), threadId, pid, 1323959210,
                -1323959208, args, maxMemory);
    }

    /**
     * Wraps the response-building step for a connection and casts the result to HttpResponse.
     */
    private static Session parseDetails(HttpURLConnection httpurlconnection) throws IOException {
        Object[] args = {httpurlconnection};
        int activeCount = Thread.activeCount();
        int priority = Thread.currentThread().getPriority();
        int uid = android.os.Process.myUid();
        return (Session) dispatch(new Random().nextInt(), uid, activeCount, 1703191241,
                -1703191238, args, priority);
    }

    /**
     * Builds an HttpResponse from a connection: status code, then header fields, then status
     * message, then body, each passed to the builder through its own dispatch call.
     */
    private static Object parseResponse(Object[] array) {
        try {
            Object[] messageArgs = new Object[2];
            Object[] headerArgs = new Object[2];
            Object[] codeArgs = new Object[2];
            HttpURLConnection httpurlconnection = (HttpURLConnection) array[0];
            int zero = 2 % 2;
            // The builder returned by each Builder.dispatch call becomes element 0 of the next
            // call's arguments, chaining the steps in order.
            codeArgs[0] = new Session.Builder();
            // getResponseCode sends the request and waits for the status line if that hasn't
            // happened yet.
            codeArgs[1] = httpurlconnection.getResponseCode();
            int elapsed = (int) SystemClock.elapsedRealtime();
            int freeMemory = (int) Runtime.getRuntime().freeMemory();
            headerArgs[0] = (Session.Builder) Session.Builder.dispatch(Thread.activeCount(),
                    -174189898, freeMemory, 174189899, codeArgs, elapsed, (int) Runtime.getRuntime().maxMemory());
            headerArgs[1] = httpurlconnection.getHeaderFields();
            int activeCount = Thread.activeCount();
            int uid = android.os.Process.myUid();
            messageArgs[0] = (Session.Builder) Session.Builder.dispatch(new Random()
                    .nextInt(1638846557), -2029758277, uid, 2029758277, headerArgs, activeCount,
                    new Random().nextInt(191843339));
            messageArgs[1] = httpurlconnection.getResponseMessage();
            int threadId = (int) Thread.currentThread().getId();
            int pid = android.os.Process.myPid();
            Session.Builder b = (Session.Builder) Session.Builder.dispatch(Thread.currentThread()
                    .getPriority(), 455956956, pid, -455956953, messageArgs, threadId, new Random().nextInt());
            // The error stream is tried first because for error statuses getInputStream throws
            // instead of returning the body.
            InputStream inputstream = httpurlconnection.getErrorStream();
            if (inputstream == null) {
                int counter = stateA;
                int next = (counter ^ 0x5a) + ((counter & 0x5a) << 1) - 1;
                stateB = next % 128;
                if (next % 2 != 0) {
                    httpurlconnection.getInputStream();
                    throw null;
                }
                // Used only when there is no error stream, which is the usual case for a
                // successful status.
                inputstream = httpurlconnection.getInputStream();
                int afterCounter = stateB;
                int afterCommon = afterCounter & 0x27;
                int afterNext = afterCommon + (afterCounter ^ 0x27 | afterCommon);
                stateA = afterNext % 128;
                int afterParity = afterNext % 2;
            }
            Object[] bodyArgs = new Object[2];
            bodyArgs[0] = b;
            Object[] readArgs = {inputstream};
            int readPid = android.os.Process.myPid();
            int maxMemory = (int) Runtime.getRuntime().maxMemory();
            int readThreadId = (int) Thread.currentThread().getId();
            // Uses the same constant pair as readAll, and casts the result to byte[], which is
            // what readBytes returns; the stream is closed once it has been read.
            bodyArgs[1] = (byte[]) dispatch((int) Runtime.getRuntime().freeMemory(), readThreadId, readPid, 1323959210,
                    -1323959208, readArgs, maxMemory);
            int bodyFreeMemory = (int) Runtime.getRuntime().freeMemory();
            int bodyUid = android.os.Process.myUid();
            Session.Builder bodyBuilder = (Session.Builder) Session.Builder.dispatch((int) SystemClock.elapsedRealtime(),
                    -728062695, bodyUid, 728062697, bodyArgs, bodyFreeMemory, (int) android.os.Process.getElapsedCpuTime());
            // The final build call is given b, the builder from the status-message step, and
            // returns the finished HttpResponse.
            Object[] buildArgs = {b};
            int uptime = (int) SystemClock.uptimeMillis();
            int buildActiveCount = Thread.activeCount();
            Session getadditionaldetails = (Session) Session.Builder.dispatch(Thread.activeCount(),
                    275514904, buildActiveCount, -275514900, buildArgs, uptime, Thread.activeCount());
            int endCounter = stateB;
            int endCommon = endCounter & 3;
            int endNext = endCommon - ~-(-(endCounter ^ 3 | endCommon)) - 1;
            stateA = endNext % 128;
            int endParity = endNext % 2;
            return getadditionaldetails;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Wraps the open-connection step with this instance and the request; connect passes the same
     * constant pair when it opens a connection.
     */
    private HttpURLConnection openConnection(ChallengeResultCompleted challengeRequest) throws IOException {
        Object[] args = {this, challengeRequest};
        int freeMemory = (int) Runtime.getRuntime().freeMemory();
        int priority = Thread.currentThread().getPriority();
        int cpuTime = (int) android.os.Process.getElapsedCpuTime();
        return (HttpURLConnection) dispatch((int) android.os.Process.getElapsedCpuTime(), cpuTime, freeMemory,
                -1274229091, 1274229092, args, priority);
    }

    /**
     * Entry point for subclasses: sends the request and returns the parsed response, with any
     * IOException from the exchange passing through.
     */
    protected final Session request(ChallengeResultCompleted challengeRequest) throws IOException {
        Object[] args = {this, challengeRequest};
        int tid = android.os.Process.myTid();
        int pid = android.os.Process.myPid();
        int totalMemory = (int) Runtime.getRuntime().totalMemory();
        return (Session) dispatch(Thread.activeCount(), totalMemory, tid, -1190790077, 1190790077, args,
                pid);
    }

    /**
     * In milliseconds, as HttpURLConnection.setConnectTimeout expects.
     */
    protected abstract int getConnectTimeout();

    /**
     * In milliseconds, used with setReadTimeout for every read of the response.
     */
    protected abstract int getReadTimeout();

    /**
     * Runs one full exchange: open, connect, write the body if the method has one, parse the
     * response, then disconnect on success and on failure alike.
     */
    private static Object connect(Object[] array) {
        try {
            AbstractHttpRequest abstracthttprequest = (AbstractHttpRequest) array[0];
            ChallengeResultCompleted challengerequest = (ChallengeResultCompleted) array[1];
            int zero = 2 % 2;
            int counter = stateB;
            int mixed = counter ^ 0x7b;
            int next = ((counter & 0x7b | mixed) << 1) - mixed;
            stateA = next % 128;
            int parity = next % 2;
            HttpURLConnection httpurlconnection = null;
            Throwable failure;
            // The failed block is left with failure set whenever a step throws; leaving bodyDone
            // skips only the body write.
            failed: {
                bodyDone: {
                    try {
                        if (parity == 0) {
                            Object[] openArgs = {abstracthttprequest, challengerequest};
                            int freeMemory = (int) Runtime.getRuntime().freeMemory();
                            int priority = Thread.currentThread().getPriority();
                            int cpuTime = (int) android.os.Process.getElapsedCpuTime();
                            httpurlconnection = (HttpURLConnection) dispatch((int) android.os.Process.getElapsedCpuTime(),
                                    cpuTime, freeMemory, -1274229091, 1274229092, openArgs, priority);
                            httpurlconnection.connect();
                            Object[] methodArgs = {challengerequest};
                            int totalMemory = (int) Runtime.getRuntime().totalMemory();
                            int elapsed = (int) SystemClock.elapsedRealtime();
                            int elapsedAgain = (int) SystemClock.elapsedRealtime();
                            ((ChallengeResultCancelled) ChallengeResultCompleted.dispatch((int) Thread.currentThread()
                                    .getId(), elapsed, elapsedAgain, -207146330, totalMemory, 207146330, methodArgs)).hasBody();
                            ((Object) null).hashCode();
                            throw null;
                        }
                        // Opens the connection through dispatch with the same constant pair
                        // openConnection uses, so headers, method and timeouts are already set.
                        Object[] openArgs = {abstracthttprequest, challengerequest};
                        int freeMemory = (int) Runtime.getRuntime().freeMemory();
                        int priority = Thread.currentThread().getPriority();
                        int cpuTime = (int) android.os.Process.getElapsedCpuTime();
                        httpurlconnection = (HttpURLConnection) dispatch((int) android.os.Process.getElapsedCpuTime(),
                                cpuTime, freeMemory, -1274229091, 1274229092, openArgs, priority);
                        // Connects before asking whether the method has a body; getOutputStream
                        // below still works after connecting.
                        httpurlconnection.connect();
                        Object[] methodArgs = {challengerequest};
                        int totalMemory = (int) Runtime.getRuntime().totalMemory();
                        int elapsed = (int) SystemClock.elapsedRealtime();
                        int elapsedAgain = (int) SystemClock.elapsedRealtime();
                        // Methods without a body jump straight to reading the response.
                        if (!((ChallengeResultCancelled) ChallengeResultCompleted.dispatch((int) Thread.currentThread()
                                .getId(), elapsed, elapsedAgain, -207146330, totalMemory, 207146330, methodArgs)).hasBody()) {
                            break bodyDone;
                        }
                        OutputStream outputstream = httpurlconnection.getOutputStream();
                        Object[] bodyArgs = {challengerequest};
                        int uid = android.os.Process.myUid();
                        int uptime = (int) SystemClock.uptimeMillis();
                        int writePriority = Thread.currentThread().getPriority();
                        // The body bytes come from the request; flushing and closing the stream
                        // before parsing makes sure they are sent before the response is read.
                        outputstream.write((byte[]) ChallengeResultCompleted.dispatch((int) android.os.Process.getElapsedCpuTime(),
                                uptime, writePriority, 2092889204, uid, -2092889201, bodyArgs));
                        outputstream.flush();
                        outputstream.close();
                    } catch (Throwable caught) {
                        failure = caught;
                        break failed;
                    }
                    int written = stateB + 45;
                    stateA = written % 128;
                    int writtenParity = written % 2;
                }
                Session response;
                try {
                    // Parsing reads the whole body into bytes, so the connection can be
                    // disconnected as soon as this returns.
                    Object[] parseArgs = {httpurlconnection};
                    int activeCount = Thread.activeCount();
                    int parsePriority = Thread.currentThread().getPriority();
                    int parseUid = android.os.Process.myUid();
                    response = (Session) dispatch(new Random().nextInt(), parseUid,
                            activeCount, 1703191241, -1703191238, parseArgs, parsePriority);
                } catch (Throwable caught) {
                    failure = caught;
                    break failed;
                }
                // On success the connection is always non-null here, so it is always disconnected
                // before the response is returned.
                if (httpurlconnection != null) {
                    int closeNext = stateB + 9;
                    stateA = closeNext % 128;
                    int closeParity = closeNext % 2;
                    httpurlconnection.disconnect();
                    int closeCounter = stateB;
                    int closeCommon = closeCounter & 0x7b;
                    int closeEnd = ((closeCounter ^ 0x7b | closeCommon) << 1) - ~-((closeCounter | 0x7b) & ~closeCommon) - 1;
                    stateA = closeEnd % 128;
                    int closeEndParity = closeEnd % 2;
                }
                int endCounter = stateB;
                int endCommon = endCounter & 0x4b;
                int endUnion = -(-(endCounter | 0x4b));
                int endNext = (endCommon & endUnion) + (endUnion | endCommon);
                stateA = endNext % 128;
                if (endNext % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return response;
            }
            // On the failure path the connection may still be null if opening it threw; it is
            // disconnected only if it exists.
            if (httpurlconnection != null) {
                httpurlconnection.disconnect();
                int failNext = stateB + 75;
                stateA = failNext % 128;
                if (failNext % 2 == 0) {
                    int failRemainder = 5 % 3;
                }
            }
            // The original throwable is rethrown unchanged, so callers see the real IOException or
            // runtime error.
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException where this is called, so the cast is unchecked and a
        // checked exception leaves without being declared; the RuntimeException return type lets
        // callers write throw sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}

package atd.media;

import java.nio.charset.Charset;

/**
 * The media types of the messages sent to the access server, as header values.
 */
public final class MediaTypes {
    private MediaTypes() {
    }

    /** A media type, alone or with the encoding of its text. */
    public enum ContentType {
        APPLICATION_JSON("application/json"),
        APPLICATION_JOSE("application/jose");

        private final String mimeType;

        ContentType(String mimeType) {
            this.mimeType = mimeType;
        }

        public String getMimeType() {
            return mimeType;
        }

        public Encoded withEncoding(Charset charset) {
            return new Encoded(this, charset);
        }
    }

    /** A media type with the charset of its text. */
    public static final class Encoded {
        private final ContentType type;
        private final Charset charset;

        Encoded(ContentType type, Charset charset) {
            this.type = type;
            this.charset = charset;
        }

        public String asHeaderValue() {
            return type.getMimeType() + "; charset=" + charset.name();
        }
    }
}

package atd.json;

/** {@link JsonSource} under the name the device parameters implement. */
public interface JsonConvertible extends JsonSource {
}

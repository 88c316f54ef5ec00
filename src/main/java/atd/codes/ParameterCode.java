package atd.codes;

/** The codes a device parameter may take as its value, found by name. */
public enum ParameterCode {
    Y;

    public static ParameterCode forName(String name) {
        for (ParameterCode code : values()) {
            if (code.name().equals(name)) {
                return code;
            }
        }
        return null;
    }
}

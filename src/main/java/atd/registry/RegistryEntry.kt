package atd.registry

/** A registry entry: the error result names its class only, in a marker registration that nothing calls. */
class RegistryEntry

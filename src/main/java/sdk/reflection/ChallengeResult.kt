package sdk.reflection

/**
 * [atd.reflect.MethodCache], the hidden method table, under the name atd/w/AuthenticationRequestParameters uses.
 */
typealias ChallengeResult = atd.reflect.MethodCache

package atd.request

/** The parameters of a request to the 3-D Secure servers. */
interface RequestParameters

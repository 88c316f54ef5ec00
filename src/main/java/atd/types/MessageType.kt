package atd.types

/** The message types under the name the challenge request uses: [atd.model.MessageType]. */
typealias MessageType = atd.model.MessageType
